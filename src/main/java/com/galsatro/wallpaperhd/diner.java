/*
 * Runs a wallpaper gallery screen whose behaviour is driven by strings loaded into the "threatens"
 * preferences and by a cached config. onCreate first lets loadStrings decode the bundled key/value
 * resource into preferences, then reads those keys into fields, seeds counters and random rolls,
 * and builds the gallery. Selecting an item decodes a full preview in a PreviewLoader, and the
 * three buttons apply, save or share the selected raw image. A config object is kept as JSON in
 * "saeed" with its version in "placebo", checked against the version at a Firebase path,
 * downloaded when they differ, and read by applyConfig, showScrollAd, onResume and the adapter to
 * decide which midi calls run.
 */
package com.galsatro.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own gallery-selection and button listener; almost every String field below is
 * filled in onCreate from preferences, with an empty string when the key is absent.
 */
public class diner extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Never assigned, so every permission request uses code 0; onRequestPermissionsResult ignores
     * the code and relies on permissionAction.
     */
    int innovative;
    /**
     * Set by saveWallpaper to the resource name at the chosen index; onWallpaperSaved reuses it to
     * rebuild the saved path, so a save must run first.
     */
    String savvy;
    long pineapple;
    String indrajeet;
    /**
     * Parsed from "parfum"; it bounds every Random.nextInt roll, which throws unless it is
     * positive, and is passed as the compress quality in shareWallpaper.
     */
    int dire;
    /**
     * A roll in 1..dire; applyConfig compares it with the config's golfing value.
     */
    long malta;
    /**
     * Local config version from "placebo"; 0 means nothing was cached yet.
     */
    Long kanwalkishore;
    FirebaseDatabase losses;
    String balance;
    String winnie;
    String logon;
    String hank;
    String rotate;
    String swinging;
    String yuval;
    String discount;
    SharedPreferences.Editor editor;
    String standing;
    String israeli;
    String belgium;
    String spectral;
    String garden;
    /**
     * Never set in this class, so it stays false and every selection starts a preview load.
     */
    boolean previewPaused;
    String rapidly;
    String runs;
    String laguna;
    String cocoa;
    SharedPreferences prefs;
    String expectancy;
    long ranked;
    String aired;
    String habit;
    /**
     * Version read from the remote path; null when nothing is stored there.
     */
    Long ultimately;
    /**
     * The config parsed from "saeed"; several methods parse it again before reading it.
     */
    interrupt windows;
    wisdom magnet;
    interrupt mLocalConfig;
    wisdom bookmark;
    /**
     * Counts onResume calls since the last onCreate.
     */
    long wednesdays;
    String harvested;
    String laughs;
    wisdom vids;
    interrupt trailing;
    DatabaseReference serpent;
    String diablo;
    String diversion;
    String killed;
    String tiffany;
    String peripheral;
    /**
     * Remembers which button asked for storage permission: 1 for save, 2 for share, read back in
     * onRequestPermissionsResult.
     */
    int permissionAction;
    /**
     * Counts scroll-triggered showScrollAd calls; while it is 0 the adapter uses the belmont
     * threshold, after that wesleyan.
     */
    long borne;
    boolean tester;
    boolean nick;
    String dyson;
    String mondays;
    String citysearch;
    /**
     * The bitmap now shown in imageView; PreviewLoader recycles it before replacing it.
     */
    private Bitmap previewBitmap;
    String prabodh;
    String listings;
    String vatsal;
    String wavelength;
    String wolves;
    /**
     * Counts adapter getView calls since the last scroll trigger.
     */
    int scrollCount = 0;
    private Gallery gallery;
    private ImageView imageView;
    private PreviewLoader previewTask;
    /**
     * Thumbnails and full images come from two string arrays; a gallery position indexes both
     * lists, and names that resolve to id 0 are left out of them.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> resourceIds;

    /**
     * Order matters here: loadStrings must fill the preferences before the reads below, and the
     * gallery is built before the config check so the adapter can start counting at once.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wednesdays = 0;
        borne = 0;
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Writes the decoded key/value pairs into prefs; every getString below falls back to the
        // empty mondays when a key is missing.
        loadStrings();
        mondays = "";
        vatsal = prefs.getString("niral", mondays);
        wavelength = prefs.getString("dragons", mondays);
        israeli = prefs.getString("afford", mondays);
        cocoa = prefs.getString("hold", mondays);
        discount = prefs.getString("lobbying", mondays);
        rotate = prefs.getString("porn", mondays);
        diversion = prefs.getString("judge", mondays);
        killed = prefs.getString("avian", mondays);
        dyson = prefs.getString("lotus", mondays);
        tiffany = prefs.getString("neck", mondays);
        aired = prefs.getString("pavan", mondays);
        indrajeet = prefs.getString("suny", mondays);
        yuval = prefs.getString("vivid", mondays);
        garden = prefs.getString("wiley", mondays);
        belgium = prefs.getString("xoops", mondays);
        citysearch = prefs.getString("pcos", mondays);
        harvested = prefs.getString("vachan", mondays);
        logon = prefs.getString("visiting", mondays);
        wolves = prefs.getString("armani", mondays);
        listings = prefs.getString("comforter", mondays);
        swinging = prefs.getString("bohemian", mondays);
        spectral = prefs.getString("libraries", mondays);
        standing = prefs.getString("marut", mondays);
        rapidly = prefs.getString("sengannan", mondays);
        prabodh = prefs.getString("jasbeer", mondays);
        habit = prefs.getString("deliver", mondays);
        diablo = prefs.getString("panoramic", mondays);
        hank = prefs.getString("ipod", mondays);
        runs = prefs.getString("gigabit", mondays);
        winnie = prefs.getString("lindsey", mondays);
        expectancy = prefs.getString("bearings", mondays);
        wavelength = prefs.getString("dragons", mondays);
        laguna = prefs.getString("marc", mondays);
        balance = prefs.getString("flyer", mondays);
        laughs = prefs.getString("feeding", mondays);
        // Both parses throw NumberFormatException if "parfum" and the "niral" fallback are missing
        // or not numeric. Example: "parfum" = "5" gives ranked 5 and dire 5.
        ranked = Long.parseLong(prefs.getString("parfum", vatsal));
        pineapple = Long.parseLong(prefs.getString("radheshyam", vatsal));
        dire = Integer.parseInt(prefs.getString("parfum", vatsal));
        dire = Integer.parseInt(prefs.getString("parfum", vatsal));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;
        // midi must load its settings before applyConfig or the adapter ask it for counts.
        midi.loadSettings(this);
        // Example: dire 5 gives malta in 1..5.
        malta = new Random().nextInt(dire) + 1L;
        editor = prefs.edit();
        editor.putString("inverted", rotate);
        // "casserole" counts creations across runs, while "hickory", "burners" and "multicast"
        // restart at 0 on each creation.
        editor.putLong("casserole", 1L + prefs.getLong("casserole", 0L));
        editor.putLong("hickory", 0);
        editor.putLong("burners", 0);
        editor.putLong("multicast", 0L);
        // Each of the eight names gets its own roll in 1..dire under "intra" plus the name; if two
        // names are equal, the later put wins.
        int roll0 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + cocoa, roll0);
        int roll1 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + discount, roll1);
        int roll2 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + diversion, roll2);
        int roll3 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + killed, roll3);
        int roll4 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + tiffany, roll4);
        int roll5 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + aired, roll5);
        int roll6 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + yuval, roll6);
        int roll7 = new Random().nextInt(dire) + 1;
        editor.putLong("intra" + garden, roll7);
        // Each creation resets "shallow" to true and "christians" to false; applyConfig may flip
        // either one. "christians" gates the error toasts below.
        editor.putBoolean("shallow", true);
        editor.putBoolean("christians", false);
        editor.putString("ties", prefs.getString("highlands", mondays));
        // apply() updates the in-memory preferences at once, so the reads that follow already see
        // these values.
        editor.apply();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        // Sets up the layout and adapter; getView may already run here, before any config is
        // cached.
        buildGallery();
        Gson gson = new Gson();
        String savedConfig = prefs.getString("saeed", mondays);
        // Holds the cached config and its version when one exists.
        magnet = new wisdom();
        kanwalkishore = 0L;
        // An empty stored config means none was saved yet: saveDefaultConfig seeds one, and the
        // local version becomes ranked.
        if (savedConfig.equals(mondays)) {
        } else {
            // Only the inner config is stored as JSON, so it is parsed as interrupt and the
            // version comes from a separate key.
            magnet.word = gson.fromJson(savedConfig, interrupt.class);
            kanwalkishore = prefs.getLong("placebo", 0L);
            magnet.westerns = kanwalkishore;
        }
        // Covers both a missing config and a stored version of 0; after saveDefaultConfig the
        // local version equals ranked.
        if (kanwalkishore == 0L) {
            saveDefaultConfig();
            kanwalkishore = ranked;
        }
        // The remote check runs only with an active connection; offline, the cached config is
        // applied when its version is not below ranked.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    ultimately = null;
                    losses = FirebaseDatabase.getInstance();
                    serpent = losses.getReference(belgium + prefs.getString("kamaraja", mondays)).child(
                        "westerns");
                    tester = false;
                    losses.getReference(belgium + prefs.getString(
                                "kamaraja", mondays)).child("westerns").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot data) {
                            // Set on both success and cancel.
                            tester = true;
                            ultimately = data.getValue(Long.class);
                            // No remote version: uploadDefaultConfig writes a default config there,
                            // and the version is taken as ranked.
                            if (ultimately == null) {
                                uploadDefaultConfig();
                                ultimately = ranked;
                            }
                            // longValue() compares values; == on two Long objects would compare
                            // references. For another remote version, downloadConfig fetches the
                            // whole config and calls applyConfig itself once it is stored.
                            if (ultimately.longValue() == kanwalkishore.longValue()) {
                                applyConfig();
                            } else {
                                // Example with ranked 5: remote 999 and local 7 reuse the cache
                                // through applyConfig; remote 999 and local 3 trigger
                                // downloadConfig.
                                if (ultimately == 999L && kanwalkishore >= ranked) {
                                    applyConfig();
                                } else {
                                    downloadConfig();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            tester = true;
                            SharedPreferences prefs = getSharedPreferences("threatens",
                                    Context.MODE_PRIVATE);
                            if (prefs.getBoolean("christians", false)) {
                                Toast.makeText(diner.this, error.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            }
                            // After a first-run default the local version equals ranked, so the
                            // cached default is still applied.
                            if (kanwalkishore >= ranked) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // Play services are missing; the same cached-config fallback is used.
                    SharedPreferences prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    if (prefs.getBoolean("christians", false)) {
                        Toast.makeText(this, "fabric", Toast.LENGTH_LONG).show();
                    }
                    if (kanwalkishore >= ranked) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                SharedPreferences prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
                if (prefs.getBoolean("christians", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (kanwalkishore >= ranked) {
                    applyConfig();
                }
            }
        } else {
            if (kanwalkishore >= ranked) {
                applyConfig();
            }
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which replays the action stored in
     * permissionAction.
     */
    private void requestStoragePermissions() {
        String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(this, permissions, innovative);
    }

    /**
     * Builds the same default as saveDefaultConfig, but writes it with version ranked to the path
     * belgium + "kamaraja" instead of saving it locally. Keep both builders in step. The parse
     * calls throw if those keys are empty or not numeric.
     */
    private void uploadDefaultConfig() {
        trailing = new interrupt();
        trailing.golfing = Long.parseLong(prefs.getString("insulation", mondays));
        trailing.carr = 0L;
        trailing.belmont = Long.parseLong(prefs.getString("periodic", mondays));
        trailing.wesleyan = Long.parseLong(prefs.getString("rustic", mondays));
        trailing.figured = Long.parseLong(prefs.getString("ibhya", mondays));
        trailing.drunk = prefs.getString("pendants", mondays);
        trailing.rama = prefs.getString("watershed", mondays);
        trailing.hayward = prefs.getString("wrought", mondays);
        trailing.novel = wolves;
        trailing.charudatta11 = mondays;
        trailing.charudatta12 = mondays;
        trailing.charudatta21 = mondays;
        trailing.charudatta22 = mondays;
        trailing.charudatta31 = mondays;
        trailing.charudatta32 = mondays;
        trailing.charudatta41 = mondays;
        trailing.charudatta42 = mondays;
        wisdom remoteConfig = new wisdom();
        remoteConfig.westerns = ranked;
        remoteConfig.word = trailing;
        // The whole object is written at the path root, so westerns sits beside word, which is
        // where onCreate reads the version child.
        losses.getReference(belgium + prefs.getString("kamaraja", mondays)).setValue(remoteConfig);
    }

    /**
     * Parses the same preference keys as uploadDefaultConfig, so an empty or non-numeric
     * "insulation", "periodic", "rustic" or "ibhya" throws here during onCreate.
     */
    private void saveDefaultConfig() {
        trailing = new interrupt();
        trailing.golfing = Long.parseLong(prefs.getString("insulation", mondays));
        trailing.carr = 0L;
        trailing.belmont = Long.parseLong(prefs.getString("periodic", mondays));
        trailing.wesleyan = Long.parseLong(prefs.getString("rustic", mondays));
        trailing.figured = Long.parseLong(prefs.getString("ibhya", mondays));
        trailing.drunk = prefs.getString("pendants", mondays);
        trailing.rama = prefs.getString("watershed", mondays);
        trailing.hayward = prefs.getString("wrought", mondays);
        trailing.novel = wolves;
        trailing.charudatta11 = mondays;
        trailing.charudatta12 = mondays;
        trailing.charudatta21 = mondays;
        trailing.charudatta22 = mondays;
        trailing.charudatta31 = mondays;
        trailing.charudatta32 = mondays;
        trailing.charudatta41 = mondays;
        trailing.charudatta42 = mondays;
        // Stores only the inner object, matching what applyConfig and the adapter parse from
        // "saeed".
        String json = new Gson().toJson(trailing);
        editor.putLong("placebo", ranked);
        editor.putString("saeed", json);
        editor.apply();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
    }

    /**
     * Downloads the full config and version, caches them locally, then runs applyConfig. A null
     * snapshot leaves the cache as it was and skips applyConfig.
     */
    private void downloadConfig() {
        // Reads the root path, which holds both the version and the config, and maps it onto
        // wisdom.
        losses.getReference(
                belgium + prefs.getString("kamaraja", mondays)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                vids = null;
                vids = data.getValue(wisdom.class);
                if (vids != null) {
                    editor = prefs.edit();
                    // Caches in the same two-key format as saveDefaultConfig, so applyConfig can
                    // read it straight away.
                    String json = new Gson().toJson(vids.word);
                    editor.putString("saeed", json);
                    editor.putLong("placebo", vids.westerns);
                    editor.apply();
                    prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the failures in onCreate, this message is not gated by "christians".
                Toast.makeText(diner.this, "memorials", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a config in "saeed"; each caller reaches it after saveDefaultConfig or
     * downloadConfig has written one.
     */
    private void applyConfig() {
        String json = prefs.getString("saeed", mondays);
        windows = new Gson().fromJson(json, interrupt.class);
        // A roll above golfing turns "shallow" off until the next onCreate, which blocks every
        // midi condition that needs it. Example: golfing 3 and malta 4 set it false; malta 2
        // leaves it true.
        if (malta > windows.golfing) {
            editor.putBoolean("shallow", false);
            editor.apply();
            prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        }
        // When novel matches logon, only "christians" is set, which enables error toasts, and
        // neither rule set runs.
        if (windows.novel.equals(logon)) {
            editor.putBoolean("christians", true);
            editor.apply();
            prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        } else {
            // joseph is always built from a non-null string; a missing rule string becomes empty.
            if (windows.charudatta21 == null) {
                windows.charudatta21 = "";
            }
            // Supplies the limits, network, key and timing fields used in the check below.
            joseph primaryRules = new joseph(windows.charudatta21);
            // Every condition must hold: both midi counts below the rule limits, "malicious" below
            // 1, "shallow" still true, and the isAdDue check.
            if (midi.showsToday(this, diversion) < primaryRules.showLimit && midi.clicksToday(this, diversion) < primaryRules.clickLimit && prefs
                    .getLong("malicious", 0) < 1L && prefs.getBoolean("shallow", false) && midi.isAdDue(this, diversion,
                        primaryRules.skipAttempts, primaryRules.attemptInterval, primaryRules.rollLimit)) {
                // The network is set right before each midi load, so the primary and secondary
                // rules can each use their own value.
                midi.setNetwork(primaryRules.network);
                midi.loadAndShow(primaryRules.adKey, this, primaryRules.waitMillis, diversion);
            }
            if (windows.charudatta22 == null) {
                windows.charudatta22 = "";
            }
            // Same limits as the primary rule but without isAdDue; this only preloads under
            // killed, which showScrollAd and onResume later use.
            joseph secondaryRules = new joseph(windows.charudatta22);
            if (midi.showsToday(this, killed) < secondaryRules.showLimit && midi.clicksToday(this, killed) < secondaryRules.clickLimit && prefs
                    .getLong("malicious", 0) < 1L && prefs.getBoolean("shallow", false)) {
                midi.setNetwork(secondaryRules.network);
                midi.preload(secondaryRules.adKey, this, killed);
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked, and it is the only result
        // onRequestPermissionsResult looks at.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters give PreviewLoader access to the private preview fields.
     */
    static void setPreviewBitmap(diner activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setPreviewTask(diner activity, PreviewLoader task) {
        activity.previewTask = task;
    }

    /**
     * The resource stream is closed by try-with-resources; on IOException the error is logged and
     * onWallpaperApplied does not run.
     */
    private void applyResource(int index) {
        try (InputStream inputStream = getResources().openRawResource(resourceIds.get(index))) {
            // Context.setWallpaper applies the raw image bytes directly as the system wallpaper.
            setWallpaper(inputStream);
            setResult(RESULT_OK);
            onWallpaperApplied();
        } catch (IOException e) {
            Log.e("carat", e.getMessage());
        }
    }

    /**
     * The secondary rule of applyConfig plus isAdDue and isPreloaded; windows is reloaded from
     * prefs first.
     */
    private void showScrollAd() {
        // Parsed again because "saeed" may have changed since windows was last set.
        windows = new Gson().fromJson(prefs.getString("saeed", mondays), interrupt.class);
        if (windows.charudatta22 == null) {
            windows.charudatta22 = "";
        }
        joseph rules = new joseph(windows.charudatta22);
        if (midi.showsToday(this, killed) < rules.showLimit && midi.clicksToday(this, killed) < rules.clickLimit && prefs
                .getLong("malicious", 0) < 1L && prefs.getBoolean("shallow", false) && midi.isAdDue(this, killed,
                    rules.skipAttempts, rules.attemptInterval, rules.rollLimit)) {
            // Shows only what an earlier preload left ready; nothing is preloaded here.
            if (midi.isPreloaded(this)) {
                midi.showPreloaded(this, rules.waitMillis, killed);
            }
        }
    }

    /**
     * Resolves each name as a resource of type balance in this package, and drops names whose id
     * is 0.
     */
    private void collectIds(Resources resources, String packageName, int stringsResId, int thumbsResId) {
        String[] ids = resources.getStringArray(stringsResId);
        for (String id : ids) {
            int resourceId = resources.getIdentifier(id, balance, packageName);
            if (resourceId != 0) {
                resourceIds.add(resourceId);
            }
        }
        ids = resources.getStringArray(thumbsResId);
        for (String id : ids) {
            int resourceId = resources.getIdentifier(id, balance, packageName);
            if (resourceId != 0) {
                thumbIds.add(resourceId);
            }
        }
    }

    private void loadImageIds() {
        // 24 is only the starting capacity; the lists grow to fit the arrays.
        thumbIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        collectIds(resources, packageName, R.array.hitler, R.array.harley);
    }

    /**
     * Bumps the per-creation "hickory" count and the lasting "taxis" total, records "quartz" under
     * "gangol", then starts married.
     */
    public void onWallpaperApplied() {
        editor = prefs.edit();
        editor.putString("gangol", prefs.getString("quartz", mondays));
        editor.putLong("hickory", 1L + prefs.getLong("hickory", 0L));
        editor.putLong("taxis", 1L + prefs.getLong("taxis", 0L));
        editor.apply();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, married.class);
        startActivity(intent);
    }

    public void onWallpaperSaved() {
        editor = prefs.edit();
        // Rebuilt from the same pieces saveWallpaper used after its directory part, with "help"
        // and "tamil" as the prefix, so it relies on savvy from the save just done.
        String savedPath = prefs.getString("help", mondays) + prefs.getString("tamil", mondays) +
            rapidly + savvy + standing + hank;
        editor.putString("gangol", savedPath);
        // "burners" restarts each creation, while "outfit" keeps a running total.
        editor.putLong("burners", 1L + prefs.getLong("burners", 0L));
        editor.putLong("outfit", 1L + prefs.getLong("outfit", 0L));
        editor.apply();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, married.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each button acts on the gallery's current selection.
        switch (view.getId()) {
        case R.id.clemson:
            applyResource(gallery.getSelectedItemPosition());
            break;

        case R.id.salads:
            // Runtime permission is needed only from Android M; older versions were granted
            // storage at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    if (saveWallpaper(gallery.getSelectedItemPosition())) {
                        onWallpaperSaved();
                    }
                } else {
                    // The action is remembered so onRequestPermissionsResult can replay it once
                    // the user answers.
                    permissionAction = 1;
                    requestStoragePermissions();
                }
            } else {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    onWallpaperSaved();
                }
            }
            break;

        case R.id.grants:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    shareWallpaper(gallery.getSelectedItemPosition());
                } else {
                    permissionAction = 2;
                    requestStoragePermissions();
                }
            } else {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
            break;
        }
    }

    /**
     * Writes the chosen image as PNG into a cache subfolder, then shares it as a content URI. The
     * write path is the folder string followed by habit, swinging, standing and diablo, while the
     * shared file is the folder plus swinging, standing and diablo, so they name the same file
     * only when habit supplies the separator.
     */
    private void shareWallpaper(int index) {
        Bitmap b = BitmapFactory.decodeStream(getResources().openRawResource(resourceIds.get(index)));
        try {
            File dir1 = new File(getCacheDir(), spectral);
            dir1.mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(dir1 + habit + swinging + standing +
                    diablo);
            // PNG is lossless, so the quality argument does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, dire, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return;
        }
        File dir2 = new File(getCacheDir(), spectral);
        File file2 = new File(dir2, swinging + standing + diablo);
        // getUriForFile throws IllegalArgumentException unless the app declares a FileProvider
        // with this authority that covers the cache folder.
        Uri contentUri = FileProvider.getUriForFile(this, "com.galsatro.wallpaperhd", file2);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the URI without a storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The provider derives the MIME type from the file extension.
            String type = getContentResolver().getType(contentUri);
            shareIntent.setDataAndType(contentUri, type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, laughs));
        }
    }

    @Override
    protected void onDestroy() {
        // midi releases its resources first; a running preview task is then cancelled so it cannot
        // touch the finished activity.
        midi.destroyAds(this);
        super.onDestroy();
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Cancels the decode for the previous selection so only the newest one updates the
        // preview; buildGallery turns off fling callbacks, so this fires once the gallery settles.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }
        if (previewPaused == false) {
            previewTask = (PreviewLoader)new PreviewLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        // The first resume comes from creation and does nothing; from the second on, e.g. after
        // returning from married, the secondary rule is checked again.
        super.onResume();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        wednesdays += 1L;
        if (prefs.getString("inverted", mondays).equals(israeli)) {
        }
        if (wednesdays > 1L) {
            boolean mk = false;
            if (wednesdays == 2L) {
                mk = true;
            }
            if (wednesdays > 2L) {
                mk = true;
            }
            if (mk == true) {
                if (windows.charudatta22 == null) {
                    windows.charudatta22 = "";
                }
                joseph rules = new joseph(windows.charudatta22);
                if (midi.showsToday(this, killed) < rules.showLimit && midi.clicksToday(this, killed) < rules.clickLimit && prefs
                        .getLong("malicious", 0) < 1L && prefs.getBoolean("shallow", false)) {
                    // Something is preloaded already; it is kept when midi.brahmabrata equals
                    // killed, otherwise midi.destroyAds clears it and a new preload is made under
                    // killed.
                    if (midi.isPreloaded(this) == true) {
                        if (midi.brahmabrata.equals(killed)) {
                        } else {
                            midi.destroyAds(this);
                            midi.setNetwork(rules.network);
                            midi.preload(rules.adKey, this, killed);
                        }
                    } else {
                        midi.setNetwork(rules.network);
                        midi.preload(rules.adKey, this, killed);
                    }
                }
            }
            if (mk == false) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission, is checked; a denial leaves the action
        // undone without any message.
        if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition())) {
                    onWallpaperSaved();
                }
            }
            if (permissionAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to midi only; this activity starts nothing for a result itself.
        midi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * savvy becomes the hitler name at this index, and the resource is looked up again by that
     * name. The destination is the Downloads directory plus loaded path pieces. False when the copy
     * fails.
     */
    private boolean saveWallpaper(int index) {
        BitmapFactory.decodeStream(getResources().openRawResource(resourceIds.get(index)));
        // The file name comes from the hitler array at the gallery index.
        savvy = getResources().getStringArray(R.array.hitler)[index];
        // The target is the public Downloads folder followed by habit, "tamil", rapidly, the name,
        // standing and hank, joined as one string.
        String dest_dir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DOWNLOADS).getAbsolutePath() + habit + prefs.getString("tamil", mondays)) +
            rapidly + savvy + standing + hank;
        File file = new File(dest_dir);
        Resources res = getResources();
        // Looks up the raw resource again by name, with balance as the resource type.
        int resId = res.getIdentifier(savvy, balance, getPackageName());
        InputStream inputStream = getResources().openRawResource(resId);
        try {
            copyToFile(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the parent folders, overwrites any existing file, copies in 1 KB chunks until read
     * returns -1, always closes the input, and registers the file only after a complete copy.
     */
    public void copyToFile(InputStream stream, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        try (FileOutputStream outputStream = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        registerImage(file);
    }

    private void registerImage(File file) {
        ContentValues values = new ContentValues();
        values.put(rapidly + runs, file.getAbsolutePath());
        values.put(expectancy, swinging + "/*");
        values.put(winnie, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * True when the folder exists or could be created; otherwise it logs and returns false.
     */
    public static boolean makeDirectory(String path) {
        boolean y = true;
        File directory = new File(path);
        if (directory.exists() == false) {
            if (directory.mkdirs() == false) {
                y = false;
            }
        }
        if (y == false) {
            Log.e("distinct :: ", "practical");
        }
        return y;
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS, such as an outdated or missing install, counts as
        // unavailable.
        return api.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled raw resource and stores its quoted key/value pairs in the preferences.
    private String loadStrings() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.climbed);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The buffer size comes from available() on the raw resource stream, and a single read
            // fills it.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            String content = new String(buffer);
            reader.close();
            String seed = "dhrepapllaw.repapllawyppirtrepapllaw.moc";
            // The XOR key is not stored; july computes it from two fixed strings, and vinyl then
            // applies it to the hex text.
            String key = july("com.galsatro.wallpaperhdgoogle", seed);
            content = vinyl(content, key);
            editor = prefs.edit();
            String[] lines = content.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Splitting on double quotes puts the name at index 1 and the value at index 3.
                // Example: a line "a":"b" gives ["", "a", ":", "b"], so a is stored with value b;
                // lines with fewer than four parts are skipped.
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String name = parts[1];
                    String value = parts[3];
                    editor.putString(name, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // Always returns an empty string; the caller uses only the side effect on prefs.
        return "";
    }

    private void buildGallery() {
        scrollCount = 0;
        setContentView(R.layout.urology);
        // The ids must be loaded before the adapter is set, because getCount and getView read
        // thumbIds.
        loadImageIds();
        setContentView(R.layout.urology);
        gallery = findViewById(R.id.dimm);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires once the gallery stops, not for every
        // item passed.
        gallery.setCallbackDuringFling(false);
        View applyButton = findViewById(R.id.clemson);
        applyButton.setOnClickListener(this);
        View saveButton = findViewById(R.id.salads);
        saveButton.setOnClickListener(this);
        View shareButton = findViewById(R.id.grants);
        shareButton.setOnClickListener(this);
        imageView = findViewById(R.id.chevy);
    }

    // XORs each hex-encoded byte pair of val with the repeating key.
    private static String vinyl(String val, String key) {
        StringBuilder sb = new StringBuilder();
        while (key.length() < val.length() / 2) {
            key += key;
        }
        for (int i = 0; i < val.length(); i += 2) {
            int hex = Integer.parseInt(val.substring(i, i + 2), 16);
            int xor = (int)key.charAt(i / 2);
            sb.append(Character.toString((char)(hex ^ xor)));
        }
        return sb.toString();
    }

    // XORs str with the repeating key and returns the result as two-digit hex pairs.
    private static String july(String str, String key) {
        String result = "";
        while (key.length() < str.length()) {
            key += key;
        }
        for (int i = 0; i < str.length(); i++) {
            int tmp = Integer.valueOf(str.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(tmp);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0) {
                result = hex;
            } else {
                result += hex;
            }
        }
        return result;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected yet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Decodes the full-size image for a gallery position off the main thread and swaps it into the
     * preview on the main thread.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        diner activity;

        PreviewLoader(diner activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks an in-progress BitmapFactory decode to stop and sets
         * options.mCancel, which onPostExecute checks.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.resourceIds.get(params[0]),
                        options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // A result that arrives after cancelling is recycled at once, since nothing will
            // display it.
            if (isCancelled() || options.mCancel) {
                b.recycle();
                return;
            }
            // The old bitmap is recycled before replacing it to free its pixel memory right away.
            if (activity.previewBitmap != null) {
                activity.previewBitmap.recycle();
            }
            ImageView view = activity.imageView;
            view.setImageBitmap(b);
            setPreviewBitmap(activity, b);
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing the task lets onItemSelected and onDestroy skip cancelling.
            setPreviewTask(activity, null);
        }
    }

    /**
     * Its count comes from thumbIds; each getView call also drives the scroll trigger for
     * showScrollAd.
     */
    private class ImageAdapter extends BaseAdapter {
        diner activity;
        private LayoutInflater inflater;

        ImageAdapter(diner activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ImageAdapter is an inner class created with the activity itself, so this increments
            // the same counter as activity.scrollCount.
            scrollCount += 1;
            Gson gson = new Gson();
            String savedConfig = prefs.getString("saeed", mondays);
            // Gson returns null for an empty string, so no config is cached until one is saved and
            // the count check is skipped.
            windows = gson.fromJson(savedConfig, interrupt.class);
            if (windows != null) {
                if (borne == 0) {
                    // Example: belmont 10 fires the first trigger on the 16th view; after the
                    // reset, wesleyan 8 fires each later one on the 9th view.
                    if ((activity.scrollCount - 5) > windows.belmont) {
                        activity.showScrollAd();
                        activity.scrollCount = 0;
                        borne += 1L;
                    }
                } else {
                    if (activity.scrollCount > windows.wesleyan) {
                        activity.showScrollAd();
                        activity.scrollCount = 0;
                        borne += 1L;
                    }
                }
            }
            ImageView i;
            if (convertView == null) {
                // Inflates a new thumbnail view only when the gallery offers none to reuse.
                i = (ImageView)inflater.inflate(R.layout.gadgets, parent, false);
            } else {
                i = (ImageView)convertView;
            }
            int thumbId = activity.thumbIds.get(position);
            i.setImageResource(thumbId);
            Drawable thumbDrawable = i.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("intl",
                    String.format("toes", thumbId, position));
            }
            return i;
        }
    }
}
