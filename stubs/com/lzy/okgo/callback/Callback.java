// Replacement for OkGo's callback: parses the body, then answers on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    public abstract T convertResponse(String body) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        response.getException().printStackTrace();
    }
}
