// Stand-in for the SDK's payment listener (the SDK is outside code); see README.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo resultInfo);

    void onFailure(String errMsg);

    void onCancel();
}
