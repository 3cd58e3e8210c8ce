package com.zensatec.realmoney.cashapp.main.credits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.free.base.BaseFragment;
import com.free.base.callback.ActionCallback;
import com.free.base.config.UserPrefs;
import com.free.base.credits.WheelSpinCounter;
import com.free.base.data.PointsUpdatedEvent;
import com.free.base.data.SignupEvent;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.main.TabSwitcher;
import com.zensatec.realmoney.cashapp.main.base.CashBaseActivity;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.dialog.ExceedWheelFortuneLimitDialog;
import com.zensatec.realmoney.cashapp.main.dialog.GetCreditsDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WheelFortuneTipsDialog;
import com.zensatec.realmoney.cashapp.view.ItemRoundView;
import com.zensatec.realmoney.cashapp.weighted.WeightedPicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Credits tab: the user's points and the rows for the daily check-in, the lucky spin, the credit
 * history and the Invite and Withdraw tabs. MainActivity calls the public methods through its
 * fragment list, possibly before the pager has attached this fragment; such a request is kept and
 * carried out once the fragment resumes.
 */
public class FragmentCredits extends BaseFragment implements View.OnClickListener {
    public static final int ACTION_SHOW_CHECK_IN = 10002;

    private TextView tvPoints;
    private ItemRoundView itemCheckIn;
    private CheckInDialog checkInDialog;
    private final List<Runnable> pendingRequests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        tvPoints = view.findViewById(R.id.tvPoints);
        itemCheckIn = view.findViewById(R.id.itemCheckIn);
        ItemRoundView itemSpin = view.findViewById(R.id.itemSpin);
        for (View row : new View[]{itemCheckIn, itemSpin, itemSpin.getBtnView(),
                view.findViewById(R.id.itemHistory), view.findViewById(R.id.itemInvite), view.findViewById(R.id.itemWithdraw)}) {
            row.setOnClickListener(this);
        }
        updateViews();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True when the page is showing; otherwise the request is kept for the next onResume.
     */
    private boolean isReady(Runnable request) {
        if (isResumed()) {
            return true;
        }
        pendingRequests.add(request);
        return false;
    }

    private void updateViews() {
        // Before the first signup reply the stored points are unset (-1).
        tvPoints.setText(FormatUtils.formatNumber(new BigDecimal(Math.max(0, UserPrefs.getPoints()))));
        itemCheckIn.setShowRedPoint(CheckInDialog.canCheckIn());
    }

    /**
     * Shows the credits earned through invitations since the last time, then clears them so the
     * dialog is not shown again for the same credits.
     */
    public void showGetInviteDialog() {
        if (isReady(new Runnable() {
            @Override
            public void run() {
                showGetInviteDialog();
            }
        }) && UserPrefs.getInvitePoints() > 0) {
            new GetCreditsDialog(getActivity(), UserPrefs.getInvitePoints()).show();
            UserPrefs.clearInvitePoints();
        }
    }

    /**
     * ACTION_SHOW_CHECK_IN opens the daily check-in dialog. The other codes of MainActivity's
     * result handling have no page here and are ignored.
     */
    public void tackleAction(final int code) {
        if (code != ACTION_SHOW_CHECK_IN || !isReady(new Runnable() {
            @Override
            public void run() {
                tackleAction(code);
            }
        })
                || (checkInDialog != null && checkInDialog.isShowing())) {
            return;
        }
        checkInDialog = new CheckInDialog(getActivity(), new CheckInDialog.CheckInCallback() {
            @Override
            public void onCheckInSuccess(int credits) {
                EventBus.getDefault().post(new PointsUpdatedEvent());
            }
        }, true);
        checkInDialog.show();
    }

    /**
     * Shows the credits a verified phone number brought, once the page is showing.
     */
    public void showSetPhoneResultDialog() {
        if (isReady(new Runnable() {
            @Override
            public void run() {
                showSetPhoneResultDialog();
            }
        }) && UserPrefs.getNewUserInitCredits() > 0) {
            new GetCreditsDialog(getActivity(), UserPrefs.getNewUserInitCredits()).show();
        }
    }

    /**
     * A lucky spin: within the daily limit and the interval (seconds) since the last spin, the
     * prize nearest wheel_points / 1000 is picked by weight and earned through m=addpoints.
     */
    private void spin() {
        WheelSpinCounter.resetIfExpired();
        if (!WheelSpinCounter.canSpin()) {
            new ExceedWheelFortuneLimitDialog(getActivity()).show();
            return;
        }
        long waitSeconds = UserPrefs.getWheelInterval() - (System.currentTimeMillis() - ApiService.getLastPlayWheelTime()) / 1000;
        if (waitSeconds > 0) {
            ToastUtils.showShort(getString(R.string.lucky_spin_wait, waitSeconds));
            return;
        }
        ApiService.setLastPlayWheelTime(System.currentTimeMillis());
        final int credits = WeightedPicker.pick(UserPrefs.getWheelPoints(), getResources().getIntArray(R.array.lucky_spin_credits_array));
        UserPrefs.getInstance().addPoints(credits, "wheel", new ActionCallback() {
            @Override
            public void onPointsAdded(int points) {
                WheelSpinCounter.recordSpin();
                ApiService.setLastGetCreditsByWheelTime(System.currentTimeMillis());
                EventBus.getDefault().post(new PointsUpdatedEvent());
                if (isAdded()) {
                    new GetCreditsDialog(getActivity(), credits).show();
                }
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.showShort(err);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.itemCheckIn) {
            tackleAction(ACTION_SHOW_CHECK_IN);
        } else if (id == R.id.itemSpin) {
            new WheelFortuneTipsDialog(getActivity()).show();
        } else if (id == R.id.btn_view) {
            spin();
        } else if (id == R.id.itemHistory) {
            CreditRecordActivity.startActivity(getActivity());
        } else {
            ((TabSwitcher) getActivity()).switchTab(id == R.id.itemInvite
                    ? CashBaseActivity.PAGER_INDEX_INVITE : CashBaseActivity.PAGER_INDEX_WITHDRAW);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignupEvent event) {
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsUpdatedEvent event) {
        updateViews();
    }
}
