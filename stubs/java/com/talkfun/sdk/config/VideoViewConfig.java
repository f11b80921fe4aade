// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.config;

public class VideoViewConfig {
    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
