// Stand-in for the Facebook Audience Network SDK: no network; the events of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
    void onError(Ad ad, AdError error);
    void onAdClicked(Ad ad);
    void onInterstitialDisplayed(Ad ad);
    void onLoggingImpression(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
