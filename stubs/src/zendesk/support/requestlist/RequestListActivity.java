// Stand-in for the Zendesk SDK (zendesk.support.requestlist): a plain screen listing the device's
// requests from the stand-in's RequestStore, with a field to send a new one. Opening it marks the
// replies read. Built in code, so it needs no resources.
package zendesk.support.requestlist;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import zendesk.support.RequestStore;

public class RequestListActivity extends Activity {
    private RequestStore store;
    private LinearLayout listLayout;
    private EditText editText;

    public static RequestListUiConfig.Builder builder() {
        return new RequestListUiConfig.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My requests");
        store = new RequestStore(this);

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(listLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        editText = new EditText(this);
        editText.setHint("How can we help?");
        root.addView(editText);

        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    store.addRequest(text);
                    editText.setText("");
                    showRequests();
                }
            }
        });
        root.addView(send);
        setContentView(root);

        showRequests();
        store.markAllRead();
    }

    private void showRequests() {
        listLayout.removeAllViews();
        List<String> requests = store.getRequests();
        if (requests.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("You have no requests yet.");
            listLayout.addView(empty);
            return;
        }
        for (int i = 0; i < requests.size(); i++) {
            TextView row = new TextView(this);
            String text = "#" + (i + 1) + "  " + requests.get(i);
            if (i >= store.readCount()) {
                // Every request at an index at or past store.readCount() gets this fixed reply
                // text in this stub, so with three requests and a read count of one, rows #2 and
                // #3 show it; the Zendesk SDK's request list instead shows conversations fetched
                // from the Zendesk Support server.
                text += "\n  1 new reply: we have received your request and will answer soon.";
            }
            row.setText(text);
            listLayout.addView(row);
        }
    }
}
