// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.interfaces;

import android.view.View;

import com.talkfun.sdk.rtc.entity.RtcUserEntity;

public interface OnRtcMemberListener {
    void onInviteCancel();

    void onInvite();

    void rejectApply();

    void onOffline(RtcUserEntity user, int reason);

    void onDown(RtcUserEntity user);

    void onUp(RtcUserEntity user, View videoView);

    void onUpdate(RtcUserEntity user, View videoView);

    void onKick(RtcUserEntity user);
}
