// Stand-in for the SDK's quit listener (the SDK is outside code); see README.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
