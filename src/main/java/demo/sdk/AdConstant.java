/*
 * Holds the ad placement IDs as public string constants, one per ad format, so other code in the
 * package can refer to each placement by name instead of by its literal value.
 */
package demo.sdk;

/**
 * Constants only; it has no state or methods to call.
 */
public class AdConstant {

    /**
     * 信息流
     */
    public final static String FEED_ID = "100000674";
    /**
     * 信息流
     */
    public final static String FEED_ID1 = "100000675";
    /**
     * 信息流自渲染
     */
    public final static String FEED_ID2 = "100000726";
    /**
     * 信息流ID;
     */
    public final static String INFEED_ID = "";
    /**
     * banner广告
     */
    public final static String BANNER_ID = "100000676";
    /**
     * 转场广告
     */
    public final static String SPLASH_ID= "100000677";
    /**
     * 激励视频
     */
    public final static String REWARDVIDEO_ID = "100000678";
    /**
     * 插屏广告
     */
    public final static String INTERSTITIAL_ID = "100000679";
    /**
     * 全屏视频广告
     */
    public final static String FULLVIDEO_ID = "100000673";

}
