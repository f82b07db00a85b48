/*
 * Runs interstitial ads on one of three networks, AdMob, Facebook Audience Network or Unity Ads,
 * and picks the branch by comparing the name given to setNetwork with three names stored in
 * preferences. Callers are expected to run setNetwork, then loadSettings, then loadAndShow or
 * preload. Showing goes through showLoaded or showPreloaded: each either calls showAd at once or
 * first starts bothered and leaves the call to onActivityResult. Every method and listener shares
 * the static prefs, key and activity fields, and listeners read them when they fire, not when they
 * were registered. Failures are caught per method and printed or logged, and they become toasts
 * only when the "christians" preference is true.
 */
package com.galsatro.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper for three networks with two separate slots. loadAndShow fills the auto-show slot
 * (admobAd, facebookAd, warming/evan) and shows it as soon as it loads. preload fills the
 * on-demand slot (dade, preciseFacebookAd, applegate/felix); isPreloaded checks, showPreloaded
 * shows. All state is static, so each slot holds one ad per process and a new load replaces the
 * previous one. Counters live in the "threatens" preferences.
 */
public class midi {

    /**
     * Appended to AdMob error codes and to logged messages. It is null until loadSettings runs,
     * and string concatenation then prints "null".
     */
    private static String errorSuffix;
    /**
     * The AdMob ad for the auto-show slot. Each AdMob loadAndShow replaces it, and destroyAds sets
     * it to null.
     */
    private static InterstitialAd admobAd;
    /**
     * The Facebook ad for the auto-show slot. destroyAds calls destroy on it but keeps the
     * reference.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Shared by both AdMob slots and rebuilt on every AdMob load.
     */
    private static AdRequest adRequest;
    /**
     * Read from "should", "overland" and "yield". All three are null until loadSettings runs, and
     * facebookNetwork also marks that loadSettings has run.
     */
    private static String admobNetwork, facebookNetwork, unityNetwork;
    /**
     * Chooses the branch in every loader and in isPreloaded, destroyAds and showAd. A value that
     * matches none of the three names takes the "anarghya" fallback wherever one exists.
     */
    private static String network;
    /**
     * Request code for bothered. onActivityResult shows the ad only for a result that carries
     * this same code.
     */
    private static int activityRequestCode;
    /**
     * The activity from the latest showPreloaded, which starts bothered for the on-demand slot.
     */
    private static Activity hostActivity;
    /**
     * Raised by both loadAndShow and preload, so a load of the auto-show slot alone also passes
     * the non-zero check in isPreloaded.
     */
    private static int loadCount;
    /**
     * Chooses the slot showAd uses: true for the loadAndShow ad, false for the preload ad.
     */
    private static boolean autoShow;
    /**
     * The activity from the latest loadAndShow or preload. showLoaded starts bothered from it, and
     * showAd passes it to UnityAds.show, so it can differ from the activity that asked to show.
     */
    private static Activity currentActivity;
    /**
     * Used for toasts by the loaders and showLoaded, and as the package context of the intent in
     * showLoaded.
     */
    private static Context context;
    /**
     * Fallback used in loadSettings when "theology" is absent.
     */
    private static String theologyDefault;

    /**
     * Set to the key of the latest loadAndShow or preload call.
     */
    public static String greetings;

    /**
     * Key of the latest loadAndShow. Both slots' Unity finish handlers read it at event time, so a
     * later loadAndShow changes the key that those events count under.
     */
    public static String stuff;
    /**
     * Removed from the java.sql.Date string to build the yyyymmdd day part of counter keys. It is
     * null until loadSettings sets it.
     */
    private static String dash;

    /**
     * Unity game id and placement id for the auto-show slot. Each Unity loadAndShow resets both to
     * "", and isPreloaded clears them too.
     */
    public static String warming = "";
    public static String evan = "";


    /**
     * Holds the key of the latest show started by showLoaded or showPreloaded.
     */
    public static String shubhang;

    /**
     * The private "threatens" store, reassigned by most entry points. showAd, destroyAds and the
     * listeners use whatever instance was assigned last.
     */
    private static SharedPreferences prefs;

    /**
     * Application context taken in showPreloaded. isPreloaded and showAd make their toasts with
     * it, and it is null until showPreloaded has run.
     */
    private static Context appContext;

    /**
     * Default for preference lookups and the replacement for dashes in day keys. It is null until
     * loadSettings runs.
     */
    private static String empty;

    /**
     * Key of the latest preload. The on-demand AdMob and Facebook click handlers read it when they
     * fire, so a later preload moves their counts to the new key.
     */
    public static String brahmabrata;
    /**
     * Unity game id and placement id for the on-demand slot. isPreloaded checks felix, and showAd
     * shows felix when autoShow is false.
     */
    public static String applegate = "";
    public static String felix = "";



    /**
     * AdMob ad for the on-demand slot. preload replaces it and destroyAds sets it to null.
     */
    public static InterstitialAd dade;
    /**
     * Facebook ad for the on-demand slot. destroyAds destroys it but keeps the reference.
     */
    private static com.facebook.ads.InterstitialAd preciseFacebookAd;

    /**
     * network is compared with equals to the names loadSettings stores, so those names must be
     * lowercase to match. Any loader called before this throws NullPointerException, which its
     * catch block reports.
     */
    public static void setNetwork(String networkName)
    {
        // This line is outside any try block, so a null networkName throws straight to the caller.
        network = networkName.toLowerCase();
    }

    /**
     * Loads the network names and settings once per process. facebookNetwork is non-null after the
     * first run, so later calls change nothing. It must run before showsToday, clicksToday or any
     * counter update: dash and empty stay null until then, and String.replace rejects null.
     */
    public static void loadSettings(Activity activity)
    {
        if(facebookNetwork == null)
        {
            // Opens the same private "threatens" file that every other method reads and writes.
            prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

            // Zeroed only on the first run, since later calls skip this block.
            loadCount = 0;
            empty = "";
            // Missing entries become "", so every value read here is non-null once loading
            // succeeds.
            errorSuffix = prefs.getString("comforter", empty);
            theologyDefault = prefs.getString("niral", empty);
            facebookNetwork = prefs.getString("overland", empty);
            // If several network names are missing they are all "". The branches test AdMob first,
            // so setNetwork("") then selects AdMob.
            admobNetwork = prefs.getString("should", empty);
            unityNetwork = prefs.getString("yield", empty);

            // A missing "theology" entry falls back to the "niral" value. A non-numeric result
            // throws NumberFormatException out of loadSettings. facebookNetwork is set by then, so
            // later calls skip loading and activityRequestCode stays 0.
            activityRequestCode = Integer.parseInt(prefs.getString("theology", theologyDefault));
            // Assigned after the parse, so dash is set only when the "theology" value parses.
            dash = "-";
        }
    }

    /**
     * Today's "tamiflu" count for key, which showPreloaded and showLoaded raise each time a show
     * starts. The key has the form "tamiflu" + yyyymmdd + key, with the day in the default time
     * zone. A new day starts from 0.
     */
    public static long showsToday(Activity activity, String key)
    {
        String kk = "tamiflu"+(new Date(System.currentTimeMillis())).toString().replace(dash, empty)+key;

        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        // getLong falls back to 0, so each new day's count starts at zero without any reset step.
        return prefs.getLong(kk, 0);
    }

    /**
     * Today's "tower" count for key, built like showsToday. The AdMob leave-application, Facebook
     * click and Unity COMPLETED or ERROR finish handlers raise it.
     */
    public static long clicksToday(Activity activity, String key)
    {
        String kk = "tower"+(new Date(System.currentTimeMillis())).toString().replace(dash, empty)+key;

        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        // The "threatens" file is reopened on each call, so this works without loadSettings except
        // for the dash and empty fields.
        return prefs.getLong(kk, 0);
    }

    // Counts one more attempt for the key and tells whether an ad is due now
    public static Boolean isAdDue(Activity activity, String key, Long numOfAttemptsBeforeShowingEachAd, Long consistent, Long maxShowsPerDay)
    {
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        // The "require"+key attempt counter has no day in its key, so attempts build up across
        // days.
        Long countClicks = Long.valueOf(prefs.getLong("require"+key, 0));

        countClicks++;

        editor.putLong("require"+key, countClicks);
        // apply writes to disk in the background but updates the in-memory map at once, so later
        // reads in this process see the new count.
        editor.apply();

        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
        // The daily cap reads "intra"+key, with 0 when the entry is absent.
        Long showsToday = prefs.getLong("intra"+key, 0);

        // Worked example: with numOfAttemptsBeforeShowingEachAd 2 and consistent 3, attempt 3
        // gives 0 and is due, attempts 4 and 5 give 1 and 2, and attempt 6 gives 3 % 3 = 0 and is
        // due again, as long as showsToday stays below maxShowsPerDay.
        Long attemptsAfterFirst = countClicks-numOfAttemptsBeforeShowingEachAd-1;

        // A consistent of 0 throws ArithmeticException, and a null argument throws
        // NullPointerException on unboxing. Neither is caught here, and the attempt has already
        // been stored by then.
        if((countClicks>numOfAttemptsBeforeShowingEachAd)&&(attemptsAfterFirst%consistent==0)&&(showsToday<maxShowsPerDay))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads the auto-show ad for the current network. keyForAd is the ad unit id, or
     * "gameId#placementId" for Unity. key names the counters. currentActivity is set here, and
     * isPreloaded and showPreloaded compare class names against it.
     */
    public static void loadAndShow(String keyForAd, final Activity activity, final Long expectedAdSize, final String key)
    {
        // Assigned before the try block because the catch block reads prefs to decide whether to
        // toast.
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
            try {
            // Set before any load starts, because the listeners read currentActivity and context
            // when they fire.
            currentActivity = activity;
            context = activity;

            stuff = key;
            greetings = key;

            // loadCount only grows (loadSettings zeroes it once). isPreloaded treats any
            // non-zero value as meaning a load was started.
            loadCount = loadCount+1;

            if(network.equals(admobNetwork)) {

                admobAd = new InterstitialAd(activity);

                admobAd.setAdUnitId(keyForAd);

                adRequest = new AdRequest.Builder()
                        .build();

                // The listener is attached before loadAd so the load result reaches it.
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // This checks only that some ad is set, not that it is this listener's ad.
                        // If loadAndShow ran again meanwhile, showLoaded goes on to show the newer
                        // admobAd.
                        if(admobAd != null)
                        {
                            // Goes through showLoaded, which raises today's show counters and sets
                            // autoShow so that showAd picks admobAd.
                            showLoaded(currentActivity, expectedAdSize, key);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Prints the AdMob error code followed by errorSuffix.
                        System.out.println(errorCode + errorSuffix);

                        // The "christians" flag gates every toast in this class, and loadAndShow
                        // and preload also pass it to Unity as the test-mode argument.
                        if(prefs.getBoolean("christians", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // For AdMob, leaving the application after a tap is the only event this
                        // class counts as a click.
                        SharedPreferences.Editor editor = prefs.edit();

                        // The day key of showsToday and clicksToday: the java.sql.Date string with
                        // dashes removed. The event counts twice, under stuff and under the
                        // "fabrics" value, and one editor with one apply updates both.
                        Date date = new Date(System.currentTimeMillis());

                        String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                        Long clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                        clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        editor.apply();

                        // Reopens the same "threatens" file through currentActivity, so later
                        // readers of prefs see this process's store.
                        prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                admobAd.loadAd(adRequest);
            }
            else if(network.equals(facebookNetwork))
            {
                // keyForAd serves directly as the Facebook placement id.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, keyForAd);

                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());

                        if(prefs.getBoolean("christians", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if(facebookAd != null) {
                            // As in the AdMob branch, showLoaded counts the show and lets showAd
                            // pick facebookAd.
                            showLoaded(currentActivity, expectedAdSize, key);
                        }


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A Facebook click is counted the same way as the AdMob leave-application
                        // event: under stuff and under the "fabrics" value.
                        SharedPreferences.Editor editor = prefs.edit();

                        Date date = new Date(System.currentTimeMillis());

                        String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                        Long clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                        clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Starts the load. Showing waits for onAdLoaded above.
                facebookAd.loadAd();

            }
            else if(network.equals(unityNetwork)) {

                // keyForAd holds "gameId#placementId"
                String[] splits = keyForAd.split("#");

                // Cleared before the split, so a malformed key leaves both ids empty rather than
                // holding the previous load's values.
                warming = "";
                evan = "";

                // For "g#p", warming becomes "g" and evan becomes "p". Input such as "g" or
                // "g#p#q" fails the length check and reaches the "anarghya" toast below.
                if(splits.length == 2)
                {
                    warming = splits[0];
                    evan = splits[1];

                    // If the placement is already ready, no listener is registered, and this call
                    // neither shows nor counts anything.
                    if(!UnityAds.isReady(evan))
                    {
                        // The fourth argument is Unity's test-mode flag, taken from the same
                        // "christians" preference that gates the toasts.
                        UnityAds.initialize(currentActivity, warming, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                                // Compares against the static evan at callback time. isPreloaded
                                // clears evan, so a ready event that arrives after isPreloaded does
                                // not show.
                                if (s.equals(evan)) {

                                    showLoaded(currentActivity, expectedAdSize, key);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR both raise the "tower" counters under stuff
                                // and the "fabrics" value. SKIPPED changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date date = new Date(System.currentTimeMillis());

                                    String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                                    Long clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                                    clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date date = new Date(System.currentTimeMillis());

                                    String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                                    Long clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                                    clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                // Prints Unity's error message. The error type is not used.
                                System.out.println(s);

                                if(prefs.getBoolean("christians", false)) {
                                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("christians", false));
                    }
                }
                else
                {
                    // This toast covers only a malformed Unity key. A network that matches none of
                    // the three names passes through loadAndShow with no message.
                    if(prefs.getBoolean("christians", false)) {
                        Toast.makeText(context, prefs.getString("anarghya", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Catches what the load code throws, including NullPointerException when network or
            // the stored names are still null.
            System.out.println(ex.getMessage());

            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Preloads the on-demand ad without showing it; isPreloaded checks it and showPreloaded shows
     * it. brahmabrata, set from key here, names the AdMob and Facebook event counters.
     */
    public static void preload(String keyForAd, final Activity activity, final String key)
    {
        // Assigned before the try block so the catch block can read prefs.
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

            try {
            currentActivity = activity;
            context = activity;

            // Also set at the start of the load, before any listener can fire.
            brahmabrata = key;

            greetings = brahmabrata;

            // Shares the counter with loadAndShow, so the non-zero check in isPreloaded cannot
            // tell which slot was loaded.
            loadCount = loadCount+1;

            if(network.equals(admobNetwork)) {
                dade = new InterstitialAd(activity);

                dade.setAdUnitId(keyForAd);

                adRequest = new AdRequest.Builder()
                        .build();

                // Unlike loadAndShow, onAdLoaded here does nothing. The ad waits in dade until
                // showPreloaded or onActivityResult calls showAd.
                dade.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Logged under the "carlton" tag rather than printed, unlike the auto-show
                        // AdMob listener.
                        Log.e("carlton", errorCode + errorSuffix);
                        if(prefs.getBoolean("christians", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();

                        Date date = new Date(System.currentTimeMillis());

                        // Counted under brahmabrata as read at click time, then under the
                        // "fabrics" value, in a single apply.
                        String adClicksKey = "tower"+date.toString().replace(dash, empty)+ brahmabrata;
                        Long clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                        clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                // The load result arrives only through the listener above. isPreloaded later polls
                // dade.isLoaded.
                dade.loadAd(adRequest);
            }
            else if(network.equals(facebookNetwork))
            {
                // Replaces any earlier on-demand Facebook ad without calling destroy on it.
                preciseFacebookAd = new com.facebook.ads.InterstitialAd(activity, keyForAd);

                preciseFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // Logs the Facebook error message with errorSuffix, and toasts it without
                        // the suffix.
                        Log.e("carlton", adError.getErrorMessage() + errorSuffix);

                        if(prefs.getBoolean("christians", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();

                        Date date = new Date(System.currentTimeMillis());

                        String adClicksKey = "tower"+date.toString().replace(dash, empty)+ brahmabrata;
                        Long clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                        clicks = prefs.getLong(adClicksKey, 0);

                        clicks = clicks + 1;

                        editor.putLong(adClicksKey, clicks);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Loading only. isPreloaded reads the result through isAdLoaded.
                preciseFacebookAd.loadAd();

            }
            else if(network.equals(unityNetwork)) {

                // keyForAd holds "gameId#placementId"
                String[] splits = keyForAd.split("#");

                // Cleared before the split, so a malformed key leaves felix "" and isPreloaded
                // then asks Unity about an empty placement id.
                applegate = "";
                felix = "";

                if(splits.length == 2)
                {
                    applegate = splits[0];
                    felix = splits[1];

                    // A placement that is ready skips initialize; isPreloaded still reports true
                    // through UnityAds.isReady(felix).
                    if(!UnityAds.isReady(felix))
                    {
                        UnityAds.initialize(currentActivity, applegate, new IUnityAdsListener() {
                            // Nothing is shown on ready here, unlike in loadAndShow; showing waits
                            // for showPreloaded or onActivityResult.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date date = new Date(System.currentTimeMillis());

                                    // Counted under stuff, the key of the latest loadAndShow,
                                    // rather than brahmabrata.
                                    String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                                    Long clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                                    clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date date = new Date(System.currentTimeMillis());

                                    String adClicksKey = "tower"+date.toString().replace(dash, empty)+ stuff;
                                    Long clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    adClicksKey = "tower"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
                                    clicks = prefs.getLong(adClicksKey, 0);

                                    clicks = clicks + 1;

                                    editor.putLong(adClicksKey, clicks);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                // Prints Unity's error message, like the auto-show Unity listener.
                                System.out.println(s);

                                if(prefs.getBoolean("christians", false)) {
                                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("christians", false));
                    }
                }
            }
            else
            {
                // Unlike loadAndShow, this else handles an unmatched network name, and a malformed
                // Unity key here shows no message.
                if(prefs.getBoolean("christians", false)) {
                    // Reads the same "threatens" file again through context. It is equivalent to
                    // prefs.
                    SharedPreferences settings = context.getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    Toast.makeText(context, settings.getString("anarghya", empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception ex)
        {
            // Reports the exception twice: printed, and logged with errorSuffix.
            System.out.println(ex.getMessage());

            Log.e("carlton", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Returns true only when all of these hold: the on-demand slot is loaded, activity has the
     * same class name as the activity last passed to loadAndShow or preload, and at least one load
     * was started. The auto-show slot is never checked.
     */
    public static boolean isPreloaded(Activity activity)
    {
        // Still null when no loadAndShow or preload has run in this process.
        if(currentActivity == null)
        {
            return false;
        }

        boolean isReady = false;

        if(activity == null) {
            return isReady;
        }

        // Assigned only after the null checks, so an early return leaves the previous prefs in
        // place.
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        // Compares class names, not instances, so a recreated activity of the same class still
        // passes.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
        {
            return isReady;
        }

        try {
            // Zero only until the first load call after loadSettings.
            if (loadCount == 0) {
                return isReady;
            }

            if (network.equals(admobNetwork)) {

                if(dade == null)
                {
                    return false;
                }

                // True only once the AdMob load has finished successfully. A load still in
                // progress reads as false.
                isReady = dade.isLoaded();
            } else if (network.equals(facebookNetwork)) {

                if(preciseFacebookAd == null)
                {
                    return false;
                }

                // Reports whether the on-demand Facebook ad has finished loading.
                isReady = preciseFacebookAd.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // Side effect: clears the auto-show Unity ids, so a pending ready callback from
                // loadAndShow no longer matches.
                warming = "";
                evan = "";

                // felix is "" when preload received a malformed Unity key.
                isReady = UnityAds.isReady(felix);
            }
            else
            {
                if(prefs.getBoolean("christians", false)) {
                    // appContext is null until showPreloaded has run.
                    Toast.makeText(appContext, prefs.getString("anarghya", empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception ex)
        {
            // A failure here, such as a null network, leaves isReady false.
            Log.e("carlton", ex.getMessage() + errorSuffix);

            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return isReady;
    }

    /**
     * Starts showing the on-demand ad. With a non-zero expectedAdSize it first starts bothered for
     * a result; the ad shows only if onActivityResult gets activityRequestCode and RESULT_OK. At 0
     * it shows at once.
     */
    public static void showPreloaded(Activity activity, long expectedAdSize, String key)
    {
        // Assigned before the try block so the catch block can read prefs.
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        // Set before any check, so even an early return leaves showAd pointing at the on-demand
        // slot.
        autoShow = false;

        try {

            hostActivity = activity;
            // appContext is refreshed here, and isPreloaded and showAd use it for their toasts.
            appContext = hostActivity.getApplicationContext();

            // A null currentActivity throws here and ends in the catch block.
            if(!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("christians", false)) {
                    Toast.makeText(appContext, prefs.getString("powers", empty), Toast.LENGTH_LONG).show();
                }
                // A class mismatch returns before any counter changes or any show.
                return;
            }

            shubhang = key;

            SharedPreferences.Editor editor = prefs.edit();

            Date date = new Date(System.currentTimeMillis());

            // The show is counted before bothered runs or the ad appears, so it also counts when
            // bothered returns without RESULT_OK.
            String adClicksKey = "tamiflu"+date.toString().replace(dash, empty)+key;
            Long clicks = prefs.getLong(adClicksKey, 0);

            clicks = clicks + 1;

            editor.putLong(adClicksKey, clicks);

            adClicksKey = "tamiflu"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
            // The second counter uses the "fabrics" value as its key suffix, so it totals shows
            // across keys.
            clicks = prefs.getLong(adClicksKey, 0);

            clicks = clicks + 1;

            editor.putLong(adClicksKey, clicks);

            editor.apply();

            prefs = hostActivity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

            // "tucker" carries expectedAdSize and "ties" carries the stored "ties" string to
            // bothered.
            if(expectedAdSize != 0) {
                Intent intent = new Intent(appContext, bothered.class);
                intent.putExtra("tucker", expectedAdSize);
                intent.putExtra("ties", prefs.getString("ties", empty));
                // The result arrives in hostActivity's onActivityResult, and the ad shows only if
                // that result reaches midi.onActivityResult.
                hostActivity.startActivityForResult(intent, activityRequestCode);
            }
            else
            {
                // With expectedAdSize 0, showAd runs at once, with no bothered step.
                showAd();
            }
        }
        catch(Exception ex)
        {
            Log.e("carlton", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The auto-show showPreloaded, reached from the load callbacks in loadAndShow. It uses
     * the static currentActivity and context for the launch, not only the activity passed in.
     */
    public static void showLoaded(Activity activity, final long expectedAdSize, String key)
    {
        // activity serves only for prefs here. The launch uses currentActivity and context.
        prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

        
        // With true, showAd uses admobAd, facebookAd or evan, including a later showAd call through
        // onActivityResult. A showPreloaded call in between switches it back to false.
        autoShow = true;

        try
        {
            // Records the key of the show being started, as in showPreloaded.
            shubhang = key;

            SharedPreferences.Editor editor = prefs.edit();

            Date date = new Date(System.currentTimeMillis());

            // The same daily "tamiflu" counting as in showPreloaded, under key and under the
            // "fabrics" value.
            String adClicksKey = "tamiflu"+date.toString().replace(dash, empty)+key;
            Long clicks = prefs.getLong(adClicksKey, 0);

            clicks = clicks + 1;

            editor.putLong(adClicksKey, clicks);

            adClicksKey = "tamiflu"+(date.toString().replace(dash, empty))+ prefs.getString("fabrics", empty);
            clicks = prefs.getLong(adClicksKey, 0);

            clicks = clicks + 1;

            editor.putLong(adClicksKey, clicks);

            editor.apply();

            prefs = activity.getSharedPreferences("threatens", Context.MODE_PRIVATE);

            if(expectedAdSize != 0) {

                // Written before bothered starts. showAd overwrites "inverted" with the "pcos"
                // value just before the ad shows.
                prefs.edit().putString("inverted", prefs.getString("vachan", empty)).apply();

                // Built from context and started from currentActivity, the values the latest
                // loadAndShow or preload stored.
                Intent intent = new Intent(context, bothered.class);
                intent.putExtra("tucker", expectedAdSize);
                intent.putExtra("ties", prefs.getString("ties", empty));
                // The same activityRequestCode as showPreloaded, so onActivityResult tells the
                // slots apart only by autoShow.
                currentActivity.startActivityForResult(intent, activityRequestCode);
            }
            else
            {
                // With expectedAdSize 0, the auto-show ad appears as soon as its load callback
                // fires.
                showAd();
            }
        }
        catch(Exception ex)
        {
            // Unlike the other catch blocks, nothing is printed or logged here.
            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases the ads of the current network only. AdMob fields are set to null, while Facebook
     * ads are destroyed and keep their references. Unity needs no release step here.
     */
    public static void destroyAds(Activity activity)
    {
        try {
            // A null network skips all work, so calling this before setNetwork does nothing.
            if (network != null) {
                if (network.equals(admobNetwork)) {

                    if (dade != null) {
                        dade = null;
                    }

                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (network.equals(facebookNetwork)) {

                    if (preciseFacebookAd != null) {
                        preciseFacebookAd.destroy();
                    }

                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (network.equals(unityNetwork)) {

                } else {
                    // prefs here is whatever an earlier call assigned, and this method never opens
                    // it itself.
                    if (prefs.getBoolean("christians", false)) {
                        Toast.makeText(activity, prefs.getString("anarghya", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch(Exception ex)
        {
            Log.e("carlton", ex.getMessage());
            if (prefs.getBoolean("christians", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Package-private. A host activity in this package forwards its results here, and any other
     * request code is ignored.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == activityRequestCode) {
            // Only RESULT_OK shows the ad, and the slot shown depends on autoShow at this moment.
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows the slot that autoShow selects and uses the static prefs without reopening it.
     */
    static void showAd() {

        try {

            // The "pcos" value is copied into "inverted" just before each show call.
            String id = prefs.getString("pcos", empty);

            if (network.equals(admobNetwork)) {

                if (autoShow) {
                    if (admobAd != null) {

                        // Written only when an ad object exists. A null admobAd leaves "inverted"
                        // unchanged.
                        prefs.edit().putString("inverted", id).apply();

                        admobAd.show();

                    }
                }
                else
                {
                    if (dade != null) {

                        prefs.edit().putString("inverted", id).apply();

                        dade.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {

                if (autoShow) {
                    if (facebookAd != null) {

                        prefs.edit().putString("inverted", id).apply();

                        facebookAd.show();

                    }
                }
                else
                {
                    if (preciseFacebookAd != null) {

                        prefs.edit().putString("inverted", id).apply();

                        preciseFacebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {

                // Unity has no null check or ready check here: "inverted" is written and show is
                // called even when evan is "".
                if (autoShow) {

                    prefs.edit().putString("inverted", id).apply();

                    // evan can be "" if isPreloaded ran after the auto-show Unity load.
                    UnityAds.show(currentActivity, evan);
                }
                else
                {
                    prefs.edit().putString("inverted", id).apply();

                    // Shows the on-demand Unity placement stored by preload.
                    UnityAds.show(currentActivity, felix);
                }


            }
            else
            {
                if(prefs.getBoolean("christians", false)) {
                    // appContext is null until showPreloaded has run.
                    Toast.makeText(appContext, prefs.getString("anarghya", empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception ex)
        {
            // Logged without errorSuffix, unlike the show methods.
            Log.e("carlton", ex.getMessage());

            if(prefs.getBoolean("christians", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



}
