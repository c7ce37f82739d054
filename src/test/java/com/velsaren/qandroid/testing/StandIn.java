package com.velsaren.qandroid.testing;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import com.squareup.okhttp.OkHttpClient;
import com.velsaren.qandroid.io.http.OkHttpClientManager;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The tests' side of the stand-in server (stubs/server, see README.md "Stand-ins"). Surefire runs
 * it as a listener, which starts the server once per JVM before the first test; tests use its
 * static methods. The server lives outside Robolectric's sandbox, so tests reach it only through
 * these methods, never through the server's classes.
 */
public class StandIn extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        server();
    }

    /** The running server (started on first use), from the JVM's own class loader. */
    static Object server() {
        try {
            // Loaded through the JVM's own class loader, not the test's sandbox loader, so every
            // test class reaches the same server and its state.
            return ClassLoader.getSystemClassLoader().loadClass("server.StandInServer").getMethod("start").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server does not start", e);
        }
    }

    /**
     * Picks the first public method with this name and argument count; argument types are not
     * compared. Reflection is used because the server's classes belong to another class loader and
     * cannot be named here.
     */
    private static Object call(Object target, String method, Object... args) {
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (Exception e) {
            throw new IllegalStateException(method, e);
        }
    }

    private static Object state() {
        Object server = server();
        try {
            // The public field state holds what the app has sent; each helper below reads it
            // afresh.
            return server.getClass().getField("state").get(server);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets all the app has sent (users, tokens, codes, each part's state). */
    public static void reset() {
        call(state(), "clear");
    }

    /** Registers a user who signs in with the phone and this password. */
    public static void addUser(String phone, String password, String nickName) {
        call(state(), "addUser", phone, password, nickName);
    }

    /** The last SMS code sent to a phone, or null. */
    public static String smsCode(String phone) {
        return (String) call(state(), "smsCode", phone);
    }

    /** The code of the captcha image last fetched, or null. */
    public static String captcha() {
        return (String) call(state(), "lastCaptcha");
    }

    /**
     * Runs the main looper until the app's requests are answered and their callbacks have run: no
     * request in flight, none answered for a while, nothing left on the looper (10 s at most).
     */
    public static void settle() {
        Object server = server();
        long deadline = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        // served counts answered requests; any change restarts the quiet period.
        int served = (Integer) call(server, "served");
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            int now = (Integer) call(server, "served");
            if (now != served || (Integer) call(server, "inFlight") > 0 || appBusy()) {
                served = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Waits until the app's requests have come back, leaving their callbacks on the looper (10 s at
     * most): at the end of a test, Robolectric then drops them with the rest of the test's looper.
     */
    static void awaitRequests() {
        Object server = server();
        long deadline = System.currentTimeMillis() + 10000;
        // The looper is not run here, so answers arrive but their callbacks stay queued.
        while ((appBusy() || (Integer) call(server, "inFlight") > 0) && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether the app's own clients still have a request on its way (TLS set-up included). */
    private static boolean appBusy() {
        // Work the app runs on the AsyncTask pool counts as busy even before a request reaches the
        // server.
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            return true;
        }
        try {
            // The private client is read by reflection; a call still connecting or in TLS set-up
            // is running here but not yet in flight at the server.
            Field field = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(OkHttpClientManager.getInstance());
            return client.getDispatcher().getRunningCallCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
