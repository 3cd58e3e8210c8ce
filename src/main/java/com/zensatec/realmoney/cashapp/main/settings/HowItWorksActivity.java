package com.zensatec.realmoney.cashapp.main.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.free.base.BaseActivity;
import com.zensatec.realmoney.cashapp.R;

/**
 * Help page opened from the settings tab: how credits are earned (daily check-in, lucky spin,
 * invitations) and how they are withdrawn to PayPal. The texts are string resources in the layout.
 */
public class HowItWorksActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HowItWorksActivity.class);
        context.startActivity(intent);
    }

    public HowItWorksActivity() {
        super(R.layout.activity_how_it_works);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
