// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface PlaybackListener {
    void initSuccess();

    void onInitFail(String msg);
}
