// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

/** One recording of an album. */
public class AlbumItemEntity {
    public String liveId;
    public String title;
    public long durationLong;
}
