// Replacement for OkGo's response: the parsed body, or what stopped the request.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Exception exception;

    public Response(T body, Exception exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Exception getException() {
        return exception;
    }
}
