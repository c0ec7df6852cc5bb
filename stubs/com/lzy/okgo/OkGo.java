// Replacement for the OkGo HTTP library: POSTs form params off the main thread, answers on it.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public final class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static final class PostRequest<T> {
        private final String url;
        private final Map<String, String> params = new HashMap<>();

        private PostRequest(String url) {
            this.url = url;
        }

        public PostRequest<T> params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        /**
         * Unlike OkGo, which calls onStart before a request and onFinish after it, this stub calls
         * only convertResponse and then onSuccess or onError, on a new thread for each request.
         */
        public void execute(Callback<T> callback) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Response<T> response = new Response<>(callback.convertResponse(send()), null);
                    mainHandler.post(() -> callback.onSuccess(response));
                } catch (Exception ex) {
                    mainHandler.post(() -> callback.onError(new Response<>(null, ex)));
                }
            }).start();
        }

        private String send() throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
                }
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        }
    }
}
