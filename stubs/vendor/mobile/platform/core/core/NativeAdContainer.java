// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// the data of a loaded native ad.
package vendor.mobile.platform.core.core;

import android.graphics.drawable.Drawable;

public class NativeAdContainer {

    public abstract static class NativeAdData {
        public abstract Drawable getMediaContent();
        public abstract Double getStarRating();
        public abstract void release();
    }
}
