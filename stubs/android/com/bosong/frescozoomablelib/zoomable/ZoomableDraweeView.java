/*
 * Stand-in for the fresco zoomable library, which no registry serves: a Fresco Drawee view that
 * passes taps to its tap listener and, while not zoomed, reports how far a finger has been
 * dragged down and where it was let go.
 */
package com.bosong.frescozoomablelib.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    private GestureDetector tapDetector;
    private ZoomableController.OnSwipeDownListener swipeDownListener;
    private float downY;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
    }

    public void setSwipeDownListener(ZoomableController.OnSwipeDownListener listener) {
        swipeDownListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        float distance = event.getRawY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
        } else if (swipeDownListener != null && getScaleX() == 1f) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                swipeDownListener.onSwipeDown(distance);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                swipeDownListener.onSwipeRelease(distance);
            }
        }
        return true;
    }
}
