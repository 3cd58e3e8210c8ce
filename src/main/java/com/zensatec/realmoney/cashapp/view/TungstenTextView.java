/*
 * A text view that sets the bold typeface from FontLoader in each constructor, after the
 * superclass has applied its XML attributes.
 */
package com.zensatec.realmoney.cashapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zensatec.realmoney.cashapp.weighted.FontLoader;

/*******************************************************
 Tungsten text view.
 *******************************************************/
public class TungstenTextView extends AppCompatTextView {
    public TungstenTextView(Context context) {
        super(context);
        setupViews(context);
    }

    public TungstenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public TungstenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Runs after super, so this typeface replaces any typeface set through XML attributes.
     */
    private void setupViews(Context context) {
        setTypeface(FontLoader.loadBoldFont());
    }
}
