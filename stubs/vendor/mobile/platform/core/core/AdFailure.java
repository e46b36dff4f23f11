// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// a failure to show an ad, as handed to NativeLoadListener.onError.
package vendor.mobile.platform.core.core;

public class AdFailure {
}
