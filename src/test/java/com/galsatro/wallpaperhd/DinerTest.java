/*
 * Drives the gallery screen as a user would: browsing, applying a wallpaper, saving, sharing, and
 * using the cached config. Images are compared with the bundled resources by their top-left pixel
 * or by their bytes. answerPermission plays the system permission dialog, either granting or
 * denying storage access. Unlike ConfigTest, this class installs no PlayServices shadow, so its
 * last test shows what the locally cached config does on its own.
 */
package com.galsatro.wallpaperhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DinerTest extends AppTest {

    /** The pixel of full image number index, as bundled. */
    static int imagePixel(diner screen, int index) {
        // Decodes the bundled resource and reads its pixel at (0, 0). Each preview or wallpaper
        // check compares against this.
        return BitmapFactory.decodeResource(screen.getResources(), imageId(screen, index)).getPixel(0, 0);
    }

    /**
     * Looks up the resource by the name at that index in the "hitler" array, with the resource
     * type taken from the "flyer" setting.
     */
    static int imageId(diner screen, int index) {
        return screen.getResources().getIdentifier(screen.getResources().getStringArray(R.array.hitler)[index],
                setting("flyer"), screen.getPackageName());
    }

    /**
     * Selection changes reach the screen through posted work, so idle() runs before the screen is
     * returned.
     */
    static diner select(int index) {
        diner screen = launch();
        ((Gallery) screen.findViewById(R.id.dimm)).setSelection(index);
        idle();
        return screen;
    }

    /**
     * A directory that does not exist gives an empty list. Files.walk goes through subfolders, so
     * saved files are found at any depth. The stream is closed by try-with-resources.
     */
    static List<File> filesUnder(File dir) throws Exception {
        if (!dir.exists()) {
            return new ArrayList<>();
        }
        try (Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
            return paths.map(java.nio.file.Path::toFile).filter(File::isFile).collect(Collectors.toList());
        }
    }

    /** The user answers the permission dialog that the screen opened. */
    static void answerPermission(diner screen, int result) {
        // The permission request reaches the test as a started activity with
        // ACTION_REQUEST_PERMISSIONS, and it must ask for WRITE_EXTERNAL_STORAGE.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Grants go to the shadow application before the result is delivered, so a permission
        // check the app makes after the callback also passes.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Builds one result per permission asked, all set to the same answer, and delivers them as
        // the activity result the system sends back.
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    @Test
    public void browseShowsEveryItemAndPreviewsTheSelectedOne() {
        diner screen = launch();
        Gallery gallery = screen.findViewById(R.id.dimm);
        assertEquals(screen.getResources().getStringArray(R.array.harley).length, gallery.getCount());
        // Selects item 2 and then item 1, so the preview must follow the selection in both
        // directions.
        for (int index : new int[] {2, 1}) {
            gallery.setSelection(index);
            idle();
            Bitmap preview = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.chevy)).getDrawable()).getBitmap();
            assertEquals(imagePixel(screen, index), preview.getPixel(0, 0));
        }
    }

    @Test
    public void applySetsTheWallpaperCountsItAndOpensTheResult() {
        diner screen = select(1);
        screen.findViewById(R.id.clemson).performClick();
        // Reads the system wallpaper through the shadow WallpaperManager. The pixel must match
        // bundled image 1.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(imagePixel(screen, 1), wallpaper.getPixel(0, 0));
        // Applying once sets both "hickory" and "taxis" to 1.
        assertEquals(1, prefs().getLong("hickory", 0));
        assertEquals(1, prefs().getLong("taxis", 0));
        married result = next(screen, married.class);
        assertEquals(setting("quartz"), ((TextView) result.findViewById(R.id.zhang)).getText().toString());
    }

    @Test
    public void saveAsksForStorageThenCopiesRegistersAndOpensTheResult() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        diner screen = select(2);
        screen.findViewById(R.id.salads).performClick();
        // A denied request must write nothing to Downloads and open no result screen.
        answerPermission(screen, PackageManager.PERMISSION_DENIED);
        assertTrue(filesUnder(downloads).isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.salads).performClick();
        answerPermission(screen, PackageManager.PERMISSION_GRANTED);
        List<File> saved = filesUnder(downloads);
        // After the grant, exactly one file is written, and it is byte for byte the raw resource.
        assertEquals(1, saved.size());
        File file = saved.get(0);
        try (InputStream bundled = screen.getResources().openRawResource(imageId(screen, 2))) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        ShadowContentResolver.InsertStatement insert = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        List<Object> stored = new ArrayList<>();
        values.valueSet().forEach(entry -> stored.add(entry.getValue()));
        assertTrue(stored.contains(file.getAbsolutePath()));
        assertTrue(stored.stream().anyMatch(value -> String.valueOf(value).matches("[a-z]+/\\*")));
        assertTrue(stored.stream().anyMatch(value -> value instanceof Long
                && Math.abs((Long) value - System.currentTimeMillis()) < 60000));
        // Saving once sets both "burners" and "outfit" to 1.
        assertEquals(1, prefs().getLong("burners", 0));
        assertEquals(1, prefs().getLong("outfit", 0));
        married result = next(screen, married.class);
        String shown = ((TextView) result.findViewById(R.id.zhang)).getText().toString();
        // The result screen's text must end with the file's path relative to Downloads.
        assertTrue(shown, shown.endsWith(downloads.toPath().relativize(file.toPath()).toString()));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        diner screen = select(1);
        screen.findViewById(R.id.grants).performClick();
        answerPermission(screen, PackageManager.PERMISSION_GRANTED);
        // Sharing opens a chooser that wraps an ACTION_SEND whose stream URI uses the package name
        // as its authority.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galsatro.wallpaperhd", uri.getAuthority());
        // Exactly one cached file exists, and it sits in a subfolder of the cache directory rather
        // than directly in it.
        List<File> cached = filesUnder(screen.getCacheDir());
        assertEquals(1, cached.size());
        assertNotEquals(screen.getCacheDir(), cached.get(0).getParentFile());
        // Reading the URI through the content resolver must give the cached file's bytes, and
        // decoding that file must give image 1's pixel.
        try (InputStream shared = screen.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(cached.get(0).toPath()), shared.readAllBytes());
        }
        assertEquals(imagePixel(screen, 1), BitmapFactory.decodeFile(cached.get(0).getPath()).getPixel(0, 0));
    }

    @Test
    public void withoutPlayServicesTheCachedConfigIsAppliedOnlyFromVersionRanked() {
        // A config cached at version ranked() is applied on launch and sets "christians" to true.
        // The same config at ranked() - 1 is not applied.
        launch();
        interrupt config = localConfig();
        config.novel = setting("visiting");
        saveLocalConfig(config, ranked());
        launch();
        assertTrue(prefs().getBoolean("christians", false));

        saveLocalConfig(config, ranked() - 1);
        launch();
        assertFalse(prefs().getBoolean("christians", false));
    }
}
