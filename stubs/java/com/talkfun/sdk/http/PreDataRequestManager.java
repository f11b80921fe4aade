// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.http;

import android.content.Context;

import com.talkfun.sdk.model.PreDataForPlaybackInitModel;

import java.util.Map;

/** Fetches a playback's data before the playback is opened. */
public class PreDataRequestManager {
    public static final int ERROR_INVALID_TOKEN = 10001;

    public PreDataRequestManager(Context context) {
    }

    public void requestPlaybackData(String token, Map<String, String> params, PreDataForPlaybackInitModel.Callback callback) {
        PreDataForPlaybackInitModel data = PreDataForPlaybackInitModel.fromToken(token);
        if (data == null) {
            callback.failed(ERROR_INVALID_TOKEN, "invalid playback token");
        } else {
            callback.success(data);
        }
    }
}
