/*
 * Stand-in for the fresco zoomable library's controller type, which no registry serves: only its
 * swipe-down listener.
 */
package com.bosong.frescozoomablelib.zoomable;

public interface ZoomableController {
    interface OnSwipeDownListener {
        void onSwipeDown(float distance);

        void onSwipeRelease(float distance);
    }
}
