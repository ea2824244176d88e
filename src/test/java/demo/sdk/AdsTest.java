/*
 * Drives GameMainActivity's static ad entry points after a launch. It checks their effects through
 * the log lines written by the ad objects and the activity, and through the placeholder views
 * added to the activity's content. Counts of "loadAd" and "showAd" messages under the ECAd tag
 * show how often an ad was requested, and view visibility shows what the player sees. Each test
 * relies on AppTestBase having reset the static timestamps and session counter first.
 */
package demo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ec.union.ad.sdk.platform.ECFeedAdData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestBase {
    private static final String MAIN = "GameMainActivity";

    @Test
    public void bannerShowsOnFirstAndSixthRequestAndFollowsVisibility() {
        launch();
        // Five calls with true give a single showAd. The second showAd comes only from the true
        // call after the call with false, which just hides the view.
        for (int i = 0; i < 5; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
        }
        assertEquals(1, count("ECAd", "showAd BANNER 100000676"));
        View banner = placeholder("BANNER 100000676");
        assertEquals(View.VISIBLE, banner.getVisibility());
        GameMainActivity.showBannerAdForVisibility(false);
        assertEquals(View.GONE, banner.getVisibility());
        GameMainActivity.showBannerAdForVisibility(true);
        assertEquals(2, count("ECAd", "showAd BANNER 100000676"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void visibilityAskedBeforeTheAdIsReadyIsAppliedOnReady() {
        launch();
        // Visibility is stored before the ad view exists; the test checks that the stored false is
        // applied once the ad reports ready, overriding the VISIBLE the view starts with.
        GameMainActivity.setBannerShow(false);
        GameMainActivity.showBanner();
        assertEquals(View.GONE, placeholder("BANNER 100000676").getVisibility());
        GameMainActivity.setFeedShow(false);
        GameMainActivity.showFeedAd();
        assertEquals(View.GONE, placeholder("FEED 100000674").getVisibility());
    }

    @Test
    public void interstitialShows() {
        launch();
        GameMainActivity.showInterstitialAd();
        assertTrue(messages(MAIN).containsAll(Arrays.asList("interstitial onAdShow", "interstitial onAdDismissed")));
    }

    @Test
    public void rewardVideoTellsScriptRewardedAndLoadsNextAfterDismissal() {
        launch();
        GameMainActivity.loadRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        assertEquals(Collections.singletonList("CallBackToJS GameMainActivity.showRewardVideoAd true"),
                messages("ExportJavaFunction"));
        // One load comes from the explicit call, and one more is issued by the activity after the
        // ad is dismissed.
        assertEquals(2, count("ECAd", "loadAd REWARDVIDEO 100000678"));
    }

    @Test
    public void fullVideoShowsAndLoadsNextAfterDismissal() {
        launch();
        GameMainActivity.loadFullVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count(MAIN, "fullVideo onAdShow"));
        assertEquals(2, count("ECAd", "loadAd FULLVIDEO 100000673"));
    }

    @Test
    public void videoShowsLoadWhenNotReadyAndIgnoreCallsWithin3000Ms() throws Exception {
        launch();
        // Each video type keeps its own last-call time field, so both can be checked in one
        // launch.
        checkWindow(GameMainActivity::showRewardVideoAd, "mRewardVideoTime", "REWARDVIDEO 100000678");
        checkWindow(GameMainActivity::showFullVideoAd, "mFullVideoTime", "FULLVIDEO 100000673");
    }

    private void checkWindow(Runnable show, String timeField, String ad) throws Exception {
        // The first call finds no ready ad, so it only loads.
        show.run();
        assertEquals(1, count("ECAd", "loadAd " + ad));
        // This call lands within 3000 ms of the first one, so it is ignored and no new load
        // appears.
        show.run();
        assertEquals(1, count("ECAd", "loadAd " + ad));
        // Moving the stored time 3001 ms into the past opens the window without sleeping; the ad
        // is ready now, so the call shows.
        setStatic(GameMainActivity.class, timeField, System.currentTimeMillis() - 3001);
        show.run();
        assertEquals(1, count("ECAd", "showAd " + ad));
    }

    @Test
    public void feedSlotZeroKeepsItsOwnCounter() {
        launch();
        // A banner request comes first, and the feed still shows on its own first request, so the
        // two counters are separate. The next feed request shows nothing new.
        GameMainActivity.showBannerAdForVisibility(true);
        GameMainActivity.showFeedAdForVisibility(true);
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(1, count("ECAd", "showAd FEED 100000674"));
        GameMainActivity.showFeedAdForVisibility(false);
        assertEquals(View.GONE, placeholder("FEED 100000674").getVisibility());
    }

    @Test
    public void nativeSlotsSendDataToScriptAndForwardClicks() {
        launch();
        // Both slots deliver data, which the activity passes to window.loadNativeData as slot,
        // title, description, image and icon, plus two empty trailing fields.
        GameMainActivity.loadNative("1");
        GameMainActivity.showNative("2");
        assertEquals(Arrays.asList(
                "RunJS window.loadNativeData('1','Ad 100000675','Feed ad 100000675','ad://100000675/image','ad://100000675/icon','','');",
                "RunJS window.loadNativeData('2','Ad 100000726','Feed ad 100000726','ad://100000726/image','ad://100000726/icon','','');"),
                messages("ConchJNI"));
        // Each click goes to the ECFeedAdData its slot received, which reports onAdClick to that
        // slot's listener.
        GameMainActivity.clickNative("1");
        GameMainActivity.clickNative("2");
        assertTrue(messages(MAIN).containsAll(Arrays.asList("feed1 onAdClick", "feed2 onAdClick")));
    }

    @Test
    public void clickNativeNeedsDeliveredDataAndIgnoresSlotZeroAndUnknownSlots() {
        launch();
        GameMainActivity.clickNative("1");
        // Slot 0 still shows the shared feed ad, which is the one FEED showAd counted at the end,
        // but it sends no data and takes no click; slot 3 is unknown and does nothing.
        GameMainActivity.loadNative("0");
        GameMainActivity.clickNative("0");
        GameMainActivity.loadNative("3");
        GameMainActivity.clickNative("3");
        assertFalse(messages(MAIN).contains("feed1 onAdClick"));
        assertFalse(messages(MAIN).contains("feed onAdClick"));
        assertTrue(messages("ConchJNI").isEmpty());
        assertEquals(1, count("ECAd", "showAd FEED 100000674"));
    }

    @Test
    public void closeNativeHidesBeforeItReloads() {
        launch();
        GameMainActivity.showNative("1");
        ShadowLog.clear();
        GameMainActivity.closeNative("1");
        assertEquals(View.GONE, placeholder("FEED 100000675").getVisibility());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        int hidden = -1;
        int reloaded = -1;
        // hidden keeps the first index of feed1's hide message and reloaded keeps the last showAd
        // of that slot; -1 means the message was not seen.
        for (int i = 0; i < logs.size(); i++) {
            hidden = logs.get(i).msg.equals("设置feed1广告Visibility：false") && hidden < 0 ? i : hidden;
            reloaded = logs.get(i).msg.equals("showAd FEED 100000675") ? i : reloaded;
        }
        assertTrue(hidden >= 0 && hidden < reloaded);
    }

    @Test
    public void nativeDataIsEscapedForTheScript() {
        // This runs without a launch. The quote, backslash, newline and carriage return must come
        // out escaped so the single-quoted script string stays intact, and a null image list and
        // an empty icon list both become ''.
        GameMainActivity.sendNativeData(new ECFeedAdData(null, "it's", "a\\b\nc\rd", null,
                Collections.<String>emptyList()), 2);
        assertEquals(Collections.singletonList("RunJS window.loadNativeData('2','it\\'s','a\\\\b\\nc\\rd','','','','');"),
                messages("ConchJNI"));
    }

    @Test
    public void infeedWithEmptyIdFails() {
        launch();
        GameMainActivity.showInfeedAdForVisibility(true);
        // The infeed placement id is empty, so the ad reports onAdFailed and the activity logs
        // that error once.
        assertEquals(1, count(MAIN, "infeed onAdFailed: ECAdError{code=-1, message=empty placement id}"));
    }
}
