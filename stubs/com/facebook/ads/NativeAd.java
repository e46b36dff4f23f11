// Stand-in for the Facebook Audience Network SDK: no network; a native ad; destroy drops what it holds.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public Context context;

    public NativeAd(Context context) {
        this.context = context;
    }

    public void destroy() {
        context = null;
    }
}
