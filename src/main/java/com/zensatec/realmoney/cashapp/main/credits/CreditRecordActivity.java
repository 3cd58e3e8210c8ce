/*
 * Lists saved credit records in a RecyclerView ordered by timestamp, refreshing whenever the
 * ObjectBox query result changes. initViews wires the back button, the adapter and the query
 * subscription. The observer delivers results on the main thread into updateData, which refills
 * the list shared with the adapter. onDestroy cancels the subscription.
 */
package com.zensatec.realmoney.cashapp.main.credits;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.free.base.BaseActivity;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.App;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord_;

import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordActivity extends BaseActivity {

    private CreditsRecordAdapter creditsRecordAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the query subscription so onDestroy can cancel it.
     */
    private DataSubscriptionList subscriptions = new DataSubscriptionList();
    /**
     * Same list instance passed to the adapter in initViews; updateData changes it in place
     * instead of replacing it.
     */
    private List<AddCreditsRecord> list = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreditRecordActivity.class);
        context.startActivity(intent);
    }


    public CreditRecordActivity() {
        super(R.layout.activity_credit_record);
    }

    private void updateData(List<AddCreditsRecord> data) {
        // A null result leaves the current rows untouched.
        if (data != null) {
            list.clear();
            list.addAll(data);
            creditsRecordAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        creditsRecordAdapter = new CreditsRecordAdapter(list);
        creditsRecordAdapter.isFirstOnly(false);
        recyclerView.setAdapter(creditsRecordAdapter);

        // Ordering by timestamp is ascending, so the oldest records come first; results are handed
        // to the observer on the main thread.
        App.getBoxStore().boxFor(AddCreditsRecord.class).query().order(AddCreditsRecord_.timestamp).build().subscribe(subscriptions)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<AddCreditsRecord>>() {
                    @Override
                    public void onData(List<AddCreditsRecord> addCreditsRecords) {
                        // Results that arrive while isResumed is false are not applied to the
                        // list.
                        if (isResumed) {
                            updateData(addCreditsRecords);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the observer from updating views after the activity is gone.
        subscriptions.cancel();
    }
}
