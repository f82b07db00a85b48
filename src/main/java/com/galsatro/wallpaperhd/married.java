/*
 * Reads many strings, longs and a Gson-decoded interrupt object from the "threatens" preferences
 * file, and uses them for button labels, texts, URLs and decisions. onCreate picks one of two text
 * layouts from stored counters and midi results, may show an ad through midi.loadAndShow, and may
 * preload another under the aired key. RateClick then opens a stored URL, starts keeps, or goes to
 * a store page and raises the "malicious" counter; AdClick shows a preloaded item or finishes. The
 * "inverted" preference is shared state: onCreate, onDestroy and later resumes reset it to dyson,
 * RateClick sets it to memorandum before opening a URL, and onResume reads it to decide whether
 * the activity stays open.
 */
package com.galsatro.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class married extends Activity
{

    /**
     * Labelled from "behalf" and handled by RateClick; can be hidden and centred in onCreate.
     */
    Button payload;
    /**
     * Labelled from "australia" and handled by AdClick; hidden when shouldGoBack holds.
     */
    Button readily;
    SharedPreferences prefs;
    SharedPreferences.Editor sutton;
    interrupt config;
    private InterstitialAd supervised;
    String dyson, tiffany,
            aired, harvested, citysearch, memorandum, fprintf,
            vikas, sumedh, exchanged, mondays, listings, swinging, standing;
    String prabodh, habit, diablo, hank;
    String aluminum,
            plateau,
            ants,
            century, wavelength, laguna;
    /**
     * Flags added to the browser intent in RateClick.
     */
    int couple;
    /**
     * Counters loaded from preference longs; saul mirrors "malicious" and holocaust mirrors
     * "multicast", and both are raised in memory alongside the stored value so later checks in
     * this instance see the new count at once.
     */
    long confidence, punishment, blows, campground, fake, saul, holocaust;
    /**
     * Counts onResume calls on this instance; the first one comes right after onCreate and is only
     * counted.
     */
    long wednesdays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        config = new interrupt();
        prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
        dyson = prefs.getString("lotus", "");
        tiffany = prefs.getString("neck", "");
        aired = prefs.getString("pavan", "");
        harvested = prefs.getString("vachan", "");
        citysearch = prefs.getString("pcos", "");
        memorandum = prefs.getString("knights", "");
        fprintf = prefs.getString("fabrics", "");
        vikas = prefs.getString("viva", "");
        sumedh = prefs.getString("lungs", "");
        exchanged = prefs.getString("lawful", "");
        mondays = "";
        listings = prefs.getString("comforter", "");
        swinging = prefs.getString("bohemian", "");
        standing = prefs.getString("marut", "");
        prabodh = prefs.getString("jasbeer", "");
        habit = prefs.getString("deliver", "");
        diablo = prefs.getString("panoramic", "");
        hank = prefs.getString("ipod", "");
        aluminum = prefs.getString("holdem", "");
        plateau = prefs.getString("macros", "");
        ants = prefs.getString("playlist", "");
        century = prefs.getString("detention", "");
        wavelength = prefs.getString("dragons", "");
        laguna = prefs.getString("marc", "");
        // Uses "repealed", or wavelength when that key is absent; the string must be a decimal
        // integer or Integer.parseInt throws NumberFormatException.
        couple = Integer.parseInt(prefs.getString("repealed", wavelength));
        // Sets the starting state that onResume treats as a reason to stay open.
        getSharedPreferences("threatens", Context.MODE_PRIVATE).edit().putString("inverted", dyson).apply();
        String jsondab = prefs.getString("saeed", "");
        Gson gson = new Gson();
        // The decoded object supplies charudatta31, charudatta32, figured, drunk and rama to the
        // checks below.
        interrupt obj = gson.fromJson(jsondab, interrupt.class);
        confidence = prefs.getLong("hickory", 0);
        punishment = prefs.getLong("burners", 0);
        blows = prefs.getLong("taxis", 0);
        campground = prefs.getLong("outfit", 0);
        fake = prefs.getLong("casserole", 0);
        saul = prefs.getLong("malicious", 0);
        holocaust = prefs.getLong("multicast", 0);
        setContentView(R.layout.cummings);
        payload = findViewById(R.id.skipping);
        payload.setText(prefs.getString("behalf", ""));
        readily = findViewById(R.id.represents);
        readily.setText(prefs.getString("australia", ""));
        payload.setOnClickListener(new RateClick());
        readily.setOnClickListener(new AdClick());
        Button jeni = findViewById(R.id.specialize);
        RatingBar star = findViewById(R.id.attorney);
        // Hidden by default; only the else branch below shows it.
        star.setVisibility(View.GONE);
        jeni.setOnClickListener(new CloseClick());
        // The null guard keeps joseph from receiving null.
        if (obj.charudatta31 == null) { obj.charudatta31 = ""; }
        // Called before any other midi call in this activity.
        midi.loadSettings(married.this);
        joseph rules = new joseph(obj.charudatta31);
        // Requires both midi counts for tiffany to be below the joseph limits, "malicious" to be
        // 0, "shallow" true, and isAdDue to agree; for example showLimit 3 with showsToday 3 makes
        // it false whatever the rest says.
        boolean adDue = midi.showsToday(this, tiffany) < rules.showLimit && midi.clicksToday(this, tiffany) < rules.clickLimit &&
                prefs.getLong("malicious", 0) < 1 && prefs.getBoolean("shallow", false) && midi.isAdDue(this,
                tiffany, rules.skipAttempts, rules.attemptInterval, rules.rollLimit);
        // adDue is computed first because it also picks the layout: "spares" text when any of the
        // four tests holds, otherwise "compton" text with the rating bar shown.
        if (midi.showsToday(this, fprintf) != 0 || adDue || saul >= 1 || holocaust >= 5) {
            TextView betty = findViewById(R.id.babe);
            betty.setText(prefs.getString("spares", ""));
        } else {
            TextView betty = findViewById(R.id.babe);
            betty.setText(prefs.getString("compton", ""));
            star.setVisibility(View.VISIBLE);
            // obj is replaced by a fresh decode, so from here on it is the second copy.
            jsondab = prefs.getString("saeed", "");
            gson = new Gson();
            obj = gson.fromJson(jsondab, interrupt.class);
            if (obj.charudatta32 == null) { obj.charudatta32 = ""; }
            new joseph(obj.charudatta32);
            // && binds tighter than ||, so this is true when the first group holds, or when blows
            // + campground > 15 and confidence + punishment > 1; for example blows 10, campground
            // 6, confidence 1 and punishment 1 give 16 > 15 and 2 > 1, which is true whatever the
            // first group says.
            boolean shouldGoBack = (!prefs.getBoolean("shallow", false) || midi.showsToday(this, fprintf) == 0)
                    && confidence + punishment > obj.figured && obj.drunk.equals(laguna)
                    || blows + campground > 15 && confidence + punishment > 1;
            // Hides the second button and centres the first. The stored "multicast" count and the
            // holocaust field are raised together, so the holocaust >= 5 test in RateClick sees the
            // new value.
            if (shouldGoBack) {
                Button billy = findViewById(R.id.represents);
                billy.setVisibility(Button.GONE);
                Button interstate = findViewById(R.id.skipping);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams)interstate.getLayoutParams();
                // Passing 0 removes the right-alignment rule so that it does not compete with
                // centring.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                interstate.setLayoutParams(layoutParams);
                sutton = prefs.edit();
                sutton.putLong("multicast", ( prefs.getLong("multicast", 0) + 1 ));
                sutton.apply();
                prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
                holocaust += 1;
            }
        }
        TextView dat = findViewById(R.id.decorated);
        dat.setText(prefs.getString("burst", ""));
        TextView why = findViewById(R.id.zhang);
        why.setText(prefs.getString("gangol", ""));
        // Shows only when the first adDue check held, after the texts are set.
        if (adDue) {
            midi.setNetwork(rules.network);
            midi.loadAndShow(rules.adKey, this, rules.waitMillis, tiffany);
        }
        // In the first branch obj is still the first decoded copy, whose charudatta32 was never
        // guarded, so the guard is needed here.
        if (obj.charudatta32 == null) { obj.charudatta32 = ""; }
        // Rebuilt from charudatta32, so the network and adKey below come from the second setting,
        // not the first.
        rules = new joseph(obj.charudatta32);
        // Unlike the first check, this one has no isAdDue condition.
        adDue = midi.
                showsToday(this, aired) < rules.showLimit && midi.clicksToday(this, aired) < rules.clickLimit &&
                prefs.getLong("malicious", 0) < 1 && prefs.getBoolean("shallow", false);
        if (adDue) {
            midi.setNetwork(rules.network);
            midi.preload(rules.adKey, this, aired);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Resets "inverted" so the next instance starts from dyson.
        getSharedPreferences("threatens", Context.MODE_PRIVATE).edit().putString("inverted", dyson).apply();
        super.onDestroy();
    }

    /**
     * Its fields are set when onCreate builds the listener, so windows reflects "saeed" as it was
     * at that moment.
     */
    class RateClick implements Button.OnClickListener
    {
        String jsondab = prefs.getString("saeed", "");
        Gson gson = new Gson();
        interrupt windows = gson.fromJson(jsondab, interrupt.class);
        @Override
        public void onClick(View v)
        {
            // The same tests as the first layout choice, minus adDue; saul and holocaust are the
            // in-memory values that this class and onCreate raise.
            if (midi.showsToday(married.this, fprintf) != 0 || saul >= 1
                    || holocaust >= 5) {
                // Reads as (sum is even and rama matches vikas) or rama matches sumedh; for
                // example confidence 3 and punishment 1 give 4, which is even.
                if ((confidence + punishment) % 2 == 0 && windows.rama.toLowerCase().equals(vikas)
                    || (windows.rama.toLowerCase().equals(sumedh))) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ants + prefs.getString("wrought", "")));
                    browserIntent.addFlags(couple);
                    try {
                        // On return, onResume finishes the activity unless memorandum equals
                        // harvested or dyson, or equals citysearch while midi.shubhang equals
                        // tiffany.
                        getSharedPreferences("threatens", Context.MODE_PRIVATE).edit().
                                putString("inverted", memorandum).apply();
                        startActivity(browserIntent);
                    }
                    catch (ActivityNotFoundException e) { finish(); }
                } else { startActivity(new Intent(married.this, keeps.class)); }
            } else {
                try {
                    // If openStorePage throws, the counter updates below are skipped.
                    openStorePage(married.this, married.this.getPackageName());
                    sutton = prefs.edit();
                    // Once "malicious" reaches 1, every adDue test fails and later clicks take the
                    // first branch through saul.
                    sutton.putLong("malicious", ( 1 + prefs.getLong("malicious", 0) ));
                    sutton.apply();
                    prefs = getSharedPreferences("threatens", Context.MODE_PRIVATE);
                    saul += 1;
                }
                catch (ActivityNotFoundException e) { finish(); }
            }
        }
    }


    /**
     * Searches the activities that resolve aluminum + packageName for one whose app package equals
     * exchanged and launches it explicitly; only if none matches does it open plateau +
     * packageName implicitly, which can throw ActivityNotFoundException back to RateClick.
     */
    public void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(aluminum + packageName));
        PackageManager pm = context.getPackageManager();
        boolean openWebPage = false;
        for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
            if (ri.activityInfo.applicationInfo.packageName
                    .equals(exchanged)) {
                ActivityInfo ai = ri.activityInfo;
                ComponentName component = new ComponentName(
                        ai.applicationInfo.packageName, ai.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                context.startActivity(intent);
                // openWebPage is true exactly when the matching activity was launched.
                openWebPage = true;
                break;
            }
        }
        if (!openWebPage) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(plateau + packageName));
            context.startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wednesdays += 1;
        // Decisions start from the second resume, that is, after returning from another screen.
        if (wednesdays > 1) {
            boolean staysOpen = false;
            if (wednesdays > 1) {
                // Checked in order and the first match wins: harvested stays open, citysearch
                // stays open only when midi.shubhang equals tiffany, dyson stays open, and
                // anything else finishes.
                if (getSharedPreferences("threatens", Context.MODE_PRIVATE).
                        getString("inverted", "").equals(harvested)) {
                    staysOpen = true;
                } else if (getSharedPreferences("threatens", Context.MODE_PRIVATE).
                        getString("inverted", "").equals(citysearch)) {
                    if (midi.shubhang.equals(tiffany)) {
                        staysOpen = true;
                    } else {
                        staysOpen = false;
                    }
                } else if (getSharedPreferences("threatens", Context.MODE_PRIVATE).
                        getString("inverted", "").equals(dyson)) {
                    staysOpen = true;
                } else {
                    staysOpen = false;
                }
            }
            if (staysOpen) {
                String jsondab = prefs.getString("saeed", "");
                Gson gson = new Gson();
                interrupt obj = gson.fromJson(jsondab, interrupt.class);
                if (obj.charudatta32 == null) { obj.charudatta32 = ""; }
                joseph rules = new joseph(obj.charudatta32);
                // The same conditions as the second check in onCreate, read fresh from
                // preferences.
                boolean adDue = (midi.showsToday(this, aired) < rules.showLimit && midi.clicksToday(this, aired) < rules.clickLimit
                        && prefs.getLong("malicious", 0) < 1 && prefs.getBoolean("shallow", false));
                if (adDue) {
                    // When isPreloaded is true and brahmabrata equals aired, nothing is shown.
                    if (midi.isPreloaded(this)) {
                        if (!midi.brahmabrata.equals(aired)) {
                            midi.destroyAds(this);
                            midi.setNetwork(rules.network);
                            midi.preload(rules.adKey, this, aired);
                        }
                    } else {
                        midi.setNetwork(rules.network);
                        midi.preload(rules.adKey, this, aired);
                    }
                }
            }
            // Both branches reset "inverted" to dyson, so the next resume stays open unless
            // RateClick changes it again.
            if (!staysOpen) {
                getSharedPreferences("threatens", Context.MODE_PRIVATE).edit().putString("inverted", dyson).apply();
                finish();
            } else {
                getSharedPreferences("threatens", Context.MODE_PRIVATE).edit().putString("inverted", dyson).apply();
            }
        }
    }

    class CloseClick implements Button.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Closes without touching "inverted"; onDestroy resets it.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Forwards results to midi without calling super.
        midi.onActivityResult(requestCode, resultCode, data);
    }

    class AdClick implements Button.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Decodes again on each click so it uses the current stored setting.
            String jsondab = prefs.getString("saeed", "");
            Gson gson = new Gson();
            interrupt obj = gson.fromJson(jsondab, interrupt.class);
            if (obj.charudatta32 == null) { obj.charudatta32 = ""; }
            joseph rules = new joseph(obj.charudatta32);
            // The same conditions as the second check in onCreate, plus isAdDue. If any of
            // them fails, the activity finishes.
            if (midi.showsToday(married.this,
                    aired) < rules.showLimit && midi.clicksToday(married.this, aired) < rules.clickLimit &&
                    prefs.getLong("malicious", 0) < 1 && prefs.getBoolean("shallow", false) && midi.isAdDue(married.this,
                    aired, rules.skipAttempts, rules.attemptInterval, rules.rollLimit)) {
                if (midi.isPreloaded(married.this)) {
                    // Shows the preloaded item with waitMillis from joseph.
                    midi.showPreloaded(married.this, rules.waitMillis, aired);
                } else {
                    finish();
                }
            } else finish();
        }
    }

}
