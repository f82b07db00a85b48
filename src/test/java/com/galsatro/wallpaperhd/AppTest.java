/*
 * Shared base for the screen tests. It resets static service state before each test, and its
 * helpers read and write the app's preference file and the database path the app uses. Configs
 * move as interrupt objects: as Gson JSON under "saeed" with their version under "placebo"
 * locally, and wrapped in a wisdom with its version in the database. launch, open and next build
 * activities through their full setup and then drain the main looper, so posted callbacks have run
 * before a test asserts.
 */
package com.galsatro.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Set;

/** Shared start of the job tests: a new database and ad network each test, the app opened as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static fields outlive a single test in the same JVM. Clearing the database instance, the
     * UnityAds listener and its "asked" set means each test starts with an empty database and no
     * ad state from earlier tests.
     */
    @Before
    public void freshServices() throws Exception {
        // Async tasks run at once on the calling thread, so their work is done by the time setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        staticField(FirebaseDatabase.class, "instance").set(null, null);
        staticField(UnityAds.class, "listener").set(null, null);
        ((Set<?>) staticField(UnityAds.class, "asked").get(null)).clear();
    }

    /**
     * Opens a private field through reflection so the reset above can write to it.
     */
    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("threatens", Context.MODE_PRIVATE);
    }

    /**
     * A setting that is not there reads as "" rather than null.
     */
    static String setting(String name) {
        return prefs().getString(name, "");
    }

    /**
     * ranked() parses the "parfum" setting, so calling it before the app has stored that setting
     * throws NumberFormatException.
     */
    static long ranked() {
        return Long.parseLong(setting("parfum"));
    }

    static interrupt localConfig() {
        return new Gson().fromJson(setting("saeed"), interrupt.class);
    }

    /**
     * The JSON and its version are written in one edit, so the app never reads a config with the
     * wrong version.
     */
    static void saveLocalConfig(interrupt config, long version) {
        prefs().edit().putString("saeed", new Gson().toJson(config)).putLong("placebo", version).apply();
    }

    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(setting("xoops") + setting("kamaraja"));
    }

    /**
     * The database holds the config inside a wisdom, with the version in westerns.
     */
    static void writeRemote(interrupt config, long version) {
        wisdom stored = new wisdom();
        stored.word = config;
        stored.westerns = version;
        remote().setValue(stored);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static diner launch() {
        return open(diner.class, null);
    }

    /**
     * setup() runs create, start and resume. idle() then runs work posted to the main thread, such
     * as database listener callbacks.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Asserts which screen was started, then opens it with the same intent so its extras carry
        // over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }
}
