/*
 * Shows the launch screen and hands its banner container to an AdSlotManager, which loads a native
 * ad and an interstitial during onCreate and is destroyed in onDestroy. The Activity is the
 * manager's callback and only logs each ad event under its tag; the tests read these log lines
 * back.
 */
package browser.core.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import browser.core.core.ads.AdSlotManager;

import com.wingnercompany.proxybrowser.R;

// The app's start: a screen with its banner container, whose ads an AdSlotManager handles.
public class LauncherActivity extends Activity implements AdSlotManager.AdCallback {
    private static final String TAG = "LauncherActivity";

    public AdSlotManager adSlotManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        adSlotManager = new AdSlotManager(this, findViewById(R.id.banner_container), this);
        adSlotManager.loadNativeAd();
        adSlotManager.loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the manager drops its callback to this Activity while
        // the Activity still exists.
        adSlotManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdReady() {
        Log.i(TAG, "onAdReady");
    }

    @Override
    public void onAdFailed(int adType) {
        Log.i(TAG, "onAdFailed " + adType);
    }

    @Override
    public void onAdClosed() {
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdSkipped(int adType) {
        Log.i(TAG, "onAdSkipped " + adType);
    }

    @Override
    public void onAdProgress(int progress) {
        Log.i(TAG, "onAdProgress " + progress);
    }
}
