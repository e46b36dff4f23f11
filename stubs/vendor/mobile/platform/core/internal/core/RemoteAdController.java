// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// the remote side of a banner; pause and resume keep the state they set.
package vendor.mobile.platform.core.internal.core;

import android.os.RemoteException;

public class RemoteAdController {
    public boolean paused;

    public void pause() throws RemoteException {
        paused = true;
    }

    public void resume() throws RemoteException {
        paused = false;
    }
}
