/*
 * Stand-in for the fresco zoomable library, which no registry serves: a double tap zooms the
 * view in to twice its size, and the next one back out.
 */
package com.bosong.frescozoomablelib.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = view.getScaleX() > 1f ? 1f : 2f;
        view.setPivotX(e.getX());
        view.setPivotY(e.getY());
        view.setScaleX(scale);
        view.setScaleY(scale);
        return true;
    }
}
