// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.interfaces;

public interface OnWhiteboardPowerListener {
    void onDrawEnable(int type);

    void onDrawDisable(int type);
}
