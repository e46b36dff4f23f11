package browser.core.core;

// Hub of the app's ad events; each Activity's listener is reached through its injected holder.
public class AdEventHub {

    public interface AdEventListener {
    }
}
