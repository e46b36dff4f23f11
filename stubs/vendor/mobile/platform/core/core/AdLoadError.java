// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// why an ad failed to load.
package vendor.mobile.platform.core.core;

public class AdLoadError {
    public final int code;
    public final String message;
    public final String keywords;

    public AdLoadError(int code, String message, String keywords) {
        this.code = code;
        this.message = message;
        this.keywords = keywords;
    }
}
