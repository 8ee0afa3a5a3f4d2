/*
 * Draws a strip of 27 index letters and maps a touch's height to one of them. Down and move events
 * report a letter only when it differs from the last one, and up or cancel clear the highlight and
 * report the release. The selected index is shared between onTouchEvent and onDraw, which colours
 * it.
 */
package com.lanvavik.spoon.utils.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter strip beside the country list: touching a letter reports it, lifting the finger reports
 * the release.
 */
public class AssortView extends View {
    /**
     * 26 letters then "#", so "#" takes the bottom slot.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener listener;
    private int selected = -1;

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, scaled by the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.rgb(0xFF, 0x6F, 0x00) : Color.DKGRAY);
            // Each letter gets an equal slot and its baseline sits a quarter slot above the slot's
            // bottom, e.g. at 540 px height slots are 20 px and "A" is drawn at y = 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales the touch height to the 27 slots, e.g. y = 110 at 540 px gives 5.5, truncated to
        // 5, "F"; touches above or below the strip clamp to "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Skips repeats, so moving within one letter's slot calls the listener once.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no slot, so onDraw paints every letter grey.
                selected = -1;
                invalidate();
                if (listener != null) listener.onTouchReleased();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchAssortListener {
        void onTouchingLetterChanged(String letter);

        void onTouchReleased();
    }
}
