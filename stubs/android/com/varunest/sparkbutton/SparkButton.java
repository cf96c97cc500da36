/*
 * Stand-in for the SparkButton library, which no registry serves: a heart toggle without the
 * animation. A tap flips it and tells the listener; a solid dot shows its state, pink when
 * checked and grey when not.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SparkButton extends ImageView {
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onEvent(SparkButton.this, checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(checked ? 0xFFFF4081 : 0xFFBDBDBD);
        setImageDrawable(dot);
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }
}
