package browser.core.core.inject;

import browser.core.core.AdEventHub;

import java.lang.ref.WeakReference;

// The holder injected for each Activity.
public class ActivityAdHolder {
    public WeakReference<AdEventHub.AdEventListener> listenerRef = new WeakReference<>(null);
}
