// Stand-in for the ad SDK's ad type list (the SDK is outside code); see README.
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED, SPLASH
}
