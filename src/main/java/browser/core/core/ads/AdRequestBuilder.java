package browser.core.core.ads;

import android.app.Activity;

import vendor.mobile.platform.core.core.AdRequest;

// Builds the request for one kind of ad: 0 the full-screen ad, 1 the primary native loader,
// 2 the secondary one.
public class AdRequestBuilder {

    public AdRequestBuilder(Activity activity) {
    }

    public AdRequest build(int kind) {
        return new AdRequest(kind);
    }
}
