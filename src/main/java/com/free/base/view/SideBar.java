/*
 * Draws a vertical strip of index labels and turns a finger's vertical position into one of them.
 * dispatchTouchEvent maps the touch Y to an index into the shared letters array. It reports each
 * new index to the registered listener, mirrors the label in an optional tip TextView and stores
 * it as selectedIndex, which onDraw paints in the active colour. Lifting the finger or cancelling
 * clears the selection, the background and the tip.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.R;

public class SideBar extends View {

    /**
     * Resolved once, when the class loads, from the application context that Utils.getApp()
     * returns, and used as fallbacks when a view has no colour attributes.
     */
    public static final int defaultTextColor = ContextCompat.getColor(Utils.getApp(), R.color.colorSidebarDefaultText);
    public static final int activeTextColor = ContextCompat.getColor(Utils.getApp(), R.color.colorSidebarActiveText);

    /**
     * Static and mutable, so every SideBar shares this one array; its length sets how many equal
     * slots the height is split into for both drawing and touch mapping.
     */
    public static String[] letters = new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""};
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private Context context;
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private int textColor = defaultTextColor;
    private int activeColor = activeTextColor;

    public SideBar(Context context) {
        super(context);
        init(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5 = 32.
     */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        //Get attribute via TypedArray
        if (attrs != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.SideBar);
            textColor = typedArray.getColor(R.styleable.SideBar_textColor, defaultTextColor);
            activeColor = typedArray.getColor(R.styleable.SideBar_textActiveColor, activeTextColor);
            typedArray.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();

        int oldSelectedIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Scales Y to a slot: with a 560 px height and 28 entries, y = 100 gives (int)(100 / 560 *
        // 28) = 5. The cast truncates toward zero, so a touch just above the top still maps to 0,
        // while Y past the bottom gives an out-of-range index that the check below ignores.
        int letterIndex = (int) (y / getHeight() * letters.length);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//Finger Up or gesture cancelled,set transparent color,and selectedIndex -1
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            selectedIndex = -1;
            invalidate();//Cause redraw

            if (textView != null) {//hide tips
                textView.setVisibility(INVISIBLE);
            }

        } else { //Finger down and move,set the background, focus tips changed
            setBackgroundResource(R.drawable.sidebar_background);

            // Fires only when the slot changes, so a drag within one slot sends one callback;
            // release resets selectedIndex to -1, so touching the same slot again fires again.
            if (oldSelectedIndex != letterIndex) {//If the index changed,focus tips changed
                if (letterIndex >= 0 && letterIndex < letters.length) {
                    if (listener != null) {//call listener letter changed method
                        listener.onTouchingLetter(letters[letterIndex]);
                    }

                    if (textView != null) {
                        textView.setText(letters[letterIndex]);
                        textView.setVisibility(VISIBLE);
                    }

                    selectedIndex = letterIndex;
                    invalidate();//Cause redraw
                }
            }
        }
        // Consuming every event keeps the whole gesture here, including the up or cancel that
        // clears the selection.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any spare pixels blank at the bottom; each baseline sits on the
        // bottom edge of its slot.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            Typeface light = Typeface.create("sans-serif-light", Typeface.NORMAL);
            paint.setTypeface(light);
            paint.setTextSize(dipToPx(context, 12));

            if (i == selectedIndex) {
                paint.setColor(activeColor);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);

            // Drops the active colour and fake bold before the next label, which is why every
            // setting above is reapplied each pass.
            paint.reset();//reset previous drawing status
        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }

}
