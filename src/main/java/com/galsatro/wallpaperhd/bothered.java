package com.galsatro.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Wait screen shown before an ad: shows "ties" for "tucker" milliseconds, then returns RESULT_OK so
 * the caller's onActivityResult hands it to midi.onActivityResult. Leaving earlier returns no OK.
 */
public class bothered extends Activity {

    private final Handler handler = new Handler();

    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("ties"));
        setContentView(text);
        handler.postDelayed(done, getIntent().getLongExtra("tucker", 0L));
    }
}
