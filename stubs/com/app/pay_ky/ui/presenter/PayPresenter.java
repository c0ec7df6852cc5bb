// Stand-in for the pay SDK's presenter: sends the orders and the MyCard notice to the pay server.
package com.app.pay_ky.ui.presenter;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.view.PayView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import sdk.support.core.net.callback.ResponseCallback;
import sdk.support.core.util.Signer;
import sdk.support.core.util.config.AppConfig;

public class PayPresenter {
    private final PayView view;
    private String resourceId;
    private String baseUrl;
    private OrderPayInfo orderInfo;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    public void initResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void initBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void initOrderInfo(OrderPayInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void doMyCardPayOrder() {
        doOrder("/pay/mycard/order");
    }

    public void doRazerOrder() {
        doOrder("/pay/razer/order");
    }

    public void doNotifyMyCard(String authCode, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_code", authCode);
        params.put("order_id", orderId);
        post("/pay/mycard/notify", params, false);
    }

    private void doOrder(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("mg_order_id", orderInfo.getMg_order_id());
        params.put("app_order_id", orderInfo.getApp_order_id());
        params.put("pay_amount", orderInfo.getPay_amount());
        params.put("pay_id", orderInfo.getGoogle_pay_id());
        params.put("app_extra1", orderInfo.getApp_extra1());
        post(path, params, true);
    }

    private void post(String path, Map<String, String> params, boolean order) {
        params.put("appid", AppConfig.getAppId());
        params.put("resource_id", resourceId);
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("sign", Signer.sign(params));
        OkGo.<PayOrderInfo>post(baseUrl + path).params(params).execute(new ResponseCallback<PayOrderInfo>(PayOrderInfo.class) {
            @Override
            public void onSuccess(Response<PayOrderInfo> response) {
                if (order) {
                    view.onPayOrderSuccess(response.body());
                } else {
                    view.onQueryUnConsumeOrderResult(response.body().getCode());
                }
            }

            @Override
            public void onError(Response<PayOrderInfo> response) {
                if (order) {
                    view.onPayOrderFailure(response.getException().toString());
                } else {
                    view.onQueryUnConsumeOrderResult(-1);
                }
            }
        });
    }
}
