// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface OnPlayerLoadStateChangeListener {
    void onPlayerLoadStateChange(int state);
}
