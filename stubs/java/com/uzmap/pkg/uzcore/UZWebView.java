/*
 * Stand-in for the hybrid-app engine's page (not the engine itself): the Activity the page lives in
 * and the page's window, a RelativeLayout set as that Activity's content. See shared/STUBS.md.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView {

    private final Activity activity;
    private final RelativeLayout window;

    public UZWebView(Activity activity) {
        this.activity = activity;
        this.window = new RelativeLayout(activity);
        activity.setContentView(window);
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getWindow() {
        return window;
    }
}
