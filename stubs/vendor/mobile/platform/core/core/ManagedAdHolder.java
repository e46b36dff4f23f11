// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// the view behind a banner, holding the reference to its remote loader until released.
package vendor.mobile.platform.core.core;

import android.content.Context;
import android.view.View;

import vendor.mobile.platform.core.internal.core.AdLoaderRef;

public class ManagedAdHolder extends View {
    public AdLoaderRef loaderRef = new AdLoaderRef();

    public ManagedAdHolder(Context context) {
        super(context);
    }

    public void release() {
        loaderRef = null;
    }
}
