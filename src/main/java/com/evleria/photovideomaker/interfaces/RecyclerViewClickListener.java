/*
 * Callback reporting which list position was tapped, identified only by its index.
 */
package com.evleria.photovideomaker.interfaces;

public interface RecyclerViewClickListener
{
    void onClick(int position);
}
