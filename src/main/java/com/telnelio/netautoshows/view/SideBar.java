/*
 * Draws the 26 letters A to Z evenly down its height and maps the touch position to a letter.
 * While a finger moves, each newly touched letter goes to the listener and is shown in the
 * optional TextView. Release or cancel clears the highlight and hides that TextView. The choose
 * field, -1 when nothing is touched, is shared by touch handling and drawing, and it marks the
 * blue letter.
 */
package com.telnelio.netautoshows.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条，触摸时回调所触摸的字母并在指定的TextView中显示
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets getHeight()/26 pixels after integer division. A 520 px view gives 20 px
        // rows, 14 px text, and a baseline 4 px above each row's bottom.
        int height = getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(height * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            // Centres each letter horizontally using its own measured width.
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, height * (i + 1) - height * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The Y fraction is scaled to a row index: y 130 in a 520 px view gives 6.5, truncated to
        // 6, which is "G". Indexes outside 0 to 25 are ignored and the current letter stays.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true consumes every event, including the down, so the view keeps getting the
        // gesture's moves. super is never called, so onTouchEvent and touch listeners are
        // bypassed.
        return true;
    }
}
