/*
 * Compound view for one check-in day tile. It inflates its own layout and fills the index text,
 * icon and description from cii_ styled attributes. CheckInDialog then marks it as checked or as
 * the current day.
 */
package com.zensatec.realmoney.cashapp.main.credits.checkin;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.ConvertUtils;
import com.zensatec.realmoney.cashapp.R;

public class CheckInItemView extends FrameLayout {

    private String title;
    private int iconResId;
    private String description;
    private TextView indexView;
    private ImageView iconView;
    private TextView descView;
    private View itemLayout;

    /**
     * Built without attributes, so the title and description stay null and the icon id stays 0.
     */
    public CheckInItemView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public CheckInItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CheckInItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Every constructor routes here, so child views are always looked up right after inflation
     * into this frame.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.check_in_item_layout, this);
        itemLayout = findViewById(R.id.checkInItemLayout);
        indexView = findViewById(R.id.tvIndex);
        iconView = findViewById(R.id.ivIcon);
        descView = findViewById(R.id.tvDesc);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckInItemView);
            title = ta.getString(R.styleable.CheckInItemView_cii_title);
            // Defaults to 0 when cii_icon is absent.
            iconResId = ta.getResourceId(R.styleable.CheckInItemView_cii_icon, 0);
            description = ta.getString(R.styleable.CheckInItemView_cii_description);
            // The TypedArray must be recycled once its values are read.
            ta.recycle();
        }
        indexView.setText(title);
        iconView.setImageResource(iconResId);
        descView.setText(description);
    }

    public void setAlreadyChecked(boolean checked) {
        // Passing false does nothing, so a tile marked checked stays selected.
        if (checked) {
            itemLayout.setSelected(true);
            indexView.setSelected(true);
        }
    }

    public void setCurrentItem(boolean currentItem) {
        Logger.d("currentItem = " + currentItem);
        if (currentItem) {
            itemLayout.setBackgroundResource(R.drawable.bg_check_in_item_border);
            itemLayout.setSelected(true);
            // The cast requires indexView's parent in check_in_item_layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indexView.getLayoutParams();
            // dp2px converts to pixels; for example, 2dp at density 3.0 gives 6px.
            int margin = ConvertUtils.dp2px(2);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
            indexView.setLayoutParams(layoutParams);
        }
    }


}
