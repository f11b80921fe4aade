// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.consts;

public enum TFMode {
    LIVE_NORMAL, LIVE_MIX, LIVE_RTC, PLAYBACK_NORMAL
}
