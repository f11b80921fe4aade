// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface OnLiveDurationListener {
    void onTime(int totalTime);
}
