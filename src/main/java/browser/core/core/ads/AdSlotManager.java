/*
 * Loads ads through several ad SDKs for one Activity, keeps the resulting ad objects in fields,
 * and later shows or releases them. loadNativeAd installs two listeners and then calls
 * loadRandomBanner, which picks a slot ID at random from a JSON list in PreferenceStore and
 * requests an ad; the loaded handle ends up in loaderAdMob. tryShowInterstitial counts calls in
 * the static AdCounter.count and, once the threshold is reached, shows the first ready ad among
 * the stored objects. Results reach the caller through AdCallback, and destroy() releases every
 * stored ad object and drops the callback.
 */
package browser.core.core.ads;

import browser.core.core.AdEventHub;
import browser.core.core.PreferenceStore;
import browser.core.core.inject.AdContextHelper;

import vendor.mobile.platform.core.internal.core.RemoteAdController;
import vendor.mobile.platform.core.internal.core.NativeAdProxy;
import vendor.mobile.platform.core.core.AdFailure;
import vendor.mobile.platform.core.core.AdRequest;
import vendor.mobile.platform.core.core.AdLoadService;
import vendor.mobile.platform.core.core.AdLoaderCallback;
import vendor.mobile.platform.core.core.NativeAdContainer;
import vendor.mobile.platform.core.core.NativeLoadListener;
import vendor.mobile.platform.core.core.AdLoadError;
import vendor.mobile.platform.core.platform.Logger;
import text.core.core.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.wingnercompany.proxybrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

// Per-Activity helper that loads, shows and releases banner, native and
// interstitial ads. Slot IDs are picked at random from lists kept in preferences.
public class AdSlotManager {

    /**
     * Each load and show method returns early when this reference has been cleared, so no request
     * or show starts after the Activity is gone.
     */
    public final WeakReference<Activity> activityRef;

    // Obtained from the activity's injected holder at construction time.
    public AdEventHub.AdEventListener activityHolder;
    /**
     * requestPrimaryAd calls load on this directly, so it must be assigned before that method
     * runs.
     */
    public AdLoaderCallback primaryLoader;
    /**
     * requestSecondaryAd calls load on this directly, so it must be assigned before that method
     * runs.
     */
    public AdLoaderCallback loaderFacebookAd;

    // Native ads, released in destroy().
    public NativeAdContainer.NativeAdData nativeAdHolder;
    public NativeAdContainer.NativeAdData crossPromoAdHolder;

    /**
     * setBannerVisible resumes or pauses its remote controller along with the container's
     * visibility, and destroy() releases it.
     */
    public com.google.android.gms.ads.AdView googleBannerView;

    public boolean autoReload;      // reload after an ad is dismissed
    /**
     * Set in onLoadFailed when the keywords contain a second marker string. tryShowInterstitial
     * then calls loadRandomBanner after its show attempt, and loadRandomBanner clears the flag.
     */
    public boolean retryOnNext;     // reload after the next show attempt
    /**
     * Cleared at the start of requestPrimaryAd.
     */
    public boolean reloadPending;
    /**
     * Set when a load fails with code 0 and keywords containing errorMarker; in that case no
     * callback fires. loadRandomBanner clears it when it starts the next request.
     */
    public boolean pendingLoad;
    /**
     * Cleared at the start of requestSecondaryAd.
     */
    public boolean crossPromoLoadPending;

    public AdCallback callback;
    /**
     * Worked example: with nativeRef 3, tryShowInterstitial(false) skips on calls 1 and 2 and
     * shows on call 3, while tryShowInterstitial(true) waits for call 6. At 0, every call meets
     * the threshold.
     */
    public int nativeRef; // number of calls needed before an interstitial is shown

    public String tag = AdSlotManager.class.getSimpleName();
    /**
     * onLoadFailed searches the failure keywords for this string to pick out the one failure that
     * only sets pendingLoad.
     */
    public String errorMarker = StringDecoder.decode(-4102449210811L);

    /**
     * Holds the handle from the latest successful load, and a non-null value is what
     * tryShowInterstitial treats as a ready ad. onShown, onCancelled and onError each clear it, so
     * a handle is shown once.
     */
    public AdLoadService.NativeAdLoadHandle loaderAdMob;
    /**
     * Built in loadNativeAd and attached to each handle as it arrives in adLoadListener.onLoaded.
     */
    public NativeLoadListener loaderCallback;
    /**
     * loadRandomBanner passes this to every request, so loadNativeAd must run first for results to
     * be handled.
     */
    public AdLoadService.AdLoadCallback adLoadListener;

    public MaxAdView maxBannerAdView;
    public MaxInterstitialAd maxInterstitial;
    public InterstitialAdListener interstitialListener;
    public WeakReference<FrameLayout> containerRef;

    // Facebook ad objects, released in destroy().
    public com.facebook.ads.AdView fbAudienceNativeAdView;
    public NativeBannerAd facebookNativeBanner;
    public NativeAd audienceNativeAdRef;

    /**
     * tryShowInterstitial checks isAdLoaded on this before calling show().
     */
    public InterstitialAd fbInterstitialRef;
    public MaxAdView maxBannerAd;

    /**
     * The shown code passes ad type 0 to onAdFailed for the loadRandomBanner path and 1 for
     * loadInterstitial. onAdClosed is also sent when no ad is shown, so the caller can carry on in
     * either case.
     */
    public interface AdCallback {
        void onAdReady();
        void onAdFailed(int adType);
        void onAdClosed();
        void onAdSkipped(int adType);
        void onAdProgress(int progress);
    }

    /**
     * Registers the asset views of a Google native ad layout, fills them from adData, and hides
     * any view whose asset is missing. adData must be a NativeAdProxy, since its remote object and
     * icon are read directly. The call-to-action view must be a Button and the headline, body and
     * advertiser views TextViews. The media view is wired only when isLarge is set.
     */
    public static void bindNativeView(
            AdSlotManager manager,
            NativeAdContainer.NativeAdData adData,
            com.google.android.gms.ads.nativead.NativeAdView adView,
            boolean isLarge) {
        // Only large layouts register a media view; the media content step below is also gated on
        // isLarge.
        if (isLarge) {
            com.google.android.gms.ads.nativead.MediaView mediaView =
                adView.findViewById(R.id.k0);
            adView.setMediaView(mediaView);
        }
        adView.setHeadlineView(adView.findViewById(R.id.ju));
        adView.setAdvertiserView(adView.findViewById(R.id.jp));
        adView.setBodyView(adView.findViewById(R.id.jq));
        adView.setCallToActionView(adView.findViewById(R.id.js));
        adView.setIconView(adView.findViewById(R.id.jo));
        adView.setStarRatingView(adView.findViewById(R.id.k1));
        // A RemoteException from a remote getter is logged and treated as a null value. The text
        // is then cleared instead of the bind failing, and the same pattern covers every remote
        // read below.
        if (adView.getHeadlineView() != null) {
            NativeAdProxy headlineProxy = (NativeAdProxy) adData;
            String headline;
            try {
                headline = headlineProxy.remote.getHeadline();
            } catch (RemoteException e) {
                Logger.warn("", e);
                headline = null;
            }
            ((TextView) adView.getHeadlineView()).setText(headline);
            String headlineAgain;
            try {
                headlineAgain = headlineProxy.remote.getHeadline();
            } catch (RemoteException e) {
                Logger.warn("", e);
                headlineAgain = null;
            }
            ((TextView) adView.getHeadlineView()).setText(headlineAgain);
        }
        if (isLarge && adView.getMediaView() != null) {
            if (adData.getMediaContent() != null) {
                adView.getMediaView().setMediaContent(adData.getMediaContent());
            }
        }
        NativeAdProxy proxy = (NativeAdProxy) adData;
        String body;
        try {
            body = proxy.remote.getBody();
        } catch (RemoteException e) {
            Logger.warn("", e);
            body = null;
        }
        // A missing body hides the view with GONE so it takes no space. The same null test drives
        // the call-to-action and advertiser views below.
        if (body == null) {
            if (adView.getBodyView() != null) adView.getBodyView().setVisibility(View.GONE);
        } else {
            if (adView.getBodyView() != null) adView.getBodyView().setVisibility(View.VISIBLE);
            String bodyText;
            try {
                bodyText = proxy.remote.getBody();
            } catch (RemoteException e) {
                Logger.warn("", e);
                bodyText = null;
            }
            // Small layouts cut long bodies: a 100-character body becomes its first 90 characters
            // plus a suffix from StringDecoder. A body of exactly 93 characters is left whole,
            // because only lengths above 93 are cut.
            if (bodyText != null && bodyText.length() > 93 && !isLarge) {
                bodyText = bodyText.substring(0, 90) + StringDecoder.decode(-4411686856123L);
            }
            ((TextView) adView.getBodyView()).setText(bodyText);
        }
        String callToAction;
        try {
            callToAction = proxy.remote.getCallToAction();
        } catch (RemoteException e) {
            Logger.warn("", e);
            callToAction = null;
        }
        if (callToAction == null) {
            if (adView.getCallToActionView() != null) adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            if (adView.getCallToActionView() != null) adView.getCallToActionView().setVisibility(View.VISIBLE);
            // This cast requires the call-to-action view to be a Button; any other view type
            // throws ClassCastException here.
            Button callToActionButton = (Button) adView.getCallToActionView();
            String callToActionText;
            try {
                callToActionText = proxy.remote.getCallToAction();
            } catch (RemoteException e) {
                Logger.warn("", e);
                callToActionText = null;
            }
            callToActionButton.setText(callToActionText);
        }
        if (adView.getIconView() != null) {
            if (proxy.icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(proxy.icon.drawable);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getStarRatingView() != null) {
            // Unlike the other assets, a missing rating uses INVISIBLE, so the rating bar keeps
            // its space in the layout.
            if (adData.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(adData.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getAdvertiserView() != null) {
            String advertiser;
            try {
                advertiser = proxy.remote.getAdvertiser();
            } catch (RemoteException e) {
                Logger.warn("", e);
                advertiser = null;
            }
            if (advertiser == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                TextView advertiserView = (TextView) adView.getAdvertiserView();
                String advertiserText = null;
                try {
                    advertiserText = proxy.remote.getAdvertiser();
                } catch (RemoteException e) {
                    Logger.warn("", e);
                }
                advertiserView.setText(advertiserText);
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // Called last, after every asset view has been registered and filled, so the ad is bound
        // to the complete view set.
        adView.setNativeAd(adData);
    }

    // Sets up the show and load callbacks, then requests an ad through loadRandomBanner().
    public void loadNativeAd() {
        if (activityRef.get() == null) return;

        // The show listener is built first because adLoadListener attaches it to each handle it
        // receives.
        loaderCallback = new NativeLoadListener() {
            // On dismissal the caller is told, the used handle is dropped and, with autoReload
            // set, the next ad is requested at once.
            @Override
            public void onCancelled() {
                if (callback != null) callback.onAdClosed();
                loaderAdMob = null;
                if (autoReload) loadRandomBanner();
            }
            // On a show error the caller always gets onAdClosed, and gets onAdFailed(0) as well
            // only when autoReload is set. No reload is requested here.
            @Override
            public void onError(AdFailure failure) {
                if (callback != null) callback.onAdClosed();
                loaderAdMob = null;
                if (autoReload && callback != null) {
                    callback.onAdFailed(0);
                }
            }
            // Clearing the handle here stops tryShowInterstitial from showing the same ad twice.
            @Override
            public void onShown() {
                loaderAdMob = null;
                StringDecoder.decode(-219798775227L);
            }
            @Override
            public void onLoaded() {
            }
        };

        adLoadListener = new AdLoadService.AdLoadCallback() {
            @Override
            public void onLoaded(AdLoadService.NativeAdLoadHandle handle) {
                // Storing the handle marks an ad as ready for tryShowInterstitial, and the
                // listener set next routes its show events.
                loaderAdMob = handle;
                StringDecoder.decode(-297108186555L);
                loaderAdMob.setListener(loaderCallback);
            }
            @Override
            public void onLoadFailed(AdLoadError loadError) {
                String.format(
                    Locale.ENGLISH,
                    StringDecoder.decode(-344352826811L),
                    loadError.message,
                    loadError.code,
                    loadError.keywords
                );
                // There are three outcomes. Code 0 with errorMarker in the keywords only sets
                // pendingLoad and reports nothing. Otherwise, a second marker string sets
                // retryOnNext so the next show attempt reloads, and the caller gets onAdFailed(0).
                if (loadError.code == 0 && loadError.keywords.contains(errorMarker)) {
                    pendingLoad = true;
                } else {
                    if (loadError.keywords.contains(StringDecoder.decode(-589165962683L))) {
                        retryOnNext = true;
                    }
                    if (callback != null) {
                        callback.onAdFailed(0);
                    }
                }
            }
        };
        // The first request is issued only now, when both listeners exist.
        loadRandomBanner();
    }

    // Both references are weak so this helper does not keep the Activity or its
    // banner container alive.
    public AdSlotManager(Activity hostActivity, FrameLayout bannerContainer, AdCallback adCallback) {
        // The listener is read from the holder once and stored here, so later changes to the
        // holder's reference do not reach this object.
        this.activityHolder = AdContextHelper.getActivityHolder(hostActivity).listenerRef.get();
        this.activityRef = new WeakReference<>(hostActivity);
        this.containerRef = new WeakReference<>(bannerContainer);
        this.callback = adCallback;
    }

    public void loadInterstitial() {
        if (activityRef.get() == null) return;

        Context context = activityRef.get();
        String interstitialKey = StringDecoder.decode(-5373759530427L);
        String fallbackSlot   = StringDecoder.decode(-25010350007739L);

        // Read interstitial slot list from local prefs.
        String slotListJson = PreferenceStore.getString(
            context, interstitialKey);
        ArrayList<String> slotList;
        // length() is called on the stored string, so it must not be null. An empty string gives
        // an empty list, which leaves fallbackSlot as the choice.
        if (slotListJson.length() > 0) {
            slotList = new Gson().fromJson(
                slotListJson, new StringListType().type);
        } else {
            slotList = new ArrayList<>();
        }

        String selectedSlot = fallbackSlot;
        if (slotList.size() > 0) {
            // Math.random() is below 1, so the index stays within 0 to size-1; with 3 slots it is
            // 0, 1 or 2.
            int randIdx = (int)(Math.random() * slotList.size());
            selectedSlot = slotList.get(randIdx);
            // Remove used slot if there are at least 2 so next call picks a different one.
            if (slotList.size() > 1) {
                // remove(Object) drops only the first equal entry, so a duplicated ID can still be
                // picked again. A single remaining ID is never removed and is reused on every
                // call.
                slotList.remove(selectedSlot);
                PreferenceStore.putStringList(
                    context, interstitialKey, slotList);
            }
        }

        // An empty chosen ID, whether from the list or from the fallback, is reported as
        // onAdFailed(1), and no ad object is created.
        if (selectedSlot.length() < 1) {
            if (callback != null) callback.onAdFailed(1);
            return;
        }

        // Only one interstitial is kept: the previous one is destroyed before its reference is
        // replaced.
        if (fbInterstitialRef != null) {
            fbInterstitialRef.destroy();
            fbInterstitialRef = null;
        }

        InterstitialAd facebookInterstitial = new InterstitialAd(activityRef.get(), selectedSlot);
        fbInterstitialRef = facebookInterstitial;
        // Kept in a field so that onInterstitialDismissed can hand the same listener to its
        // reload.
        this.interstitialListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad facebookAd) {
                StringDecoder.decode(-1272065762747L);
            }
            @Override
            public void onError(Ad facebookAd, AdError error) {
                StringDecoder.decode(-915583477179L);
                error.getErrorMessage();
                StringDecoder.decode(-1057317397947L);
                error.getErrorCode();
                StringDecoder.decode(-1070202299835L);
                // Every error, including code 1000, ends with onAdFailed(1) to the caller; no
                // retry is made here.
                if (error.getErrorCode() == 1000) {
                    StringDecoder.decode(-1078792234427L);
                }
                if (callback != null) callback.onAdFailed(1);
            }

            @Override
            public void onAdClicked(Ad facebookAd) {
                StringDecoder.decode(-1499699029435L);
            }

            @Override
            public void onInterstitialDisplayed(Ad facebookAd) {
                StringDecoder.decode(-683655243195L);
            }

            @Override
            public void onLoggingImpression(Ad facebookAd) {
                StringDecoder.decode(-1607073211835L);
            }

            @Override
            public void onInterstitialDismissed(Ad facebookAd) {
                StringDecoder.decode(-799619360187L);
                if (callback != null) callback.onAdClosed();
                // The reload reuses the same InterstitialAd and listener instead of picking a new
                // slot through loadInterstitial.
                if (autoReload) {
                    fbInterstitialRef.loadAd(
                        fbInterstitialRef.buildLoadAdConfig()
                            .withAdListener(interstitialListener)
                            .build());
                }
            }
        };
        // Loading starts only after the field and the listener are set, so both are in place when
        // callbacks arrive.
        facebookInterstitial.loadAd(
            facebookInterstitial.buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .build());
    }

    public final void loadRandomBanner() {
        if (activityRef.get() == null) return;
        // Clearing both flags first means any deferred or retry reload is covered by this request.
        if (pendingLoad) pendingLoad = false;
        if (retryOnNext) retryOnNext = false;

        Context context = activityRef.get();
        String bannerKey       = StringDecoder.decode(-5266385348027L);
        String fallbackIdForAll = StringDecoder.decode(-25010350007739L);

        // Same random-selection pattern as loadInterstitial.
        String bannerListJson = PreferenceStore.getString(
            context, bannerKey);
        ArrayList<String> bannerSlots;
        if (bannerListJson.length() > 0) {
            bannerSlots = new Gson().fromJson(
                bannerListJson, new StringListType().type);
        } else {
            bannerSlots = new ArrayList<>();
        }

        String chosenSlot = fallbackIdForAll;
        if (bannerSlots.size() > 0) {
            int idx = (int)(Math.random() * bannerSlots.size());
            chosenSlot = bannerSlots.get(idx);
            if (bannerSlots.size() > 1) {
                bannerSlots.remove(chosenSlot);
                PreferenceStore.putStringList(
                    context, bannerKey, bannerSlots);
            }
        }

        // Failures on this path report type 0, matching the codes the loadNativeAd listeners use.
        if (chosenSlot.length() < 1) {
            if (callback != null) callback.onAdFailed(0);
            return;
        }
        AdRequest bannerRequest = new AdRequestBuilder(activityRef.get()).build(0);
        // The weak reference is read again, since it can be cleared between reads; if it is gone,
        // the caller gets onAdFailed(0) instead of a request.
        if (activityRef.get() != null) {
            // Results go to adLoadListener, which is null unless loadNativeAd has run.
            AdLoadService.NativeAdLoadHandle.load(
                activityRef.get().getApplication(),
                chosenSlot,
                bannerRequest,
                adLoadListener);
        } else {
            if (callback != null) callback.onAdFailed(0);
        }
    }

    // Counts the call and shows a loaded interstitial once the threshold is reached;
    // the threshold is doubled when includeCrossPromo is set.
    public void tryShowInterstitial(boolean includeCrossPromo) {
        if (activityRef.get() == null) return;

        // AdCounter.count is static, so this count is shared by every AdSlotManager instance
        // rather than kept per Activity.
        int callCount = AdCounter.count + 1;
        AdCounter.count = callCount;

        boolean conditionMet;
        if (includeCrossPromo) {
            conditionMet = callCount >= nativeRef * 2;
        } else {
            conditionMet = callCount >= nativeRef;
        }

        if (conditionMet) {
            // At most one ad is shown. The stored handle is tried first, then the Facebook
            // interstitial, then the AppLovin one.
            if (loaderAdMob != null && activityRef.get() != null) {
                loaderAdMob.show(activityRef.get());
            } else if (fbInterstitialRef != null && fbInterstitialRef.isAdLoaded()) {
                // Facebook shows interstitial when pre-loaded.
                fbInterstitialRef.show();
            } else if (maxInterstitial != null && maxInterstitial.isReady()) {
                // AppLovin shows interstitial when pre-loaded.
                maxInterstitial.showAd();
            } else {
                // No ad available: notify the caller so it can proceed.
                if (callback != null) callback.onAdClosed();
            }
            // Reset impression counter after showing.
            AdCounter.count = 0;
            // retryOnNext is served after the show attempt, so the reload starts whether or not an
            // ad was available.
            if (retryOnNext) {
                loadRandomBanner();
            }
        } else {
            // Threshold not reached: skip ad, call onAdClosed so caller continues.
            if (callback != null) callback.onAdClosed();
        }

        StringDecoder.decode(-4257068033467L);
        StringDecoder.decode(-4334377444795L);
    }

    // Releases all ad references and removes all banner views.
    public void destroy() {
        // Each ad object is released or destroyed before its field is nulled, so later calls see
        // no stale references.
        if (googleBannerView != null) {
            googleBannerView.release();
        }
        googleBannerView = null;
        if (nativeAdHolder != null) {
            nativeAdHolder.release();
            nativeAdHolder = null;
        }
        if (primaryLoader != null) {
            primaryLoader = null;
        }
        if (crossPromoAdHolder != null) {
            crossPromoAdHolder.release();
            crossPromoAdHolder = null;
        }
        if (loaderFacebookAd != null) {
            loaderFacebookAd = null;
        }
        // The listener is detached before the handle is dropped, so late show events no longer
        // reach this object.
        if (loaderAdMob != null) {
            loaderAdMob.setListener(null);
            loaderAdMob = null;
        }
        if (adLoadListener != null) {
            adLoadListener = null;
        }
        if (loaderCallback != null) {
            loaderCallback = null;
        }
        if (fbAudienceNativeAdView != null) {
            fbAudienceNativeAdView.destroy();
        }
        fbAudienceNativeAdView = null;
        if (audienceNativeAdRef != null) {
            audienceNativeAdRef.destroy();
        }
        audienceNativeAdRef = null;
        if (facebookNativeBanner != null) {
            facebookNativeBanner.destroy();
        }
        facebookNativeBanner = null;

        if (fbInterstitialRef != null) {
            fbInterstitialRef.destroy();
        }
        fbInterstitialRef = null;

        if (maxBannerAdView != null) {
            maxBannerAdView.destroy();
        }
        maxBannerAdView = null;
        if (maxInterstitial != null) {
            maxInterstitial.destroy();
        }
        maxInterstitial = null;

        if (maxBannerAd != null) {
            maxBannerAd.destroy();
        }
        maxBannerAd = null;

        // The container is held weakly; only its child views are removed, and its visibility is
        // left unchanged.
        if (containerRef.get() != null) {
            containerRef.get().removeAllViews();
        }
        
        // Once the callback is cleared, listener events that arrive after destroy() are not passed
        // on to the caller.
        if (callback != null) {
            callback = null;
        }
    }

    // Shows or hides the banner container and resumes/pauses ad refresh.
    public void setBannerVisible(boolean visible) {
        // Each branch acts only when the visibility actually changes, so repeated calls do not
        // resume or pause refresh twice. A container in the INVISIBLE state passes both checks.
        if (visible) {
            if (containerRef.get() != null && containerRef.get().getVisibility() != View.VISIBLE) {
                containerRef.get().setVisibility(View.VISIBLE);
                // Resume auto-refresh while the banner is visible.
                if (googleBannerView != null) {
                    try {
                        // The remote controller may be absent. A RemoteException is logged, and
                        // the MAX banner below is still handled.
                        RemoteAdController controller = googleBannerView.loaderRef.controller;
                        if (controller != null) {
                            controller.resume();
                        }
                    } catch (RemoteException e) {
                        Logger.error("#007 Could not call remote method.", e);
                    }
                }
                if (maxBannerAdView != null) {
                    maxBannerAdView.startAutoRefresh();
                }
            }
        } else {
            if (containerRef.get() != null && containerRef.get().getVisibility() != View.GONE) {
                containerRef.get().setVisibility(View.GONE);
                // Pause refresh while hidden.
                if (googleBannerView != null) {
                    try {
                        RemoteAdController controller = googleBannerView.loaderRef.controller;
                        if (controller != null) {
                            controller.pause();
                        }
                    } catch (RemoteException e) {
                        Logger.error("#007 Could not call remote method.", e);
                    }
                }
                if (maxBannerAdView != null) {
                    maxBannerAdView.stopAutoRefresh();
                }
            }
        }
    }

    /**
     * Each request path builds an AdRequest with its own type argument: 0 in loadRandomBanner, 1
     * here and 2 in requestSecondaryAd. The pending flag is cleared before the load starts.
     */
    public final void requestPrimaryAd() {
        if (activityRef.get() == null) return;
        if (reloadPending) reloadPending = false;

        AdRequest cfg = new AdRequestBuilder(activityRef.get()).build(1);
        primaryLoader.load(cfg);
    }

    public final void requestSecondaryAd() {
        if (activityRef.get() == null) return;
        if (crossPromoLoadPending) crossPromoLoadPending = false;

        AdRequest cfg = new AdRequestBuilder(activityRef.get()).build(2);
        loaderFacebookAd.load(cfg);
    }
}
