package browser.core.core.ads;

// Calls to tryShowInterstitial since the last show, shared by every AdSlotManager.
public class AdCounter {
    public static int count;
}
