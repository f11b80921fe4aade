// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

public class NoticeEntity {
    public String content;
    public String time;
}
