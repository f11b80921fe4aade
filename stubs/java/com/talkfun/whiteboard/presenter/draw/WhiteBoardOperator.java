// Stand-in for the live-class SDK's whiteboard (see shared/STUBS.md and com.talkfun.sdk.HtSdk).
package com.talkfun.whiteboard.presenter.draw;

/** The whiteboard's drawing settings; undo and redo count the steps asked. */
public class WhiteBoardOperator implements IWhiteBoardOperator {
    public int paintColor;
    public int strokeWidth;
    public int textSize;
    public int drawType;
    public int undoSteps;
    public int redoSteps;

    @Override
    public void setPaintColor(int color) {
        paintColor = color;
    }

    @Override
    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    @Override
    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public void setDrawType(int type) {
        drawType = type;
    }

    @Override
    public void undoDrawable() {
        undoSteps++;
    }

    @Override
    public void redoDrawable() {
        redoSteps++;
    }
}
