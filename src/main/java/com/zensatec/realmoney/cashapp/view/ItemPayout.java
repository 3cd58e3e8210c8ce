/*
 * Inflates the payout item layout into this frame and fills its icon, title and subtitle. Values
 * come from XML attributes when the view is inflated, and later from setTitle and setSubTitle.
 */
package com.zensatec.realmoney.cashapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;

import java.math.BigDecimal;

/**
 * Reusable PayPal payout item view
 */
public class ItemPayout extends FrameLayout {

    // views
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubTitle;


    /**
     * Code-built instances get no attributes, so the layout's own icon and texts stay until the
     * setters are called.
     */
    public ItemPayout(Context context) {
        super(context);

        setupViews(context, null);
    }

    public ItemPayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public ItemPayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_payout, this);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);

        // Each attribute is applied only when it is present and non-empty, so a missing one leaves
        // the layout's default in place.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemPayout);
            int iconRes = typedArray.getResourceId(R.styleable.ItemPayout_payout_icon, 0);
            if (iconRes != 0) {
                ivIcon.setImageResource(iconRes);
            }

            String title = typedArray.getString(R.styleable.ItemPayout_payout_title);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            String subTitle = typedArray.getString(R.styleable.ItemPayout_payout_subtitle);
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setText(subTitle);
            }

            // The typed array must be released after the last read.
            typedArray.recycle();
        }
    }


    /**
     * Formats the whole amount with FormatUtils and places the result into the
     * paypal_subtitle_format string resource.
     */
    public void setSubTitle(int money) {
        String moneyStr = FormatUtils.formatNumber(new BigDecimal(money));
        tvSubTitle.setText(Utils.getApp().getString(R.string.paypal_subtitle_format, moneyStr));
    }

    /**
     * Fills the paypal_title resource with the given text and puts a "$" in front, so "10" gives
     * "$" followed by the filled resource text.
     */
    public void setTitle(String title) {
        tvTitle.setText(TextUtils.concat("$" ,Utils.getApp().getString(R.string.paypal_title, title)));
    }
}
