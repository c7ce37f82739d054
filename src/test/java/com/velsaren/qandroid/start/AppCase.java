package com.velsaren.qandroid.start;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.widget.CleanableEditText;

import org.junit.Before;
import org.robolectric.Robolectric;

/** A test of the start part: the app starts afresh before it. */
abstract class AppCase {

    MainApplication app;

    @Before
    public void freshStart() {
        // The server state is reset before the app restarts, so the fresh app meets an empty
        // server.
        StandIn.reset();
        app = Phone.restart();
    }

    /** Signs a new user in through the login screen, as the user does. */
    void signIn(String phone, String nick) {
        // The user exists at StandIn before the login screen sends its phone and password.
        StandIn.addUser(phone, "secret88", nick);
        LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        ((CleanableEditText) login.findViewById(R.id.account_edit)).setText(phone);
        ((CleanableEditText) login.findViewById(R.id.password_edit)).setText("secret88");
        login.findViewById(R.id.login_btn).performClick();
        // Lets the login's answer be handled before the test goes on.
        Phone.pass(0);
    }
}
