package com.velsaren.qandroid.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does, playing the phone's part: the server stand-in is up (the
 * StandIn listener), the launcher activity that the manifest names is built, it goes on to
 * MainActivity, and each bottom tab is opened. For each screen it prints the visible texts and
 * writes a PNG under target/screens/. With -Dscreen=NAME it opens that one activity instead.
 * Not part of the normal test run; README.md, "Start the app", gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            Activity activity = open(activityNamed(app, screen), new Intent());
            show(screen, activity);
            return;
        }
        File[] old = new File("target/screens").listFiles();
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(Class.forName(launch.getComponent().getClassName()), launch);
        show(launcher.getClass().getSimpleName(), launcher);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            // the guide pages: the skip button shows once the local pages are ready
            Phone.pass(6000);
            launcher.findViewById(R.id.guide_skip_btn).performClick();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        Activity main = open(Class.forName(next.getComponent().getClassName()), next);
        Phone.pass(6000);
        RadioGroup tabs = main.findViewById(R.id.radiogroup_menu);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            Phone.pass(1000);
            show("tab" + i + "-" + ((TextView) tabs.getChildAt(i)).getText(), main);
        }
    }

    private static Class<?> activityNamed(Context app, String name) throws Exception {
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) {
                return Class.forName(info.name);
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> type, Intent intent) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().visible().get();
        Phone.pass(0);
        return activity;
    }

    private static Dialog lastDialog;

    /** The screen, and a dialog that has come up over it since the last screen. */
    private static void show(String name, Activity activity) throws Exception {
        write(name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            write(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void write(String name, View view) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
