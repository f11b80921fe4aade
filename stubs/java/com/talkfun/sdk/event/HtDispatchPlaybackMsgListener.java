// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface HtDispatchPlaybackMsgListener {
    void getPlaybackMsgSuccess(int position);

    void getPlaybackMsgFail(String msg);
}
