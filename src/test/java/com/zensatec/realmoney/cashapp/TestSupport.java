package com.zensatec.realmoney.cashapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.free.base.guide.GuideActivity;
import com.zensatec.realmoney.cashapp.main.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user would: the server stand-in on the port that server_url names, then the launcher. */
public final class TestSupport {
    private static boolean started;

    private TestSupport() {
    }

    /** Starts the server stand-in once per JVM; a sandbox of another Robolectric config finds it running. */
    public static synchronized void server() {
        if (!started) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            try {
                AppServer.start(Uri.parse(url).getPort());
            } catch (UncheckedIOException alreadyServed) {
                // started by this JVM's other sandbox
            }
            started = true;
        }
    }

    /** Lets the main looper and the clock run until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the launcher with both permissions granted and returns the intents it started, the first one first. */
    public static List<Intent> startFromLauncher(boolean firstRun) {
        server();
        grantPermissions();
        if (!firstRun) {
            GuideActivity.setShowGuide(false);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        final Activity activity = splash.get();
        waitFor("the main screen", () -> activity.isFinishing());
        splash.pause().stop().destroy();
        return started();
    }

    /** The intents the app started since the last call, the first one first. */
    public static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    /** The intent of the list that starts the given activity, or null. */
    public static Intent find(List<Intent> intents, Class<? extends Activity> type) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves what a view shows as target/screens/<name>.png. */
    public static void saveScreen(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
