// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

import com.talkfun.sdk.config.ADConfig;

public interface OnADVideoListener {
    int STATUS_ERROR = -1;
    int STATUS_START = 1;
    int STATUS_COMPLETE = 2;
    int STATUS_SKIP = 3;

    void onADPrepare(ADConfig adConfig);

    void onADVideoStatusChange(int status, String msg);

    void OnADCountDownTime(int time);
}
