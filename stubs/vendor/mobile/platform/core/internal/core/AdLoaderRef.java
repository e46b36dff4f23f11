// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// a banner's link to the controller of its remote loader.
package vendor.mobile.platform.core.internal.core;

public class AdLoaderRef {
    public RemoteAdController controller = new RemoteAdController();
}
