// Stand-in for the SDK's subscription query listener (the SDK is outside code); see README.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> subsList);

    void onFailure(String errMsg);
}
