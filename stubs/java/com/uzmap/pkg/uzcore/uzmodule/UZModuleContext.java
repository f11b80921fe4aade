/*
 * Stand-in for the engine's context of one JavaScript call: the call's parameters and its
 * JavaScript callback. See shared/STUBS.md.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {

    /** The JavaScript function given as the call's callback. */
    public interface Callback {
        void call(JSONObject ret);
    }

    private final JSONObject params;
    private Callback callback;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public double optDouble(String name) {
        return params.optDouble(name);
    }

    public double optDouble(String name, double fallback) {
        return params.optDouble(name, fallback);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    /** Hands the JSON to the callback; with delete true the callback is dropped afterwards. */
    public void success(JSONObject ret, boolean delete) {
        if (callback != null) {
            callback.call(ret);
        }
        if (delete) {
            callback = null;
        }
    }

    public void success(JSONObject ret) {
        success(ret, false);
    }
}
