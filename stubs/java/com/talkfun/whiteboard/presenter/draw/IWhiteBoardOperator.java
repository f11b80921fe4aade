// Stand-in for the live-class SDK's whiteboard (see shared/STUBS.md and com.talkfun.sdk.HtSdk).
package com.talkfun.whiteboard.presenter.draw;

public interface IWhiteBoardOperator {
    void setPaintColor(int color);

    void setStrokeWidth(int width);

    void setTextSize(int size);

    void setDrawType(int type);

    void undoDrawable();

    void redoDrawable();
}
