/*
 * Base fragment that can show a network-unreachable dialog whose start button opens the system
 * Wi-Fi settings. onDestroyView dismisses that dialog if it is still showing, so it does not
 * outlive the view.
 */
package com.free.base;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.free.base.dialog.NewRoundDialog;

public class BaseFragment extends Fragment {

    /**
     * Last dialog built by showNetworkUnreachableDialog; null until it is first shown while
     * attached.
     */
    private NewRoundDialog networkUnreachableDialog;

    public void showNetworkUnreachableDialog() {
        final FragmentActivity activity = getActivity();
        // Skips silently when the fragment is detached, since the builder needs an activity.
        if (activity != null && isAdded()) {
            final NewRoundDialog.Builder builder = new NewRoundDialog.Builder(activity);
            builder.setIconRes(R.drawable.ic_network_unreachable);
            builder.setMessageRes(R.string.network_unreachable_tips);
            builder.setShowCancelBtn(true);
            builder.setStartText(R.string.network_go_check);
            builder.setEndText(R.string.cancel);
            builder.setStartClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_WIFI_SETTINGS opens the system Wi-Fi screen, launched through
                            // the fragment's own startActivity.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    });
            networkUnreachableDialog = builder.build();
            networkUnreachableDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (networkUnreachableDialog != null && networkUnreachableDialog.isShowing()) {
            networkUnreachableDialog.dismiss();
        }
    }
}
