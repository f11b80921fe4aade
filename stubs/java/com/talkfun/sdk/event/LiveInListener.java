// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface LiveInListener {
    void onLaunch();

    void onInitFail(String msg);

    void onLiveStart();

    void onLiveStop();

    void memberForceout();

    void memberKick();
}
