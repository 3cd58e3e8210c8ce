/*
 * Renders one invitee row: the position number passed in, a masked phone number and the credits
 * earned. setupViews runs from every constructor, so setMeBean may be called any time after
 * construction.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.MeBean;
import com.free.base.util.FormatUtils;

public class MeInviteView extends FrameLayout {
    private TextView indexText;
    private TextView phoneText;
    private TextView creditsText;

    public MeInviteView(Context context) {
        super(context);
        setupViews(context);
    }

    public MeInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public MeInviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }


    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_me_invite_layout, this);
        indexText = findViewById(R.id.tvIndexNum);
        phoneText = findViewById(R.id.tvSipNumber);
        creditsText = findViewById(R.id.tvTotalCredits);
    }


    public void setMeBean(MeBean data, int index) {


        creditsText.setText(data.getPoints());


        String phoneNumber = data.getPhone();
        // An empty or null phone falls back to the invitee's SIP number, masked the same way.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(FormatUtils.maskPhoneNumber(phoneNumber));
        } else {
            phoneText.setText(FormatUtils.maskPhoneNumber(data.getInviteeSip()));
        }




        // Shown as given; MeInviteListView passes the adapter position, which counts its header
        // row.
        indexText.setText(String.valueOf(index));
    }
}
