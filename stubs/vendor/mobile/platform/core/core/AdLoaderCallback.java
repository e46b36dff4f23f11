// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// a native ad loader; load takes the request it is given as its current request.
package vendor.mobile.platform.core.core;

public class AdLoaderCallback {
    public AdRequest request;

    public void load(AdRequest request) {
        this.request = request;
    }
}
