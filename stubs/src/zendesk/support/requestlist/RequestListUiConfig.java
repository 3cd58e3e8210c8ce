// Stand-in for the Zendesk SDK (zendesk.support.requestlist): the builder RequestListActivity.builder() returns.
package zendesk.support.requestlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RequestListUiConfig {

    public static class Builder {
        public Intent intent(Context context) {
            Intent intent = new Intent(context, RequestListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        public void show(Context context) {
            context.startActivity(intent(context));
        }
    }
}
