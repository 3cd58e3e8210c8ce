// Stand-in for OkGo 3 (com.lzy.okgo): a working replacement. What a request reports, on the main thread;
// convertResponse turns the okhttp3 response into the body (on the network thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
