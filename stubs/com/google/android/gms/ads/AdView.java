// Stand-in for the Google Mobile Ads SDK: no network; a banner view, a ManagedAdHolder.
package com.google.android.gms.ads;

import android.content.Context;

import vendor.mobile.platform.core.core.ManagedAdHolder;

public class AdView extends ManagedAdHolder {
    public AdView(Context context) {
        super(context);
    }
}
