/*
 * Connects a script-driven game to an ad, payment, login and analytics SDK. The script calls the
 * public static methods, and results go back to it through ExportJavaFunction.CallBackToJS and
 * ConchJNI.RunJS. onCreate stores the running instance in a static field that every static method
 * reads, then builds eight ECAd objects in initAd and starts login. Each banner, feed and infeed
 * slot keeps a requested-visibility flag that its onAdReady callback applies again, and feed slots
 * 1 and 2 push their ad text and image URLs to the script and keep the ad data for click
 * forwarding. Activity lifecycle events are passed on to ECUnionSDK and to the ad objects.
 */
package demo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.ECFeedAdData;
import com.ec.union.ad.sdk.platform.IECAdFeedAdDataListener;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import demo.MainActivity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * Static methods of this class are the entry points the script calls, and they all act on the
 * single instance held in mGameMainActivity.
 */
public class GameMainActivity extends MainActivity{

    /**
     * Set in onCreate. Every static method except showSplash reads it without a null check, so
     * none of them may run before onCreate has executed.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * One ECAd per slot. initAd creates each only while its field is null, so later calls to
     * initAd keep the existing objects and listeners.
     */
    private ECAd bannerAd, interstitialAd, rewardVideoAd, fullVideoAd, feedAd,feedAd1,feedAd2, infeedAd ;

    /**
     * Time in milliseconds of the last accepted show request for each video type. Zero means no
     * request has been accepted yet, so the first call is never blocked. Being static, these
     * values outlast any single activity instance.
     */
    private static long mRewardVideoTime, mFullVideoTime;

    /**
     * True between onResume and onPause. showSplash checks it so the splash screen only opens
     * while this activity is in the foreground.
     */
    private boolean isOnTop;

    /**
     * Last visibility each slot was asked for. They are stored even when no ad is loaded yet, so
     * the listener's onAdReady can apply the request once the ad arrives.
     */
    private boolean mBannerIsShow,mFeedIsShow,mFeedIsShow1,mFeedIsShow2,mInfeedIsShow;
    /**
     * Count of show-visibility requests per slot. A new ad is requested only when the count is a
     * multiple of five: for counts 0 and 5 showAd runs, while counts 1 to 4 only toggle visibility
     * of the current ad.
     */
    private long mBannerShowNum = 0, mFeedShowNum = 0,mFeedShowNum1 = 0,mFeedShowNum2 = 0, mInfeedShowNum = 0;

    /**
     * Latest ad data received for feed slot 1. clickNative forwards clicks on slot 1 to it.
     */
    private ECFeedAdData ecFeedAdData1;
    /**
     * Latest ad data received for feed slot 2, used by clickNative for slot 2.
     */
    private ECFeedAdData ecFeedAdData2;

    private static final String TAG = GameMainActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class has to finish its setup before the SDK and the ads are attached to this
        // activity.
        super.onCreate(savedInstanceState);
        // Must be assigned before initAd and login, because both ad callbacks and login() reach
        // the activity only through this static field.
        mGameMainActivity = this;

        // The SDK is told about the activity before any ad object is built or login is started.
        ECUnionSDK.onMainActivityCreate(this);

        initAd();
        login();
    }


    /**
     * Builds any ad object that is still null and attaches a listener to it. Listeners mostly log;
     * the exceptions are the ready callbacks that reapply visibility, the video dismissal
     * callbacks that reload, and the reward callbacks that answer the script.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    // The show flag may have been set while nothing was loaded; applying it here
                    // makes that request take effect now. If the script hid the slot first, the
                    // new ad stays hidden.
                    Log.i(TAG, "banner onAdReady");
                    // 广告加载成功后再设置显隐
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    // Interstitial events are only logged; nothing is reported back to the script.
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    // A failure is reported to the script as false, under the same callback name
                    // showRewardVideoAd uses for success.
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    ExportJavaFunction.CallBackToJS(GameMainActivity.class,"showRewardVideoAd",false);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // Loading again after dismissal means a later showRewardVideoAd call can find
                    // the ad ready instead of falling into its load-only branch.
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // True reaches the script only when the reward is granted, not when the video
                    // merely starts or closes.
                    ExportJavaFunction.CallBackToJS(GameMainActivity.class,"showRewardVideoAd",true);
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // The next full video is preloaded as soon as the current one closes.
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }
        // Slot 0 feed ad. Its data listener below is empty, so slot 0 never sends data to the
        // script and never keeps data that could be clicked.
        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // 广告加载成功后再设置显隐
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
            feedAd.setFeedAdDataListener(new IECAdFeedAdDataListener() {
                @Override
                public void onFeedAdData(ECFeedAdData ecFeedAdData) {

                }
            });
        }
        // Slot 1 feed ad. Its ready callback reapplies mFeedIsShow1, and its data callback stores
        // the data and forwards it to the script as slot 1.
        if (feedAd1 == null) {
            feedAd1 = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed1 onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed1 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed1 onAdReady");
                    // 广告加载成功后再设置显隐
                    setFeedShow1(mFeedIsShow1);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed1 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed1 onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed1 onAdReward");
                }
            }, ECAdType.FEED);
            feedAd1.setFeedAdDataListener(new IECAdFeedAdDataListener() {
                @Override
                public void onFeedAdData(ECFeedAdData ecFeedAdData) {
                    // The data is stored first, so clickNative can reach it even while
                    // sendNativeData is still running script code.
                    ecFeedAdData1 = ecFeedAdData;
                    sendNativeData(ecFeedAdData,1);
                }
            });
        }
        // Slot 2 feed ad, wired like slot 1 but using the slot 2 flag, data field and slot number.
        if (feedAd2 == null) {
            feedAd2 = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    // 广告加载成功后再设置显隐
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, ECAdType.FEED);
            feedAd2.setFeedAdDataListener(new IECAdFeedAdDataListener() {
                @Override
                public void onFeedAdData(ECFeedAdData ecFeedAdData) {

                    // Here the script receives the data before ecFeedAdData2 is updated. A click
                    // on slot 2 during that call still reaches the earlier data, if there is any.
                    sendNativeData(ecFeedAdData,2);
                    ecFeedAdData2 = ecFeedAdData;
                }
            });
        }
        // Infeed ad. It has no data listener, and its visibility is managed like the banner's.
        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // 广告加载成功后再设置显隐
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * The flag is updated on every call, but a new ad is requested only on every fifth show.
     * Example: five calls with true run showFeedAd on the first, then only toggle visibility on
     * the next four, and request again on the sixth. Calls with false do not advance the counter.
     */
    public static void showFeedAdForVisibility(boolean show) {
        setFeedShow(show);
        if (show) {
            if ((mGameMainActivity.mFeedShowNum % 5) == 0) {
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum++;
        }
    }

    /**
     * Requests and shows a slot 0 feed ad with the configured id. Does nothing if the ad object
     * was never built.
     */
    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    /**
     * The flag is stored even when feedAd is null, so the request survives until the ready
     * callback applies it.
     */
    public static void setFeedShow(boolean isShow) {
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    /**
     * Slot 1 version of showFeedAdForVisibility, with its own counter and flag.
     */
    public static void showFeedAdForVisibility1(boolean show) {
        setFeedShow1(show);
        if (show) {
            if ((mGameMainActivity.mFeedShowNum1 % 5) == 0) {
                showFeedAd1();
            }
            mGameMainActivity.mFeedShowNum1++;
        }
    }

    /**
     * Requests and shows a slot 1 feed ad. The resulting data then arrives in feedAd1's data
     * listener.
     */
    public static void showFeedAd1() {
        Log.i(TAG, "展示feed1广告---->");
        if (mGameMainActivity.feedAd1 != null) {
            mGameMainActivity.feedAd1.showAd(AdConstant.FEED_ID1);
        }
    }

    /**
     * Stores the slot 1 flag before touching the ad, as setFeedShow does.
     */
    public static void setFeedShow1(boolean isShow) {
        mGameMainActivity.mFeedIsShow1 = isShow;
        if (mGameMainActivity.feedAd1 != null) {
            Log.i(TAG, "设置feed1广告Visibility：" + isShow);
            mGameMainActivity.feedAd1.setVisibility(isShow);
        }
    }
    /**
     * Slot 2 version of the counted visibility request.
     */
    public static void showFeedAdForVisibility2(boolean show) {
        setFeedShow2(show);
        if (show) {
            if ((mGameMainActivity.mFeedShowNum2 % 5) == 0) {
                showFeedAd2();
            }
            mGameMainActivity.mFeedShowNum2++;
        }
    }
    /**
     * Requests and shows a slot 2 feed ad. Its data is then delivered to the script with slot
     * number 2.
     */
    public static void showFeedAd2() {
        Log.i(TAG, "展示feed2广告---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd(AdConstant.FEED_ID2);
        }
    }

    /**
     * Stores the slot 2 flag and applies it to the ad when one exists.
     */
    public static void setFeedShow2(boolean isShow) {
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed2广告Visibility：" + isShow);
            mGameMainActivity.feedAd2.setVisibility(isShow);
        }
    }

    /**
     * Preloads a full video so that a later showFullVideoAd call can find it ready.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    public static void showFullVideoAd(){
        // Calls within 3000 ms of the last accepted one are dropped. Example: accepted at 10000,
        // then a call at 13000 is ignored because the gap equals 3000, and a call at 13001 is
        // accepted.
        long curTime = System.currentTimeMillis();
        if (0L != mFullVideoTime && curTime - mFullVideoTime <= 3000) {
            return;
        }
        // The timestamp is updated before the ready check, so a call that only starts a load still
        // blocks retries for the next 3000 ms.
        mFullVideoTime = curTime;
        if (mGameMainActivity.fullVideoAd != null) {
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                // If the ad is not ready this call shows nothing; it only starts a load for a
                // later attempt.
                mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
            }
        }

    }

    /**
     * Preloads a reward video. A load failure reaches the listener's onAdFailed, which reports
     * false to the script.
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * Same 3000 ms window and ready check as showFullVideoAd. The script hears the outcome from
     * the reward video listener: true on onAdReward, false on onAdFailed.
     */
    public static void showRewardVideoAd(){
        long curTime = System.currentTimeMillis();
        if (0L != mRewardVideoTime && curTime - mRewardVideoTime <= 3000) {
            return;
        }
        // Recorded before the ready check, so a call that only triggers loading still starts the
        // 3000 ms window.
        mRewardVideoTime = curTime;
        if (mGameMainActivity.rewardVideoAd != null) {
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                // This branch sends nothing to the script itself. The script must call again after
                // the load finishes, at least 3000 ms after this call.
                mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
            }
        }
    }

    /**
     * Unlike the video methods, this has no ready check and no time window. Every call asks the
     * SDK to show an interstitial.
     */
    public static void showInterstitialAd(){
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
        }
    }

    /**
     * Same every-fifth-request rule as the feed slots, applied to the banner with mBannerShowNum.
     */
    public static void showBannerAdForVisibility(boolean show) {
        setBannerShow(show);
        if (show) {
            if ((mGameMainActivity.mBannerShowNum % 5) == 0) {
                showBanner();
            }
            mGameMainActivity.mBannerShowNum++;
        }
    }

    /**
     * Requests and shows a banner with the configured id if the banner object exists.
     */
    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * Records the banner flag first so a banner that loads later is shown or hidden to match it.
     */
    public static void setBannerShow(boolean isShow) {
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    /**
     * Infeed version of the counted visibility request, using mInfeedShowNum.
     */
    public static void showInfeedAdForVisibility(boolean show) {
        setInfeedShow(show);
        if (show) {
            if ((mGameMainActivity.mInfeedShowNum % 5) == 0) {
                showInfeedAd();
            }
            mGameMainActivity.mInfeedShowNum++;
        }
    }

    /**
     * Requests and shows an infeed ad with the configured id.
     */
    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd(AdConstant.INFEED_ID);
        }
    }

    /**
     * Stores the infeed flag and applies it to the ad when one exists.
     */
    public static void setInfeedShow(boolean isShow) {
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    /**
     * Does nothing unless the activity exists and is in the foreground. The start is posted to the
     * UI thread so it runs there whatever thread the caller is on.
     */
    public static void showSplash(){
        if (mGameMainActivity != null && mGameMainActivity.isOnTop) {
            mGameMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mGameMainActivity.startActivity(new Intent(mGameMainActivity, GameSplashActivity.class));
                }
            });
        }
    }

    /**
     * Starts a purchase with the fixed pay code "test1" and a fresh time-based order id. The
     * outcome is only logged; the script is not told of success, failure or cancel.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener()  {

            @Override
            public void onSuccess(PaymentResultInfo resultInfo) {
                Log.i(TAG, "pay onSuccess " + resultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg="+errMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a 22-character id from 17 time digits (pattern "yyyyMMddHHmmssSSS", 24-hour clock)
     * followed by 5 random digits.
     */
    public static String getOrderIdByTime() {
        // Formats in the device's default time zone, with seventeen digits from year down to
        // milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        SecureRandom secureRandom = new SecureRandom();
        // nextInt() can be negative, so the remainder falls between -99999 and 99999. Negating a
        // negative remainder maps it into 0 to 99999, and because its size is below 100000 the
        // negation cannot overflow.
        int random = secureRandom.nextInt() % 100000;
        random = (random<0)?-random:random;
        // %05d left-pads the random part to five digits, so 42 becomes "00042" and the id always
        // has 22 characters.
        return String.format("%s%05d", df.format(new Date()), random);    //空余位数补"0"
    }

    /**
     * Asks the SDK for purchases not yet rewarded. Each result or error is only logged here.
     */
    public static void checkMissingOrders() {
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener(){
            @Override
            public void onSuccess(PaymentResultInfo resultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + resultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg="+errMsg);
            }
        });
    }

    /**
     * Runs from onCreate after mGameMainActivity is set. On success it logs the user info; on
     * failure it logs the message.
     */
    public static void login() {
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener(){
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // A null user info is tolerated: only the success line is logged.
                if(null != userInfo){
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    String nickName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        nickName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg="+errMsg);
            }
        });
    }

    /**
     * Passes the request straight to the SDK with this activity.
     */
    public static void jumpSpecialArea(){
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Always reports the same eight keys, roleId through pointValue, with fixed values rather than
     * any game state.
     */
    public static void reportUserGameInfoData() {
        Map<String, String> gameInfoData = new HashMap<>();
        gameInfoData.put("roleId", "");
        gameInfoData.put("roleName","");
        gameInfoData.put("roleLevel", "");
        gameInfoData.put("areaId", "");
        gameInfoData.put("areaName", "");
        gameInfoData.put("chapter", "");
        gameInfoData.put("combatValue", "");
        gameInfoData.put("pointValue", "");
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, gameInfoData);
    }

    /**
     * Reports an event id with no parameters.
     */
    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * Attaches one fixed parameter, "ss" set to "1", to whatever event id the caller gives.
     */
    public static void onEventObject(String eventId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, eventId, paramMap);
    }

    /**
     * Sends the numeric value with an empty parameter map.
     */
    public static void onEventValue(String eventId, int value) {
        HashMap<String, String> paramMap = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity, eventId, paramMap, value);
    }

    /**
     * A null list is skipped. Each entry's pay code, validity and dates are read; failures log the
     * SDK's message.
     */
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subsList) {
                if (subsList != null) {
                    for (int i = 0; i < subsList.size(); i++) {
                        EPSubscriptionInfo info = subsList.get(i);
                        String payCode = info.getPayCode();
                        boolean valid= info.isSubsValid(); //会员是否有效
                        long purchaseTime= info.getPurchaseTime();//获取订阅支付时间
                        long expirationDate= info.getExpirationDate();//获取订阅截止日期
                    }
                }
            }
            @Override
            public void onFailure(String s) {
                Log.i(TAG, s);
            }
        });
    }

    /**
     * Like querySubscriptionStatus, but reads purchase records, which have no validity flag.
     */
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subRecords) {
                if (subRecords != null) {
                    for (int i = 0; i < subRecords.size(); i++) {
                        EPSubscriptionInfo info = subRecords.get(i);
                        String payCode = info.getPayCode();
                        long purchaseTime= info.getPurchaseTime();//获取订阅支付时间
                        long expirationDate= info.getExpirationDate();//获取订阅截止日期
                    }
                }
            }
            @Override
            public void onFailure(String s) {
                Log.i(TAG, s);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled, so the press reaches the quit dialog once and not
        // again on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener(){
                @Override
                public void onQuit() {
                    // finish alone could leave the process running; killing the process and
                    // calling System.exit end the game completely.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                @Override
                public void onCancel() {

                }
            });
            // Returning true consumes the key-down, so the base class never handles Back itself.
            return true;
        } else {
            // Every other key, and the key-up of Back, keeps the default handling.
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is notified first, then each ad object that exists, in a fixed order that the
        // other lifecycle methods repeat.
        ECUnionSDK.onStart(this);

        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd1 != null) {
            feedAd1.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwards the restart to the SDK and then to every ad object that exists.
        ECUnionSDK.onRestart(this);

        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd1 != null) {
            feedAd1.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before anything else so showSplash can open the splash screen from here on.
        isOnTop = true;
        ECUnionSDK.onResume(this);

        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd1 != null) {
            feedAd1.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared right after the base pause, which blocks showSplash while another screen is on
        // top.
        isOnTop = false;
        ECUnionSDK.onPause(this);

        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd1 != null) {
            feedAd1.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop is passed on to the SDK and to each ad in the same order as onStart.
        ECUnionSDK.onStop(this);

        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd1 != null) {
            feedAd1.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK and the ads are released before super.onDestroy, while the activity is still
        // valid.
        ECUnionSDK.onDestroy(this);

        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd1 != null) {
            feedAd1.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent goes to the SDK and to the banner, interstitial, both video, slot 0 feed and
        // infeed ads.
        ECUnionSDK.onNewIntent(this, intent);

        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base class saves its state first; each listed ad then adds its own entries to the
        // same bundle.
        super.onSaveInstanceState(outState);

        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are passed on to the same six ad objects that receive new intents.
        super.onConfigurationChanged(newConfig);

        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the SDK after the base class has handled them.
        ECUnionSDK.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the SDK after the base class has processed them.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reads an application meta-data value as text. It returns an empty result for a null context
     * or an empty key, returns defaultValue when the entry is missing or is an empty string, and
     * otherwise returns String.valueOf, so an integer 5 comes back as "5".
     */
    public static String getMetaDataFromApplication(Context context, String keyStr, String defaultValue) {
        String res = "";
        if (context == null || TextUtils.isEmpty(keyStr)) {
            return res;
        }
        // Any exception, including a missing meta-data bundle or package, is printed and the empty
        // result is returned.
        try {
            PackageManager pm = context.getPackageManager();
            String packname = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(packname, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object obj = appInfo.metaData.get(keyStr);
                if (obj == null || ((obj instanceof String) && ((String) obj).isEmpty())) {
                    res = defaultValue;
                } else {
                    res = String.valueOf(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // 转义后再放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Null is returned unchanged, so callers must substitute a string first, as sendNativeData
        // does.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; otherwise the backslash added for a
        // quote would be doubled too. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds one JavaScript call from the ad data and runs it in the script engine. Every argument
     * is a single-quoted string; missing title, description or URL lists become empty strings.
     */
    public static void sendNativeData(ECFeedAdData adData,int adslot){
        // The slot number is quoted, so the script receives the text "1" rather than a number.
        String slot ="'"+adslot+"'";
        String title = "'" + escapeJs(adData.getTitle()!=null?adData.getTitle():"") + "'";
        String desc = "'" + escapeJs(adData.getDesc()!=null?adData.getDesc() : "") + "'";
        // Only the first image URL and the first icon URL are sent.
        String image ="'"+escapeJs( adData.getImageUrls()!=null && adData.getImageUrls().size()>0? adData.getImageUrls().get(0) : "")+"'";
        String icon = "'"+escapeJs(adData.getIconUrls()!=null && adData.getIconUrls().size()>0 ? adData.getIconUrls().get(0) : "")+"'";
        String feedUrl = "''";
        String adtype = "''";
        // Example for slot 1 with title it's: window.loadNativeData('1','it\'s', followed by the
        // escaped description, image and icon, then two empty strings.
        String method = "window.loadNativeData(" +slot +","+title+","+desc+","+image+","+icon+","+feedUrl+","+adtype+");";
        Log.d(TAG,"原生数据"+method);
        ConchJNI.RunJS(method);
    }


    /**
     * Maps the script's slot text "0", "1" or "2" to a fresh ad request for that slot; any other
     * value is ignored. These requests do not advance the every-fifth counters.
     */
    public static void loadNative(String adslot){
        Log.d(TAG,"sdk加载原生广告"+adslot);
        if("0".equals(adslot)){
            showFeedAd();
        }else if("1".equals(adslot)){
            showFeedAd1();
        }else if("2".equals(adslot)){
            showFeedAd2();
        }
    }
    /**
     * Makes the given slot visible through the counted path, so a new ad is also requested on
     * every fifth show.
     */
    public static void showNative(String adslot){
        Log.d(TAG,"sdk原生广告show"+adslot);
        if("0".equals(adslot)){
            showFeedAdForVisibility(true);
        }else if("1".equals(adslot)){
            showFeedAdForVisibility1(true);
        }else if("2".equals(adslot)){
            showFeedAdForVisibility2(true);
        }
    }
    /**
     * Slot 0 never stores ad data, so only slots 1 and 2 forward clicks. A click that arrives
     * before any data does nothing.
     */
    public static void clickNative(String adslot){
        Log.d(TAG,"sdk原生广告点击"+adslot);
        if("0".equals(adslot)){
            // 0 号广告位不处理点击
        }else if("1".equals(adslot) && mGameMainActivity.ecFeedAdData1!=null){
            mGameMainActivity.ecFeedAdData1.onClick();
        }else if("2".equals(adslot) && mGameMainActivity.ecFeedAdData2!=null){
            Log.d(TAG,"sdk原生广告点击-----"+adslot);
            mGameMainActivity.ecFeedAdData2.onClick();
        }
    }

    /**
     * Hides the slot and then requests a replacement right away. Because the flag is already
     * false, the new ad stays hidden when ready until showNative is called.
     */
    public static void closeNative(String adslot){
        Log.d(TAG,"sdk原生广告关闭"+adslot);
        if("0".equals(adslot)){
            showFeedAdForVisibility(false);
            loadNative(adslot);
        }else if("1".equals(adslot)){
            showFeedAdForVisibility1(false);
            loadNative(adslot);
        }else if("2".equals(adslot)){
            showFeedAdForVisibility2(false);
            loadNative(adslot);
        }
    }
}
