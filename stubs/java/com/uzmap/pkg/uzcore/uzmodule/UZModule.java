/*
 * Stand-in for the engine's module base class: a module belongs to one page and puts its views
 * into that page's window. See shared/STUBS.md.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams params) {
        webView.getWindow().addView(view, params);
    }

    /**
     * fixedOn names the frame to put the view on and fixed keeps it from scrolling with the page;
     * the page here has one window that does not scroll, so the view goes into it either way.
     */
    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null) {
            webView.getWindow().removeView(view);
        }
    }

    /** Called by the engine when the page goes away. */
    public void onClean() {
    }
}
