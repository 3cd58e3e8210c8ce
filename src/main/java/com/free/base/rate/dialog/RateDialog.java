/*
 * Dialog fragment that turns the user's first star tap into a rating. The title names the app, a
 * tap on the bar hands the whole-star score to RateManager, and Later closes the dialog without
 * rating.
 */
package com.free.base.rate.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.free.base.R;
import com.free.base.rate.RateManager;

/**
 * "Rate us" dialog: five stars open the app's store page, fewer stars open the feedback.
 */
public class RateDialog extends DialogFragment {
    public static final String TAG = "RateDialog";

    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_dialog_layout, container, false);
        TextView title = rootView.findViewById(R.id.tvRateTitle);
        title.setText(getString(R.string.rate_us_title, AppUtils.getAppName()));
        RatingBar ratingBar = rootView.findViewById(R.id.rateDialogBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user taps count, so setting the bar from code does nothing, and a rating of
                // 0 is not treated as a rating.
                if (fromUser && rating > 0) {
                    // The cast truncates: a 4.5 rating becomes 4 and takes the low-stars path.
                    onRated((int) rating);
                }
            }
        });
        rootView.findViewById(R.id.btnRateLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    private void onRated(int score) {
        FragmentActivity activity = getActivity();
        // Both paths set the rated flag, so RateManager.shouldShowRateTips returns false after
        // either one.
        if (score == 5) {
            RateManager.rateFiveStars(activity);
            RateManager.onFiveStarsRated();
        } else {
            RateManager.onLowStarsRated();
            RateManager.rateLowStars(activity);
        }
        // Allowing state loss lets the dialog close even if the store or feedback screen just
        // started has already caused the activity's state to be saved.
        dismissAllowingStateLoss();
    }
}
