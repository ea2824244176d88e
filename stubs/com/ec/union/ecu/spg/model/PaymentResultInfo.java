// Stand-in for the SDK's payment result (the SDK is outside code); see README. The stand-in's
// billing never takes a payment, so nothing creates one.
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
}
