package com.zensatec.realmoney.cashapp.main.credits;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.base.BaseFragment;
import com.free.base.config.UserPrefs;
import com.free.base.data.PointsUpdatedEvent;
import com.free.base.data.SignupEvent;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.dialog.GetCreditsDialog;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Credits tab: shows the user's points. MainActivity calls the public methods through its
 * fragment list, possibly before the pager has attached this fragment; such a request is kept and
 * carried out once the fragment resumes.
 */
public class FragmentCredits extends BaseFragment {
    public static final int ACTION_SHOW_CHECK_IN = 10002;

    private TextView tvPoints;
    private CheckInDialog checkInDialog;
    private GetCreditsDialog getCreditsDialog;
    /**
     * A tackleAction code that arrived while the fragment was not attached, or 0.
     */
    private int pendingAction;
    private boolean pendingInviteDialog;

    public FragmentCredits() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        tvPoints = view.findViewById(R.id.tvPoints);
        updatePoints();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePoints();
        if (pendingInviteDialog) {
            pendingInviteDialog = false;
            showGetInviteDialog();
        }
        if (pendingAction != 0) {
            int action = pendingAction;
            pendingAction = 0;
            tackleAction(action);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (checkInDialog != null && checkInDialog.isShowing()) {
            checkInDialog.dismiss();
        }
        if (getCreditsDialog != null && getCreditsDialog.isShowing()) {
            getCreditsDialog.dismiss();
        }
        tvPoints = null;
    }

    private boolean isReady() {
        return isAdded() && getActivity() != null && isResumed();
    }

    private void updatePoints() {
        if (tvPoints != null) {
            // Before the first signup reply the stored points are unset (-1).
            tvPoints.setText(FormatUtils.formatNumber(new BigDecimal(Math.max(0, UserPrefs.getPoints()))));
        }
    }

    /**
     * Shows the credits earned through invitations since the last time, then clears them so the
     * dialog is not shown again for the same credits.
     */
    public void showGetInviteDialog() {
        if (!isReady()) {
            pendingInviteDialog = true;
            return;
        }
        int invitePoints = UserPrefs.getInvitePoints();
        if (invitePoints <= 0) {
            return;
        }
        getCreditsDialog = new GetCreditsDialog(getActivity(), invitePoints);
        getCreditsDialog.show();
        UserPrefs.clearInvitePoints();
        updatePoints();
    }

    /**
     * ACTION_SHOW_CHECK_IN opens the daily check-in dialog. The other codes of MainActivity's
     * result handling have no page here and are ignored.
     */
    public void tackleAction(int code) {
        if (!isReady()) {
            pendingAction = code;
            return;
        }
        if (code == ACTION_SHOW_CHECK_IN) {
            showCheckInDialog();
        }
    }

    /**
     * The app has no phone verification, so there is no result to show beyond the points.
     */
    public void showSetPhoneResultDialog() {
        updatePoints();
    }

    private void showCheckInDialog() {
        if (checkInDialog != null && checkInDialog.isShowing()) {
            return;
        }
        Activity activity = getActivity();
        checkInDialog = new CheckInDialog(activity, new CheckInDialog.CheckInCallback() {
            @Override
            public void onCheckInSuccess(int credits) {
                updatePoints();
                EventBus.getDefault().post(new PointsUpdatedEvent());
            }
        }, true);
        checkInDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignupEvent event) {
        updatePoints();
    }
}
