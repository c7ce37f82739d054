package com.velsaren.qandroid.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.widget.CleanableEditText;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the user part's tests do on a screen: type, tap, read the messages shown. */
final class UserScreens {
    /**
     * Holder of static helpers only.
     */
    private UserScreens() {
    }

    /** Signs a new user in through the sign-in screen; answers the user's phone. */
    static String signedIn(String phone, String nickName) {
        StandIn.addUser(phone, "secret88", nickName);
        Activity login = open(com.velsaren.qandroid.ui.activity.login.LoginIndexActivity.class, new Intent());
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, "secret88");
        tap(login, R.id.login_btn);
        return phone;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume. The settle then answers any
        // requests made while opening, before the test reads the screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    /** The screen the last one started, opened from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next started intent off the queue, so a second call sees the one after. It is
        // null when nothing was started.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Matches by class name only. The error shows the intent actually seen, or null.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(screen.getSimpleName() + " was not started, but " + intent);
        }
        return open(screen, intent);
    }

    /**
     * The field must be a CleanableEditText, or the cast throws.
     */
    static void type(Activity activity, int field, String text) {
        ((CleanableEditText) activity.findViewById(field)).setText(text);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        // Settles after every click so server replies land before the next step.
        view.performClick();
        StandIn.settle();
    }

    /** Settles again until done (the first request of a run can reach the server late). */
    static void until(java.util.function.BooleanSupplier done) {
        // At most 20 settles. If done never holds, this returns quietly, so the caller must still
        // assert.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            StandIn.settle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // This is the latest toast of the whole test. A toast from an earlier step matches until a
        // new one is shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the app's short message dialog (LoadingDialog3) last shown. */
    static String message() {
        // Null when no dialog was shown or the latest one has no loading_text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.loading_text);
        return text == null ? null : text.getText().toString();
    }
}
