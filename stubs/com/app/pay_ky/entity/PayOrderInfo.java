// Stand-in for the pay server's answer to an order or a MyCard notice.
package com.app.pay_ky.entity;

public class PayOrderInfo {
    private int code;
    private String msg, order_id, env, auth_code, payment_url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getEnv() {
        return env;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getPayment_url() {
        return payment_url;
    }
}
