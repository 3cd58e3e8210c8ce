/*
 * Shows one invitee row: the given row number, the invitee's user id and points. setMeBean fills
 * the three text views that setupViews finds once at construction.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.bean.MeBean;

public class MeInviteView extends FrameLayout {

    private TextView indexText;
    private TextView userIdText;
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
        userIdText = findViewById(R.id.tvUserId);
        creditsText = findViewById(R.id.tvTotalCredits);
    }

    /**
     * The index is shown exactly as passed; MeInviteListView passes the adapter position, which
     * counts its header row.
     */
    public void setMeBean(MeBean bean, int index) {
        creditsText.setText(bean.getPoints());
        userIdText.setText(bean.getInviteeUserId());
        indexText.setText(String.valueOf(index));
    }

}
