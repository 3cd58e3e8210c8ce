// Stand-in for OkGo 3 (com.lzy.okgo): a working replacement. A Callback whose steps do nothing by default; an
// error's exception is printed.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }
}
