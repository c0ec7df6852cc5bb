// Stand-in for the SDK's response callback: turns the JSON body into its class with Gson.
package sdk.support.core.net.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;

public abstract class ResponseCallback<T> extends Callback<T> {
    private final Class<T> type;

    public ResponseCallback(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertResponse(String body) {
        return new Gson().fromJson(body, type);
    }
}
