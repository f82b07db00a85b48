/*
 * Starts the app the way a phone would and prints what its first screen shows. It finds the
 * launcher activity from the manifest rather than naming a class, builds it through full setup and
 * drains the main looper. It then prints the gallery size, the selected item, the preview's size
 * and the labels of three buttons. It does not extend AppTest, so no static service state is reset
 * first.
 */
package com.galsatro.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: Robolectric as the phone opens the manifest's launcher activity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class Start {
    @Test
    public void start() throws Exception {
        // A MAIN/LAUNCHER intent limited to this package matches the activity the manifest marks
        // as the launcher. The first match is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Async tasks run inline, so the screen's background work is done by the time setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs posted main-thread work so the gallery and preview are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = screen.findViewById(R.id.dimm);
        ImageView preview = screen.findViewById(R.id.chevy);
        System.out.println(name + ": gallery of " + gallery.getCount() + " items, item "
                + gallery.getSelectedItemPosition() + " selected");
        System.out.println("preview: " + preview.getDrawable().getIntrinsicWidth() + "x"
                + preview.getDrawable().getIntrinsicHeight());
        // The apply, save and share buttons, by the IDs the other tests click.
        for (int id : new int[] {R.id.clemson, R.id.salads, R.id.grants}) {
            System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
        }
    }
}
