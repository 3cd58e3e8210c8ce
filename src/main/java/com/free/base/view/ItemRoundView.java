/*
 * Inflates item_round_view_layout into this RelativeLayout and configures a row from it: icon,
 * title, optional button, bottom line, background, padding, a red point and two optional badges.
 * Each constructor calls readAttributes and then initView. readAttributes copies XML attributes
 * into fields, and initView inflates the layout and applies those fields once. After construction
 * only the button text and the red point can be changed, through the public setters. Later edits
 * to the other fields are never reapplied.
 */
package com.free.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;

public class ItemRoundView extends RelativeLayout {
    /**
     * Set by readAttributes. initView inflates nothing while it is null.
     */
    private Context context = null;

    private int iconRes = 0;
    private View iconView = null;
    private String btnText = null;
    private TextView btnView = null;
    private String title = null;
    private int textColor = 0;
    private TextView titleView = null;

    private boolean showBottomLine;
    /**
     * As an ARGB int, -1 is opaque white. It stays in use when the view is built from code without
     * attributes.
     */
    private int bottomLineColor = -1;

    private boolean showAdLabel; // 广告标签
    private boolean showFire; // 热度
    
    private View redPointView;
    private View adLabelView;
    private View fireView;
    /**
     * Read from the margin attribute, but applied as equal padding on all four sides of this view
     * rather than as a layout margin.
     */
    private int margin;
    /**
     * Stays 0 when the attribute is unset, and setBackgroundResource(0) then clears the
     * background.
     */
    private int backgroundRes;
    
    public ItemRoundView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void initView() {
        if(context == null) {
            return;
        }
        // Because the layout is attached to this view, its children become children of this
        // RelativeLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_round_view_layout, this);
        iconView = findViewById(R.id.icon_view);// icon的view
        titleView = findViewById(R.id.title_view);
        btnView = findViewById(R.id.btn_view);// btn的view
        adLabelView= findViewById(R.id.icon_ad_label);
        fireView= findViewById(R.id.iv_fire);

        // Zero means no icon attribute was given, so the layout's own icon background is kept.
        if (iconRes !=0) {
            iconView.setBackgroundResource(iconRes);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setTextColor(textColor);
        // Hides the button when the attribute was absent or empty.
        setBtnText(btnText);

        redPointView = findViewById(R.id.item_view_red_point);

        // line
        View line = findViewById(R.id.line);
        if(!showBottomLine) {
            //不显示
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(VISIBLE);
        }

        line.setBackgroundColor(bottomLineColor);
        // This replaces any android:background given in XML, because the super constructor applied
        // that earlier.
        setBackgroundResource(backgroundRes);

        setPadding(margin, margin, margin, margin);

        // These flags can only make a badge visible. When a flag is false, the badge keeps
        // whatever visibility the layout gives it.
        if (showAdLabel) {
            adLabelView.setVisibility(VISIBLE);
        }
        if (showFire) {
            fireView.setVisibility(VISIBLE);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        // The order is required because initView reads the context and every field that
        // readAttributes fills.
        readAttributes(context, attrs);
        initView();
    }

    /**
    * @Description: 读取属性并填充初始属性的值
    */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Stored before the attrs check so initView still inflates when built from code, with the
        // same title colour as an unset attribute.
        this.context = context;
        textColor = getResources().getColor(R.color.title);
        if(attrs == null) {
            return;
        }
        // Each attribute missing from the XML falls back to the default given in its getter call.
        // recycle returns the array to the framework, so it must not be read afterwards.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemRoundView);
        iconRes = a.getResourceId(R.styleable.ItemRoundView_item_round_img, 0);
        title = a.getString(R.styleable.ItemRoundView_item_round_title);
        btnText = a.getString(R.styleable.ItemRoundView_item_round_btn);
        textColor = a.getColor(R.styleable.ItemRoundView_item_round_text_color, getResources().getColor(R.color.title));
        backgroundRes= a.getResourceId(R.styleable.ItemRoundView_item_round_background, 0);
        bottomLineColor = a.getColor(R.styleable.ItemRoundView_item_round_bottom_line_color, getResources().getColor(R.color.main_color_white));
        showBottomLine = a.getBoolean(R.styleable.ItemRoundView_item_round_show_bottom_line, false);
        showAdLabel = a.getBoolean(R.styleable.ItemRoundView_item_round_show_ad_label, false);
        showFire= a.getBoolean(R.styleable.ItemRoundView_item_round_show_fire, false);

        // Converts the dimension to whole pixels. For example, 8dp on a density 2.0 screen gives
        // 16.
        margin = a.getDimensionPixelSize(R.styleable.ItemRoundView_item_round_margin, 0);
        a.recycle();
    }

    public View getBtnView() {
        return btnView;
    }

    /**
    * @Description: 设置按钮文字，传null表示不显示
    */
    public void setBtnText(String text) {
        // btnView is null until initView has inflated the layout, so a call made before that is
        // ignored.
        if(btnView == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the button. GONE
        // also removes the space the button takes in the layout.
        if(TextUtils.isEmpty(text)) {
            btnView.setVisibility(GONE);
        } else {
            btnView.setText(text);
            btnView.setVisibility(VISIBLE);
        }

    }

    /**
     * Does nothing if the layout had no red point view or has not been inflated yet.
     */
    public void setShowRedPoint(boolean isShow){
        if(redPointView != null){
            redPointView.setVisibility(isShow?VISIBLE:GONE);
        }
    }
}
