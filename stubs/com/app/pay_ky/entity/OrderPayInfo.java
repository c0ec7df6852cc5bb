// Stand-in for the pay SDK's order, handed to the checkout.
package com.app.pay_ky.entity;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {
    private final String mg_order_id, app_order_id, pay_amount, google_pay_id, app_extra1;

    public OrderPayInfo(String mg_order_id, String app_order_id, String pay_amount, String google_pay_id, String app_extra1) {
        this.mg_order_id = mg_order_id;
        this.app_order_id = app_order_id;
        this.pay_amount = pay_amount;
        this.google_pay_id = google_pay_id;
        this.app_extra1 = app_extra1;
    }

    public String getMg_order_id() {
        return mg_order_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public String getApp_extra1() {
        return app_extra1;
    }
}
