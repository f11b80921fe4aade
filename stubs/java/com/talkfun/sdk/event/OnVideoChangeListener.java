// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface OnVideoChangeListener {
    void onVideoStart(int type);

    void onVideoStop(int type);

    void onVideoModeChanging(int fromType, int toType);

    void onVideoModeChanged();

    void onCameraShow();

    void onCameraHide();
}
