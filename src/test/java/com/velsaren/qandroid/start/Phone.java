package com.velsaren.qandroid.start;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part for the start tests and the launcher: a fresh start of the app's process, the
 * services the app starts, and the app's time passing while the server stand-in answers.
 */
final class Phone {

    private Phone() {
    }

    /**
     * Starts the app's process again, as the phone does: the test's application
     * (NewProcessApplication) drops the state that a process starts without.
     */
    static MainApplication restart() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.onTerminate();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services of the start that Robolectric made before the test
        }
        app.onCreate();
        return app;
    }

    /** Lets this much of the app's time pass, a quarter second at a time. */
    static void pass(long millis) {
        for (long time = 0; time < millis; time += 250) {
            services();
            StandIn.settle();
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        services();
        StandIn.settle();
    }

    /** Runs each service the app has started since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    static void services() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
