/*
 * Shows one ranking row: a badge image for places 1 to 3 and a number for any other place, plus
 * credits, invite count and a phone or SIP label. setRankBean fills the row from another user's
 * RankBean with a masked phone. setMyRankBean fills it for the current user from string values and
 * UserPrefs. Both pass the place through setRank.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.RankBean;
import com.free.base.config.UserPrefs;
import com.free.base.util.FormatUtils;

import java.math.BigDecimal;

public class RankView extends FrameLayout {

    private ImageView rankBadge;
    private TextView indexText;
    private TextView creditsText;
    private TextView inviteCountText;
    private TextView sipText;

    public RankView(Context context) {
        super(context);
        setupViews(context);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Ranks 1, 2 and 3 hide the number and show ic_rank_1, ic_rank_2 or ic_rank_3. Any other
     * value, including 0 or a negative, is printed as digits, so 15 shows "15".
     */
    private void setRank(int rank) {
        if (rank == 1) {
            rankBadge.setVisibility(VISIBLE);
            indexText.setVisibility(GONE);
            rankBadge.setImageResource(R.drawable.ic_rank_1);
        } else if (rank == 2) {
            rankBadge.setVisibility(VISIBLE);
            indexText.setVisibility(GONE);
            rankBadge.setImageResource(R.drawable.ic_rank_2);
        } else if (rank == 3) {
            rankBadge.setVisibility(VISIBLE);
            indexText.setVisibility(GONE);
            rankBadge.setImageResource(R.drawable.ic_rank_3);
        } else {
            rankBadge.setVisibility(GONE);
            indexText.setVisibility(VISIBLE);
            indexText.setText(String.valueOf(rank));
        }
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_layout, this);
        rankBadge = findViewById(R.id.ivRankBadge);
        indexText = findViewById(R.id.tvIndexNum);
        creditsText = findViewById(R.id.tvTotalCredits);
        inviteCountText = findViewById(R.id.tvInviteUserCount);
        sipText = findViewById(R.id.tvSipNumber);
    }


    public void setMyRankBean(String rank, String count) {
        try {
            setRank(Integer.parseInt(rank));
        } catch (Exception e) {
            indexText.setVisibility(VISIBLE);
            rankBadge.setVisibility(GONE);
            indexText.setText(rank);
        }

        try {
            // The steps below share one try, so a count that cannot be parsed also skips the label
            // and credits, which keep their earlier values.
            BigDecimal inviteUserCount = new BigDecimal(count);
            inviteCountText.setText(FormatUtils.formatNumber(inviteUserCount));

            String verifiedPhone = UserPrefs.getVerifiedPhoneNumber();
            String sip = UserPrefs.getSipNumber();

            // A verified phone number takes precedence over the SIP number.
            if (!TextUtils.isEmpty(verifiedPhone)) {
                sipText.setText(verifiedPhone);
            } else {
                sipText.setText(sip);
            }

            BigDecimal credits = new BigDecimal(UserPrefs.getPoints());
            creditsText.setText(FormatUtils.formatNumber(credits));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRankBean(RankBean rankBean, int rankIndex) {
        try {
            creditsText.setText(FormatUtils.formatNumber(new BigDecimal(rankBean.getPoints())));
            inviteCountText.setText(FormatUtils.formatNumber(new BigDecimal(rankBean.getInviteeCount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the phone still updates when the points or invite count
        // cannot be parsed.
        sipText.setText(FormatUtils.maskPhoneNumber(rankBean.getPhone()));
        setRank(rankIndex);
    }
}
