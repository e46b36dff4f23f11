// Stand-in for the AppLovin MAX SDK: no network; a banner whose auto refresh keeps the state
// it is set to; destroy drops what it holds.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAdView {
    public Context context;
    public boolean autoRefresh = true;

    public MaxAdView(Context context) {
        this.context = context;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        context = null;
    }
}
