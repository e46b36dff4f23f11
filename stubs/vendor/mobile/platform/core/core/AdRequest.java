// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// an ad request, carrying the kind of ad it was built for.
package vendor.mobile.platform.core.core;

public class AdRequest {
    public final int kind;

    public AdRequest(int kind) {
        this.kind = kind;
    }
}
