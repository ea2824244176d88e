// Stand-in for the ad SDK's feed data listener (the SDK is outside code); see README.
package com.ec.union.ad.sdk.platform;

public interface IECAdFeedAdDataListener {
    void onFeedAdData(ECFeedAdData ecFeedAdData);
}
