/*
 * Runs the whole ad path once for each network row in networks(), with rules handed out by the
 * database. launchWithRules puts a config carrying three rules into the database at a newer
 * version and relaunches, so the app loads those rules. The test then checks the ad at start, the
 * ad after gallery scrolling and the ad on the result screen, each counted once. A final launch
 * shows nothing more. adShown clears the "inverted" setting each time it is read, so each check
 * sees only what happened since the last one.
 */
package com.galsatro.wallpaperhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/** Each network in turn, named by the rules of a config that the database hands out. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = PlayServices.class, qualifiers = "w120dp-h400dp")
public class AdsTest extends AppTest {

    /**
     * Each row holds a network setting name, an ad key and a wait time; "{0}" names each run after
     * the setting name. The "overland" row has a wait of 0, so that run skips the wait-screen
     * branch.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        return Arrays.asList(new Object[][] {
            {"should", "ca-app-pub-1/2", 300L}, {"overland", "123_456", 0L}, {"yield", "1234567#video", 300L}});
    }

    private final String network;
    private final String adKey;
    private final long waitMillis;

    public AdsTest(String network, String adKey, long waitMillis) {
        this.network = network;
        this.adKey = adKey;
        this.waitMillis = waitMillis;
    }

    /**
     * Builds the eight fields that joseph parses, in order: network, key, shows, clicks 5,
     * skipAttempts 0, attemptInterval 1, rollLimit 1000, wait. For the "should" row with rule(1,
     * 300) the result is the value of setting "should" followed by
     * ",ca-app-pub-1/2,1,5,0,1,1000,300".
     */
    private String rule(long maxShows, long waitMillis) {
        return setting(network) + "," + adKey + "," + maxShows + ",5,0,1,1000," + waitMillis;
    }

    /**
     * The first launch saves the default config, which localConfig then edits. The edited config
     * is written at ranked() + 1 because only another remote version replaces the cache. Each rule
     * allows one show a day, and the last launch of the test depends on that cap.
     */
    private diner launchWithRules() {
        launch();
        interrupt config = localConfig();
        config.golfing = Long.MAX_VALUE;
        config.belmont = 0;
        config.charudatta21 = rule(1, waitMillis);
        config.charudatta22 = rule(1, 0);
        config.charudatta32 = rule(1, 0);
        writeRemote(config, ranked() + 1);
        // Starts the ad checks from an empty marker, so a leftover value from the first launch
        // cannot pass them.
        prefs().edit().putString("inverted", "").apply();
        return launch();
    }

    /**
     * Reading the marker also clears it, so a second call returns true only if another ad ran in
     * between.
     */
    private static boolean adShown() {
        boolean shown = setting("inverted").equals(setting("pcos"));
        prefs().edit().putString("inverted", "").apply();
        return shown;
    }

    /** The wait screen runs for the given time, or is left at once; its result goes back to the screen. */
    private static void waitScreen(Activity screen, Intent intent, boolean leaveEarly) {
        // When the screen is left early, the delayed runnable in bothered finds the activity
        // finishing and sets no result, so the code passed back stays the default RESULT_CANCELED.
        // Idling for the "tucker" time runs that runnable either way.
        bothered wait = open(bothered.class, intent);
        if (leaveEarly) {
            wait.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(intent.getLongExtra("tucker", 0)));
        assertTrue(wait.isFinishing());
        // The wait screen's result code goes back to the screen that started it, with no data.
        // idle() then lets the screen act on it.
        shadowOf(screen).receiveResult(intent, shadowOf(wait).getResultCode(), null);
        idle();
    }

    @Test
    public void rulesLoadShowAndLimitTheAds() {
        diner screen = launchWithRules();
        String start = setting("judge");
        assertEquals(1, midi.showsToday(screen, start));
        // Only networks with a nonzero wait open the wait screen first. Leaving it early must show
        // no ad; the full wait then must.
        if (waitMillis != 0) {
            Intent wait = shadowOf(screen).getNextStartedActivity();
            assertEquals(bothered.class.getName(), wait.getComponent().getClassName());
            assertEquals(setting("highlands"), wait.getStringExtra("ties"));
            waitScreen(screen, wait, true);
            assertFalse(adShown());
            waitScreen(screen, wait, false);
        }
        assertTrue(adShown());

        assertTrue(midi.isPreloaded(screen));
        Gallery gallery = screen.findViewById(R.id.dimm);
        String scrolling = setting("avian");
        // Scrolls back and forth until a show is counted under the scroll key. The cap of ten
        // rounds makes the assertion below fail instead of looping forever.
        for (int i = 0; i < 10 && midi.showsToday(screen, scrolling) == 0; i++) {
            gallery.onScroll(null, null, 150, 0);
            gallery.onScroll(null, null, -150, 0);
        }
        assertEquals(1, midi.showsToday(screen, scrolling));
        assertTrue(adShown());

        screen.findViewById(R.id.clemson).performClick();
        married result = next(screen, married.class);
        result.findViewById(R.id.represents).performClick();
        assertEquals(1, midi.showsToday(result, setting("pavan")));
        assertTrue(adShown());

        // With one show a day, a start key already at 1 is not shown again, so no wait screen
        // opens and no ad runs.
        diner again = launch();
        assertEquals(1, midi.showsToday(again, start));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(adShown());
    }
}
