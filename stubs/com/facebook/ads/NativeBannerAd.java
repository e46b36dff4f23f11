// Stand-in for the Facebook Audience Network SDK: no network; a native banner; destroy drops what it holds.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    public Context context;

    public NativeBannerAd(Context context) {
        this.context = context;
    }

    public void destroy() {
        context = null;
    }
}
