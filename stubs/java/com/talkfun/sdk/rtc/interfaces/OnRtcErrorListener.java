// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.interfaces;

public interface OnRtcErrorListener {
    void onError(int code, String msg);
}
