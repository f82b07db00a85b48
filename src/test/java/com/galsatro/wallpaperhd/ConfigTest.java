/*
 * Checks how the app syncs its config with the database on launch. readRemote reads back what the
 * app wrote. One test covers the first start against an empty database. The other shows that a
 * remote copy replaces the cache only when its version differs, and that the "christians" flag
 * goes true only then.
 */
package com.galsatro.wallpaperhd;

import static org.junit.Assert.*;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = PlayServices.class)
public class ConfigTest extends AppTest {

    /**
     * The listener is an anonymous class, so it stores the value in a one-element array. The
     * reference posts its callback to the main looper, so idle() must run before the value is
     * returned; if idle is skipped, the method returns null.
     */
    static wisdom readRemote() {
        wisdom[] read = new wisdom[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(wisdom.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                fail(error.getMessage());
            }
        });
        idle();
        return read[0];
    }

    @Test
    public void firstStartSavesTheDefaultAndWritesItToTheEmptyDatabase() {
        launch();
        // After the first start, the saved version equals ranked(), and the database holds the
        // same JSON at the same version.
        assertEquals(ranked(), prefs().getLong("placebo", 0));
        wisdom stored = readRemote();
        assertEquals(ranked(), stored.westerns);
        assertEquals(setting("saeed"), new Gson().toJson(stored.word));
        assertFalse(prefs().getBoolean("christians", true));
    }

    @Test
    public void onlyAnotherRemoteVersionReplacesTheCache() {
        launch();
        String defaults = setting("saeed");
        interrupt debug = localConfig();
        debug.novel = setting("visiting");
        debug.golfing = 0;
        // A remote copy at the current version, and one at 999, both leave the cached JSON and
        // version as they were.
        for (long sameOrKept : new long[] {ranked(), 999L}) {
            writeRemote(debug, sameOrKept);
            launch();
            assertEquals(defaults, setting("saeed"));
            assertEquals(ranked(), prefs().getLong("placebo", 0));
            assertFalse(prefs().getBoolean("christians", true));
        }

        // One version above the current one is taken: the version, the novel field and the
        // "christians" flag all change.
        writeRemote(debug, ranked() + 1);
        launch();
        assertEquals(ranked() + 1, prefs().getLong("placebo", 0));
        assertEquals(setting("visiting"), localConfig().novel);
        assertTrue(prefs().getBoolean("christians", false));
        assertFalse(prefs().getBoolean("shallow", true));
    }
}
