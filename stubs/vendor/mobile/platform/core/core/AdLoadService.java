// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// a load succeeds at once and hands a new handle to its callback; show reports shown, then
// dismissed, as if the user closed the ad.
package vendor.mobile.platform.core.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdLoadService {

    public interface AdLoadCallback {
        void onLoaded(NativeAdLoadHandle handle);
        void onLoadFailed(AdLoadError loadError);
    }

    public static class NativeAdLoadHandle {
        public final Context context;
        public final String adUnitId;
        public final AdRequest request;
        private NativeLoadListener listener;

        private NativeAdLoadHandle(Context context, String adUnitId, AdRequest request) {
            this.context = context;
            this.adUnitId = adUnitId;
            this.request = request;
        }

        public static void load(Context context, String adUnitId, AdRequest request,
                AdLoadCallback callback) {
            Log.i("AdLoadService", "load " + adUnitId + ", request kind " + request.kind);
            callback.onLoaded(new NativeAdLoadHandle(context, adUnitId, request));
        }

        public void setListener(NativeLoadListener listener) {
            this.listener = listener;
        }

        public void show(Activity activity) {
            if (listener != null) {
                listener.onShown();
                listener.onCancelled();
            }
        }
    }
}
