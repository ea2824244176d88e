// Stand-in for the SDK's missing order listener (the SDK is outside code); see README.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo resultInfo);

    void onFailure(String errMsg);
}
