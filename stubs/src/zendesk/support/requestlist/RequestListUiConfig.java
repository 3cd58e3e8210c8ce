// Stand-in for the Zendesk SDK (zendesk.support.requestlist): the builder RequestListActivity.builder() returns.
package zendesk.support.requestlist;

import android.content.Context;
import android.content.Intent;

public class RequestListUiConfig {

    public static class Builder {

        public void show(Context context) {
            context.startActivity(new Intent(context, RequestListActivity.class));
        }
    }
}
