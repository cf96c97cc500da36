/*
 * Stand-in for the SparkButton library, which no registry serves: a heart toggle without the
 * animation. A tap flips it and tells the listener. It shows its content description as its
 * word on a solid pill, pink when checked and grey when not.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SparkButton extends ImageView {
    private boolean checked;
    private SparkEventListener listener;
    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        word.setColor(0xFF212121);
        word.setTypeface(Typeface.DEFAULT_BOLD);
        word.setTextAlign(Paint.Align.CENTER);
        setChecked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    // Only onEvent reaches the listener. onEventAnimationStart and
                    // onEventAnimationEnd are never called here, unlike the library's button,
                    // which reports both around its animation.
                    listener.onEvent(SparkButton.this, checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(Float.MAX_VALUE);
        pill.setColor(checked ? 0xFFFF4081 : 0xFFBDBDBD);
        setImageDrawable(pill);
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null) {
            return;
        }
        String text = getContentDescription().toString();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        word.setTextSize(height / 2);
        word.setTextSize(Math.min(height / 2, height / 2 * width * 0.85f / word.measureText(text)));
        float y = getPaddingTop() + height / 2 - (word.descent() + word.ascent()) / 2;
        canvas.drawText(text, getPaddingLeft() + width / 2, y, word);
    }
}
