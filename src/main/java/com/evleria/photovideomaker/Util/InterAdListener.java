package com.evleria.photovideomaker.Util;

/**
 * Called with the position of the item whose interstitial has been dealt with.
 */
public interface InterAdListener {
    void onClick(int position);
}
