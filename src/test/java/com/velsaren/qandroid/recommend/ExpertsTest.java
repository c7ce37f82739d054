package com.velsaren.qandroid.recommend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.util.AndroidUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * What the experts part's tests share: the app's hosts on the server stand-in, a signed-in user
 * whose diamonds a test sets on the stand-in, and reading what a screen shows.
 */
public abstract class ExpertsTest {

    /**
     * Runs before every test in the subclasses.
     */
    @Before
    public void hosts() {
        Config.setApiHost("api.scoreapp.example");
        Config.setAuthApiHost("login.scoreapp.example");
        Config.setPayApiHost("pay.scoreapp.example");
        // The app's https mode (MainApplication's "https" scheme): under the JVM the http mode's
        // POSTs fail, as HttpConnector's reflection on HttpURLConnection.method is refused there.
        Config.setRemoteWebHost("https://api.scoreapp.example");
        // Matches the https remote host set just above.
        AppConstant.isHttps = true;
        // Called once the hosts and the https flag are set, before any screen opens.
        UrlMapperConfig.initUrl();
        AppConstant.deviceCode = "device-1";
        // Every test begins from StandIn.reset(), before any user is added.
        StandIn.reset();
        // What MainApplication sets up for the screens' images.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app()));
        }
    }

    @After
    public void signOut() {
        // Clears the sign-in so it never carries into the next test.
        Config.loginOut();
    }

    /** Signs a user in as the app does after a login: its token, then get_user into Config. */
    static void signIn(String phone, int diamonds) {
        // The token goes in first; loadUserData then fetches the user with it.
        Config.setAccessToken(account(phone, diamonds));
        AndroidUtil.loadUserData(RuntimeEnvironment.getApplication());
        // Settled so the user data is in Config before the test reads it.
        StandIn.settle();
    }

    /**
     * A user of the stand-in (phone empty: no bound phone) holding that many diamonds, signed in;
     * the test's own call on the stand-in's state, through the JVM's class loader as StandIn does.
     */
    static String account(String phone, int diamonds) {
        Object state = state();
        // The same password AppCase signs in with.
        Object user = call(state, "addUser", phone, "secret88", "球迷" + phone);
        // Stored as a string under "diamend", e.g. 100 as "100".
        call(user, "addProperty", "diamend", String.valueOf(diamonds));
        return (String) call(state, "signIn", user);
    }

    /** The diamonds the stand-in holds for the signed-in user now. */
    static int diamonds() {
        Object user = call(state(), "userOfToken", Config.getAccessToken());
        // Read back as a string and parsed, e.g. "70" gives 70.
        return Integer.parseInt(String.valueOf(call(call(user, "get", "diamend"), "getAsString")));
    }

    /** Sets the stand-in's diamonds of the signed-in user (the app still holds its own copy). */
    static void setDiamonds(int diamonds) {
        call(call(state(), "userOfToken", Config.getAccessToken()), "addProperty", "diamend", String.valueOf(diamonds));
    }

    /** The stand-in forgets the token the app holds, as when a login has expired. */
    static void expireToken() {
        call(state(), "signOut", Config.getAccessToken());
    }

    private static Object state() {
        try {
            // Loaded through the system class loader, not Robolectric's sandbox loader, so the
            // test reaches the same server class StandIn uses.
            Object server = ClassLoader.getSystemClassLoader().loadClass("server.StandInServer").getMethod("start").invoke(null);
            return server.getClass().getField("state").get(server);
        } catch (Exception e) {
            // Reflection's checked exceptions become unchecked, so callers need no throws.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the first public method with that name, that argument count, and argument types that
     * fit.
     */
    private static Object call(Object target, String name, Object... args) {
        try {
            for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
                    return m.invoke(target, args);
                }
            }
            // No match fails with the method's name.
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            // A null argument fits any type. A primitive parameter never fits, as isInstance is
            // false for primitive classes.
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The activity the screen started last, or null. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static String startedClass(Activity activity) {
        Intent intent = started(activity);
        // Null when nothing was started, rather than failing on getComponent.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The texts the user sees under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // INVISIBLE and GONE views hide everything below them.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and edit fields are TextViews too, so their texts count.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order, so the list follows the layout's order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of a list's rows, each row made by its adapter (a list inside a scroll view lays out none). */
    static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        // Each row is built fresh with no view to reuse.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
