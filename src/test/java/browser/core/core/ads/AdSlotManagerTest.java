/*
 * Runs LauncherActivity under Robolectric and checks its AdSlotManager: how slots are picked from
 * the stored preference lists, how load and show events become the Activity's logged callbacks,
 * the show cap kept in the static AdCounter, native ad binding, banner pause and resume, and
 * release on destroy. Each test stores its slot lists before starting the Activity, because the
 * manager loads during creation. Events are checked through the Activity's log lines, in call
 * order.
 */
package browser.core.core.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import browser.core.core.LauncherActivity;
import browser.core.core.PreferenceStore;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.wingnercompany.proxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import text.core.core.StringDecoder;
import vendor.mobile.platform.core.core.AdFailure;
import vendor.mobile.platform.core.core.AdLoadError;
import vendor.mobile.platform.core.core.AdLoadService;
import vendor.mobile.platform.core.core.AdLoaderCallback;
import vendor.mobile.platform.core.internal.core.NativeAdProxy;
import vendor.mobile.platform.core.internal.core.RemoteAdController;

@RunWith(RobolectricTestRunner.class)
public class AdSlotManagerTest {
    /**
     * Each constant comes from StringDecoder and is only compared for equality, so no test depends
     * on its text; the first two are the preference keys of the slot lists.
     */
    private static final String BANNERS = StringDecoder.decode(-5266385348027L);
    private static final String INTERSTITIALS = StringDecoder.decode(-5373759530427L);
    /**
     * Placement id the interstitial is expected to use when the interstitial list is empty.
     */
    private static final String FALLBACK = StringDecoder.decode(-25010350007739L);
    /**
     * Searched for in a load error's keywords; a match anywhere in the keywords counts, as "x " +
     * MARKER shows.
     */
    private static final String MARKER = StringDecoder.decode(-4102449210811L);
    private static final String RETRY = StringDecoder.decode(-589165962683L);
    /**
     * Appended after the body is cut to 90 characters in the small native layout.
     */
    private static final String SUFFIX = StringDecoder.decode(-4411686856123L);

    private ActivityController<LauncherActivity> controller;
    private Activity activity;
    private AdSlotManager manager;
    private AdView banner;

    @Before
    public void resetCounter() {
        // AdCounter.count is static, so without this reset a cap test would start from counts left
        // by an earlier test.
        AdCounter.count = 0;
    }

    // Starts the launcher Activity with these slot lists in preferences; its manager gets banners.
    private void start(List<String> banners, List<String> interstitials) {
        // Lists are stored before the Activity is built, since onCreate already loads from them.
        PreferenceStore.putStringList(RuntimeEnvironment.getApplication(), BANNERS, banners);
        PreferenceStore.putStringList(RuntimeEnvironment.getApplication(), INTERSTITIALS, interstitials);
        // setup() runs onCreate, so a full-screen ad and an interstitial are already loaded when
        // this returns.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        manager = controller.get().adSlotManager;
        // The banner views are swapped in after creation so the tests can inspect these exact
        // instances.
        banner = new AdView(activity);
        manager.googleBannerView = banner;
        manager.maxBannerAdView = new MaxAdView(activity);
    }

    private List<String> events() {
        // Only the Activity's own lines, which are its AdCallback events.
        return ShadowLog.getLogsForTag("LauncherActivity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private String stored(String key) {
        return PreferenceStore.getString(activity, key);
    }

    @Test
    public void start() {
        start(Arrays.asList("a"), Arrays.asList("b"));
        assertSame(activity.findViewById(R.id.banner_container), manager.containerRef.get());
        assertSame(activity, manager.callback);
        assertEquals("a", manager.loaderAdMob.adUnitId);
        // Already true because the InterstitialAd used here reports its load at once.
        assertTrue(manager.fbInterstitialRef.isAdLoaded());
        controller.destroy();
        // After destroy the manager must no longer reach the Activity or hold the interstitial.
        assertNull(manager.callback);
        assertNull(manager.fbInterstitialRef);
    }

    @Test
    public void fullScreenLoadPicksAndRotatesSlot() {
        start(Arrays.asList("a", "b", "c"), Arrays.asList());
        AdLoadService.NativeAdLoadHandle handle = manager.loaderAdMob;
        List<String> rest = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // The pick among a, b, c is random, so the test removes whichever id was used and expects
        // the other two stored back as JSON in their old order; picking b stores ["a","c"].
        assertTrue(rest.remove(handle.adUnitId));
        assertEquals(new Gson().toJson(rest), stored(BANNERS));
        assertSame(activity.getApplication(), handle.context);
        // Kind 0 is the full-screen request built by AdRequestBuilder.
        assertEquals(0, handle.request.kind);
        // show reports onShown then onCancelled; together they must clear the handle and log
        // exactly one onAdClosed.
        handle.show(activity);
        assertNull(manager.loaderAdMob);
        assertEquals(Arrays.asList("onAdClosed"), events());
    }

    @Test
    public void slotRotationRules() {
        start(Arrays.asList("last"), Arrays.asList());
        assertEquals("last", manager.loaderAdMob.adUnitId);
        // A list with one slot is used but not emptied: "last" stays stored, so a later load still
        // has an id.
        assertEquals(new Gson().toJson(Arrays.asList("last")), stored(BANNERS));
        // With no interstitial slots stored, the interstitial uses FALLBACK.
        assertEquals(FALLBACK, manager.fbInterstitialRef.placementId);

        // A list whose only entry is empty must load nothing: both fields stay null and the
        // Activity gets onAdFailed 0 for the full-screen slot and onAdFailed 1 for the
        // interstitial.
        PreferenceStore.putStringList(activity, BANNERS, Arrays.asList(""));
        PreferenceStore.putStringList(activity, INTERSTITIALS, Arrays.asList(""));
        // Cleared first, so the null checks below prove that no new ad was created.
        manager.loaderAdMob = null;
        manager.loadRandomBanner();
        manager.fbInterstitialRef = null;
        manager.loadInterstitial();
        assertNull(manager.loaderAdMob);
        assertNull(manager.fbInterstitialRef);
        assertEquals(Arrays.asList("onAdFailed 0", "onAdFailed 1"), events());
    }

    @Test
    public void fullScreenEvents() {
        start(Arrays.asList("a"), Arrays.asList());
        // Drives the full-screen listener directly: onShown drops the handle, onCancelled with
        // autoReload loads a new one, and onError drops it again.
        manager.loaderCallback.onShown();
        assertNull(manager.loaderAdMob);
        manager.autoReload = true;
        manager.loaderCallback.onCancelled();
        assertNotNull(manager.loaderAdMob);
        manager.loaderCallback.onError(new AdFailure());
        assertNull(manager.loaderAdMob);
        // The three calls must log two onAdClosed and then onAdFailed 0, in that order.
        assertEquals(Arrays.asList("onAdClosed", "onAdClosed", "onAdFailed 0"), events());
    }

    @Test
    public void loadFailuresAndShowErrors() {
        start(Arrays.asList("a"), Arrays.asList());
        manager.loaderAdMob = null;
        // A code-0 failure whose keywords contain MARKER only sets pendingLoad and tells the
        // Activity nothing.
        manager.adLoadListener.onLoadFailed(new AdLoadError(0, "m", "x " + MARKER));
        assertTrue(manager.pendingLoad);
        assertEquals(Arrays.asList(), events());

        manager.adLoadListener.onLoadFailed(new AdLoadError(1, "m", MARKER));
        manager.adLoadListener.onLoadFailed(new AdLoadError(0, "m", RETRY));
        // After these two failures retryOnNext is set.
        assertTrue(manager.retryOnNext);
        manager.fbInterstitialRef = null;
        // With no interstitial to show, this attempt must clear both flags and load a new
        // full-screen ad.
        manager.tryShowInterstitial(false);
        assertFalse(manager.retryOnNext);
        assertFalse(manager.pendingLoad);
        assertNotNull(manager.loaderAdMob);

        manager.loaderCallback.onError(new AdFailure());
        // The handle is cleared by hand, so onCancelled with autoReload off must not load a new
        // one.
        manager.loaderAdMob = null;
        manager.loaderCallback.onCancelled();
        assertNull(manager.loaderAdMob);
        // The calls after the first, silent failure must log these five events in this order.
        assertEquals(Arrays.asList("onAdFailed 0", "onAdFailed 0", "onAdClosed", "onAdClosed", "onAdClosed"), events());
    }

    @Test
    public void facebookInterstitial() {
        start(Arrays.asList("a"), Arrays.asList("f1", "f2"));
        InterstitialAd first = manager.fbInterstitialRef;
        // Either placement may be picked first; the stored list must then hold only the other one.
        String other = first.placementId.equals("f1") ? "f2" : "f1";
        assertEquals(new Gson().toJson(Arrays.asList(other)), stored(INTERSTITIALS));
        // Loading again destroys the previous interstitial and takes the remaining id.
        manager.loadInterstitial();
        assertFalse(first.isAdLoaded());
        InterstitialAd second = manager.fbInterstitialRef;
        assertEquals(other, second.placementId);

        // A Facebook error reaches the Activity as onAdFailed 1.
        manager.interstitialListener.onError(second, new AdError(1000, "e"));
        manager.autoReload = true;
        // With autoReload on, the dismissed ad is loaded again in the same InterstitialAd object,
        // not replaced by a new one.
        second.show();
        assertTrue(second.isAdLoaded());
        assertSame(second, manager.fbInterstitialRef);
        assertEquals(Arrays.asList("onAdFailed 1", "onAdClosed"), events());
    }

    @Test
    public void showWithFrequencyCap() {
        start(Arrays.asList("a"), Arrays.asList());
        // With nativeRef 3 and false, calls 1 and 2 keep the loaded full-screen ad; call 3 shows
        // it, which clears the handle and sets AdCounter back to 0.
        manager.nativeRef = 3;
        manager.tryShowInterstitial(false);
        manager.tryShowInterstitial(false);
        assertNotNull(manager.loaderAdMob);
        manager.tryShowInterstitial(false);
        assertNull(manager.loaderAdMob);
        assertEquals(0, AdCounter.count);
        // The three calls must log three onAdClosed in total.
        assertEquals(Arrays.asList("onAdClosed", "onAdClosed", "onAdClosed"), events());
    }

    @Test
    public void frequencyCapRules() {
        start(Arrays.asList("a"), Arrays.asList("f"));
        manager.nativeRef = 3;
        // With true the cap is higher: five calls only raise the counter to 5, and the ad is shown
        // on the sixth.
        for (int i = 0; i < 5; i++) manager.tryShowInterstitial(true);
        assertEquals(5, AdCounter.count);
        assertNotNull(manager.loaderAdMob);
        manager.tryShowInterstitial(true);
        assertNull(manager.loaderAdMob);

        // With nativeRef 0 and the full-screen ad already used, each call shows what is ready, the
        // Facebook interstitial first and then the MAX one; once neither is left, the call still
        // logs onAdClosed.
        manager.nativeRef = 0;
        manager.maxInterstitial = new MaxInterstitialAd(activity);
        manager.maxInterstitial.loadAd();
        manager.tryShowInterstitial(false);
        assertFalse(manager.fbInterstitialRef.isAdLoaded());
        assertTrue(manager.maxInterstitial.isReady());
        manager.tryShowInterstitial(false);
        assertFalse(manager.maxInterstitial.isReady());
        // Drops earlier lines so only the last call's event is checked.
        ShadowLog.clear();
        manager.tryShowInterstitial(false);
        assertEquals(Arrays.asList("onAdClosed"), events());
    }

    private static NativeAdProxy fullAd(String body) {
        // Every asset is set, so each view of the layout has something to show.
        NativeAdProxy ad = new NativeAdProxy(new NativeAdProxy.Remote("head", body, "go", "adv"));
        ad.icon = new NativeAdProxy.Icon(new ColorDrawable(0xff0000ff));
        ad.starRating = 4.0;
        ad.mediaContent = new ColorDrawable(0xff00ff00);
        return ad;
    }

    private NativeAdView bind(NativeAdProxy ad, boolean isLarge) {
        NativeAdView view = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_native, null);
        // isLarge picks the layout: false cuts long bodies and sets no media view, true keeps the
        // whole body and fills the media view.
        AdSlotManager.bindNativeView(manager, ad, view, isLarge);
        assertSame(ad, view.nativeAd);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bindNativeAd() {
        start(Arrays.asList("a"), Arrays.asList());
        String body = "b".repeat(120);
        NativeAdView view = bind(fullAd(body), false);
        assertEquals("head", text(view, R.id.ju));
        // 120 characters in the small layout become the first 90 followed by SUFFIX.
        assertEquals(body.substring(0, 90) + SUFFIX, text(view, R.id.jq));
        assertEquals("go", text(view, R.id.js));
        assertEquals("adv", text(view, R.id.jp));
        assertNotNull(((ImageView) view.findViewById(R.id.jo)).getDrawable());
        assertEquals(4.0f, ((RatingBar) view.findViewById(R.id.k1)).getRating(), 0f);
        assertNull(view.getMediaView());
    }

    @Test
    public void bindNativeAdRules() {
        start(Arrays.asList("a"), Arrays.asList());
        String body = "b".repeat(120);
        NativeAdView large = bind(fullAd(body), true);
        assertEquals(body, text(large, R.id.jq));
        assertNotNull(large.getMediaView().getDrawable());

        // A headline read that throws gives empty text instead of an exception; null assets hide
        // their views, GONE for the texts and the icon but INVISIBLE, which keeps its space, for
        // the rating.
        NativeAdView empty = bind(new NativeAdProxy(new NativeAdProxy.Remote(null, null, null, null) {
            @Override
            public String getHeadline() throws RemoteException {
                throw new RemoteException("gone");
            }
        }), true);
        assertEquals("", text(empty, R.id.ju));
        for (int id : new int[] {R.id.jq, R.id.js, R.id.jo, R.id.jp}) {
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.k1).getVisibility());
        assertNull(empty.getMediaView().getDrawable());

        // The body is read twice: the first read, "b", makes the view visible, and the second,
        // which throws, leaves its text empty.
        NativeAdView lostBody = bind(new NativeAdProxy(new NativeAdProxy.Remote("h", null, "c", "a") {
            private int bodyCalls;

            @Override
            public String getBody() throws RemoteException {
                if (bodyCalls++ > 0) throw new RemoteException("gone");
                return "b";
            }
        }), false);
        assertEquals(View.VISIBLE, lostBody.findViewById(R.id.jq).getVisibility());
        assertEquals("", text(lostBody, R.id.jq));
    }

    @Test
    public void bannerVisibility() {
        start(Arrays.asList("a"), Arrays.asList());
        // Hiding the banner hides the container, pauses the Google banner's controller and stops
        // MAX auto refresh; showing reverses all three.
        manager.setBannerVisible(false);
        assertEquals(View.GONE, manager.containerRef.get().getVisibility());
        assertTrue(banner.loaderRef.controller.paused);
        assertFalse(manager.maxBannerAdView.autoRefresh);
        manager.setBannerVisible(true);
        assertEquals(View.VISIBLE, manager.containerRef.get().getVisibility());
        assertFalse(banner.loaderRef.controller.paused);
        assertTrue(manager.maxBannerAdView.autoRefresh);
    }

    @Test
    public void bannerVisibilityRules() {
        start(Arrays.asList("a"), Arrays.asList());
        // A controller that was paused before the call stays paused when the banner is shown.
        banner.loaderRef.controller.paused = true;
        manager.setBannerVisible(true);
        assertTrue(banner.loaderRef.controller.paused);

        // A pause that throws RemoteException must not stop the rest: MAX refresh is still stopped
        // and one line is logged under the Ads tag.
        banner.loaderRef.controller = new RemoteAdController() {
            @Override
            public void pause() throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        manager.setBannerVisible(false);
        assertFalse(manager.maxBannerAdView.autoRefresh);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void nativeAdRequests() {
        start(Arrays.asList("a"), Arrays.asList());
        manager.primaryLoader = new AdLoaderCallback();
        manager.loaderFacebookAd = new AdLoaderCallback();
        // Each request must clear its pending flag and give the primary loader kind 1 and the
        // secondary loader kind 2.
        manager.reloadPending = true;
        manager.crossPromoLoadPending = true;
        manager.requestPrimaryAd();
        manager.requestSecondaryAd();
        assertEquals(1, manager.primaryLoader.request.kind);
        assertEquals(2, manager.loaderFacebookAd.request.kind);
        assertFalse(manager.reloadPending);
        assertFalse(manager.crossPromoLoadPending);
    }

    @Test
    public void destroyReleasesEverything() {
        start(Arrays.asList("a"), Arrays.asList("f"));
        NativeAdProxy nativeAd = new NativeAdProxy(new NativeAdProxy.Remote("h", "b", "c", "a"));
        NativeAd audienceAd = new NativeAd(activity);
        MaxAdView maxBanner = manager.maxBannerAdView;
        MaxInterstitialAd maxInterstitial = new MaxInterstitialAd(activity);
        // Every ad the manager can hold is set, so destroy can be checked on each.
        manager.nativeAdHolder = nativeAd;
        manager.audienceNativeAdRef = audienceAd;
        manager.maxInterstitial = maxInterstitial;
        AdLoadService.NativeAdLoadHandle handle = manager.loaderAdMob;
        InterstitialAd interstitial = manager.fbInterstitialRef;
        com.facebook.ads.InterstitialAdListener listener = manager.interstitialListener;
        FrameLayout container = manager.containerRef.get();
        container.addView(new View(activity));

        // Called on the manager directly, not through the Activity, so only the manager's own
        // release is checked.
        manager.destroy();
        assertNull(banner.loaderRef);
        assertNull(nativeAd.remote);
        assertNull(audienceAd.context);
        assertNull(maxBanner.context);
        assertNull(maxInterstitial.context);
        assertFalse(interstitial.isAdLoaded());
        assertEquals(0, container.getChildCount());
        // Listeners taken before destroy can still fire, but they must no longer reach the
        // Activity, so nothing is logged.
        handle.show(activity);
        listener.onError(interstitial, new AdError(1, "e"));
        assertEquals(Arrays.asList(), events());
    }
}
