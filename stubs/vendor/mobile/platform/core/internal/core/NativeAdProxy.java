// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// a native ad whose texts are read from its remote side; release drops them all.
package vendor.mobile.platform.core.internal.core;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import vendor.mobile.platform.core.core.NativeAdContainer;

/**
 * Native ad data kept in plain fields: the getters return what was assigned and release nulls all
 * four, so later getters give null. Remote's texts are fixed at construction, and its getters
 * declare RemoteException but never throw it here.
 */
public class NativeAdProxy extends NativeAdContainer.NativeAdData {
    public Remote remote;
    public Icon icon;
    public Double starRating;
    public Drawable mediaContent;

    public NativeAdProxy(Remote remote) {
        this.remote = remote;
    }

    @Override
    public Drawable getMediaContent() {
        return mediaContent;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public void release() {
        remote = null;
        icon = null;
        starRating = null;
        mediaContent = null;
    }

    public static class Remote {
        private final String headline;
        private final String body;
        private final String callToAction;
        private final String advertiser;

        public Remote(String headline, String body, String callToAction, String advertiser) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.advertiser = advertiser;
        }

        public String getHeadline() throws RemoteException {
            return headline;
        }

        public String getBody() throws RemoteException {
            return body;
        }

        public String getCallToAction() throws RemoteException {
            return callToAction;
        }

        public String getAdvertiser() throws RemoteException {
            return advertiser;
        }
    }

    public static class Icon {
        public final Drawable drawable;

        public Icon(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
