// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.rtc.entity;

/** A member of the RTC stage: who it is and whether its audio and video are open. */
public class RtcUserEntity {
    public String xid;
    public String nickname;
    public String role;
    public boolean audio;
    public boolean video;
}
