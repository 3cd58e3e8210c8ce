/*
 * Inflates a row layout holding an icon, a title, an optional button, a bottom line, a red dot, an
 * ad label and a fire badge. initParams first reads the XML attributes into fields, then initView
 * inflates the layout and applies them. That order matters, because initView reads fields that
 * initParams sets. After setup, callers change only the button text and the red dot.
 */
package com.zensatec.realmoney.cashapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatec.realmoney.cashapp.R;

/*******************************************************
 Item view with icon, title, optional button, bottom line, red point, ad label and fire badge.
 *******************************************************/
public class ItemRoundView extends RelativeLayout {


    private String mBtnText = null;
    private TextView mTvBtn = null;
    private Context mContext = null;
    private int mIconResID = 0;
    private View mIconView = null;
    private String mTitleStr = null;
    private TextView mTvTitle = null;
    private int mTitleTextColor = 0;

    /**
     * Read from XML; when false, initView hides the bottom line.
     */
    private boolean showBottomLine; // 默认是不显示的底部line
    private int bottomLineColor = Color.WHITE;

    private View redPoint;

    /**
     * Pixel size from XML, applied as equal padding on all four sides.
     */
    private int itemMargin;
    private View iconAdLabel;
    private boolean showAdLabel;

    private View ivFire;
    private boolean showFire;

    /**
     * Resource id set as the row background; 0 when no attribute is given.
     */
    private int backgroundDrawable;


    public ItemRoundView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Must read the attributes before building the views, since initView applies the values that
     * initParams stores.
     */
    private void init(Context context, AttributeSet attrs) {
        initParams(context, attrs);
        initView();
    }

    private void initParams(Context context, AttributeSet attrs) {
        mContext = context;
        // Sets the default title colour before the attrs check, so rows built from code still get
        // it.
        mTitleTextColor = getResources().getColor(R.color.title);
        // Without attrs the other fields keep their initial values: no icon, no button text and
        // background resource 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemRoundView);
        mIconResID = typedArray.getResourceId(R.styleable.ItemRoundView_item_round_img, 0);
        mTitleStr = typedArray.getString(R.styleable.ItemRoundView_item_round_title);
        mBtnText = typedArray.getString(R.styleable.ItemRoundView_item_round_btn);
        // When the attribute is missing, the colour falls back to the same R.color.title default.
        mTitleTextColor = typedArray.getColor(R.styleable.ItemRoundView_item_round_text_color, getResources().getColor(R.color.title));
        backgroundDrawable = typedArray.getResourceId(R.styleable.ItemRoundView_item_round_background, 0);
        bottomLineColor = typedArray.getColor(R.styleable.ItemRoundView_item_round_bottom_line_color, getResources().getColor(R.color.main_color_white));
        showBottomLine = typedArray.getBoolean(R.styleable.ItemRoundView_item_round_show_bottom_line, false);
        showAdLabel = typedArray.getBoolean(R.styleable.ItemRoundView_item_round_show_ad_label, false);
        showFire = typedArray.getBoolean(R.styleable.ItemRoundView_item_round_show_fire, false);
        itemMargin = typedArray.getDimensionPixelSize(R.styleable.ItemRoundView_item_round_margin, 0);


        typedArray.recycle();
    }

    private void initView() {
        // mContext is set at the start of initParams, so this guard only returns early if that
        // step never ran.
        if (mContext == null) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.item_round_view_layout, this);
        mIconView = this.findViewById(R.id.icon_view);
        mTvTitle = this.findViewById(R.id.title_view);
        mTvBtn = this.findViewById(R.id.btn_view);

        iconAdLabel = findViewById(R.id.icon_ad_label);

        ivFire = findViewById(R.id.iv_fire);

        // A zero resource id means no icon attribute was given, and the layout's icon is kept.
        if (mIconResID != 0) {
            mIconView.setBackgroundResource(mIconResID);
        }
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTvTitle.setText(mTitleStr);
        }
        mTvTitle.setTextColor(mTitleTextColor);
        // Goes through setBtnText so that an empty or missing button text hides the button.
        setBtnText(mBtnText);

        redPoint = findViewById(R.id.item_view_red_point);
        View bottomline = findViewById(R.id.line);
        // The line's visibility is set both ways, so the layout's default never decides it.
        if(!showBottomLine){
            bottomline.setVisibility(GONE);
        }else {
            bottomline.setVisibility(View.VISIBLE);
        }
        bottomline.setBackgroundColor(bottomLineColor);

        // With no background attribute this passes 0, which clears any background.
        this.setBackgroundResource(backgroundDrawable);
        this.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);

        // These flags only make the label and badge visible. When they are false, the layout's own
        // visibility stays as it was.
        if(showAdLabel){
            iconAdLabel.setVisibility(VISIBLE);
        }
        if(showFire){
            ivFire.setVisibility(VISIBLE);
        }


    }

    /**
     * Gives callers the button view, for example to attach a click listener. It is null before the
     * views are built.
     */
    public View getBtnView() {
        return mTvBtn;
    }


    /**
     * Empty or null text hides the button; any other text shows it. Calls before the views exist
     * are ignored.
     */
    public void setBtnText(String text) {
        if (null == mTvBtn) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mTvBtn.setVisibility(GONE);
        } else {
            mTvBtn.setText(text);
            mTvBtn.setVisibility(VISIBLE);
        }
    }

    /**
     *  设置是否显示小红点.
     * @param isShow 是否显示
     */
    public void setShowRedPoint(boolean isShow) {
        // Calls before the layout is inflated do nothing, because the dot view is still null.
        if(redPoint != null){
            if(isShow){
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }
    }

}
