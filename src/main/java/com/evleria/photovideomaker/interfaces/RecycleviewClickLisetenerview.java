/*
 * Click callback passing the tapped list position together with a View.
 */
package com.evleria.photovideomaker.interfaces;

import android.view.View;

public interface RecycleviewClickLisetenerview {
    public void onClick(int position, View view);
}
