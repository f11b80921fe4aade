// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.interfaces;

import com.talkfun.sdk.rtc.entity.RtcUserEntity;

public interface OnRtcMediaStatusListener {
    void onGlobalStatus(int type);

    void onAudioClose(RtcUserEntity user);

    void onAudioOpen(RtcUserEntity user);

    void onVideoOpen(RtcUserEntity user);

    void onVideoClose(RtcUserEntity user);
}
