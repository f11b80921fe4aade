// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.config;

/** The ad that plays before the video: its address and length in seconds. */
public class ADConfig {
    public String url;
    public int duration;
}
