/*
 * Covers the result screen that opens after a wallpaper is applied. Its buttons change with the
 * config's rama field and with earlier clicks. applyAndOpenResult keeps the ActivityController so
 * a test can send the screen through pause and resume, as when the user leaves for the store and
 * comes back. click returns whatever activity a button started.
 */
package com.galsatro.wallpaperhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MarriedTest extends AppTest {

    /** Applies a wallpaper and opens the result screen that follows, with the config's rama from a setting. */
    static ActivityController<married> applyAndOpenResult(String ramaSetting) {
        diner screen = launch();
        interrupt config = localConfig();
        config.rama = setting(ramaSetting);
        saveLocalConfig(config, ranked());
        screen.findViewById(R.id.clemson).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ActivityController<married> controller = Robolectric.buildActivity(married.class, intent).setup();
        idle();
        return controller;
    }

    static String text(married result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next activity the screen started, or null if the click started none.
     */
    static Intent click(married result, int id) {
        result.findViewById(id).performClick();
        idle();
        return shadowOf(result).getNextStartedActivity();
    }

    /**
     * Runs the lifecycle of leaving the app and coming back: onRestart, onStart, then onResume.
     */
    static void leaveAndComeBack(ActivityController<married> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    @Test
    public void ratingPromptOpensTheStorePageThenTheGallery() {
        ActivityController<married> controller = applyAndOpenResult("watershed");
        married result = controller.get();
        // With rama from "watershed", the "attorney" view is visible and each text comes from its
        // own setting.
        assertEquals(setting("compton"), text(result, R.id.babe));
        assertEquals(View.VISIBLE, result.findViewById(R.id.attorney).getVisibility());
        assertEquals(setting("burst"), text(result, R.id.decorated));
        assertEquals(setting("quartz"), text(result, R.id.zhang));
        assertEquals(setting("behalf"), text(result, R.id.skipping));
        assertEquals(setting("australia"), text(result, R.id.represents));

        // The first click on "skipping" opens an ACTION_VIEW at the "macros" setting plus the
        // package name and sets "malicious" to 1. Coming back afterwards does not close the
        // screen.
        Intent store = click(result, R.id.skipping);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(setting("macros") + result.getPackageName()), store.getData());
        assertEquals(1, prefs().getLong("malicious", 0));
        leaveAndComeBack(controller);
        assertFalse(result.isFinishing());

        // A second click on the same button opens keeps, which shows the full gallery again. The
        // button's target changes once the first click is done.
        Intent gallery = click(result, R.id.skipping);
        keeps again = open(keeps.class, gallery);
        assertEquals(again.getResources().getStringArray(R.array.harley).length,
                ((Gallery) again.findViewById(R.id.dimm)).getCount());

        // "specialize" closes the screen.
        click(result, R.id.specialize);
        assertTrue(result.isFinishing());
    }

    @Test
    public void storeAppGetsTheRatingAndThePromoLinkClosesTheScreenOnReturn() {
        // Builds a ResolveInfo for an activity in the package named by "lawful" and registers it
        // for the "holdem" link. The screen then sends the rating intent straight to that package.
        ActivityController<married> controller = applyAndOpenResult("lungs");
        married result = controller.get();
        String pkg = result.getPackageName();
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StorePage";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = setting("lawful");
        storeApp.activityInfo.packageName = setting("lawful");
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("holdem") + pkg)), storeApp);

        Intent store = click(result, R.id.skipping);
        assertEquals(setting("lawful"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("holdem") + pkg), store.getData());
        assertEquals(1, prefs().getLong("malicious", 0));

        // The second click opens the promo link, "playlist" plus "wrought", with the exact flags
        // stored in "repealed". It also sets "inverted" to the value of "knights".
        Intent promo = click(result, R.id.skipping);
        assertEquals(Uri.parse(setting("playlist") + setting("wrought")), promo.getData());
        assertEquals(Integer.parseInt(setting("repealed")), promo.getFlags());
        assertEquals(setting("knights"), setting("inverted"));
        // After the promo link, coming back closes the screen, unlike the rating-only case in the
        // test above.
        leaveAndComeBack(controller);
        assertTrue(result.isFinishing());
    }
}
