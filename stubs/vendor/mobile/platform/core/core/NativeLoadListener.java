// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// the events of a loaded full-screen ad.
package vendor.mobile.platform.core.core;

public interface NativeLoadListener {
    void onCancelled();
    void onError(AdFailure failure);
    void onShown();
    void onLoaded();
}
