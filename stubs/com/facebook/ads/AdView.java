// Stand-in for the Facebook Audience Network SDK: no network; a banner; destroy drops what it holds.
package com.facebook.ads;

import android.content.Context;

public class AdView implements Ad {
    public Context context;

    public AdView(Context context) {
        this.context = context;
    }

    public void destroy() {
        context = null;
    }
}
