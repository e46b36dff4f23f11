// Stand-in for the AppLovin MAX SDK: no network; an interstitial that is ready once loaded,
// until it is shown; destroy drops what it holds.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxInterstitialAd {
    public Context context;
    private boolean ready;

    public MaxInterstitialAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
    }

    public void destroy() {
        context = null;
        ready = false;
    }
}
