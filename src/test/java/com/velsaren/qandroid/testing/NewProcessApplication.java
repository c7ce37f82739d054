package com.velsaren.qandroid.testing;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.ui.H5PackageUtil;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.util.DownLoaderFile;
import com.velsaren.qandroid.util.MyNotification;
import com.velsaren.widget.chat.ChatFaceParser;
import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application of every test (robolectric.properties): the app's own MainApplication, started
 * as the phone starts a new process. Robolectric keeps the app's static fields from one test to
 * the next in a JVM, and surefire runs the test classes in the order the file system lists them,
 * so a screen would otherwise find what an earlier test left there (the splash already shown,
 * the update check switched off, a singleton holding the last test's context, NineOldAndroids'
 * animations of the last test, which keep its frame loop from starting) and pass or fail by
 * the order of the classes. A test ends once the app's requests have come back, so that no answer
 * to one test reaches the next.
 */
public class NewProcessApplication extends MainApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        for (Class<?> type : new Class<?>[]{H5PackageUtil.class, MyNotification.class, DownLoaderFile.class, ChatFaceParser.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        ValueAnimator.clearAllAnimations();
        MainApplication.splashShown = false;
        AppConstant.checkType = "app";
        AppConstant.currentFragmentTag = null;
        AppConstant.isInfo = false;
        AppConstant.adverts = null;
        AppConstant.listFavoriteDatas.clear();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        StandIn.awaitRequests();
    }
}
