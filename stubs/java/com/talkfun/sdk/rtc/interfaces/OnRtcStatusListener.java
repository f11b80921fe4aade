// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.interfaces;

public interface OnRtcStatusListener {
    void onOpen();

    void onClose();

    void onConnectionInterrupted();

    void onReConnectSuccess();
}
