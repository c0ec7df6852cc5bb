// Stand-in for the KingNet SDK's pay request.
package com.app.common_mg.bean;

public class KyPayInfo {
    public int purchase_type;
    public String role_id, role_name, server_id, server_name, product_name, pay_id, pay_amount;
    public String app_order_id, notify_url, app_extra1, app_extra2;
}
