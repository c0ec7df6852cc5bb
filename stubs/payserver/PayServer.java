// Stand-in for the pay server on the manifest's base url: pay types, orders, MyCard notices.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sdk.support.core.util.Signer;
import sdk.support.core.util.config.AppConfig;

public final class PayServer {
    /** The channels that are on (1). */
    public static volatile int mycard = 1, razer = 1;
    private static HttpServer sServer;

    public static synchronized void start() throws IOException {
        if (sServer == null) {
            URI baseUrl = URI.create(AppConfig.getBaseUrl());
            sServer = HttpServer.create(new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort()), 0);
            sServer.createContext("/pay/", PayServer::handle);
            sServer.start();
        }
    }

    /** The MyCard auth code that the server issues for an order. */
    private static String authCode(String orderId) {
        return Signer.sign(Collections.singletonMap("order_id", orderId));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/pay/types")) {
            answer = "{\"data\":{\"mycard\":" + mycard + ",\"razer\":" + razer + "}}";
        } else if (path.equals("/pay/mycard/notify")) {
            answer = "{\"code\":" + (authCode(params.get("order_id")).equals(params.get("auth_code")) ? 0 : 1) + "}";
        } else if (params.get("pay_amount") == null) {
            answer = "{\"msg\":\"The order has no amount.\"}";
        } else {
            String orderId = UUID.randomUUID().toString();
            answer = "{\"order_id\":\"" + orderId + "\",\"auth_code\":\"" + authCode(orderId) + "\",\"env\":\"0\","
                    + "\"payment_url\":\"" + AppConfig.getBaseUrl() + "/razer/pay?order_id=" + orderId + "\"}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
