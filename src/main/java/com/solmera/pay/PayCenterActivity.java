/*
 * Runs a payment screen that first asks a server which methods are enabled (MyCard, Razer), then
 * either starts the only enabled method or shows a chooser. The flow is: requestPayTypes, then
 * dispatchPayType; a presenter order request leads to onPayOrderSuccess or onPayOrderFailure. For
 * MyCard, the MyCard SDK activity follows, and its result comes back through onActivityResult and
 * presenter.doNotifyMyCard to onQueryUnConsumeOrderResult. Throughout, payType (5, 6 or 7) and
 * orderId are shared state. They decide which branch runs and what is sent to Tracker. Results go
 * to the static PayDelegate.mCallBack, and most outcomes close the activity.
 */
package com.solmera.pay;

import sdk.support.core.track.Tracker;
import sdk.support.core.net.callback.ResponseCallback;
import sdk.support.core.net.api.ApiEndpoints;
import sdk.support.core.util.config.AppConfig;
import sdk.support.core.util.Platform;
import sdk.support.core.util.ResUtil;
import sdk.support.core.util.Signer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.base.PayBaseActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.app.pay_ky.ui.web.KyWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

public class PayCenterActivity extends PayBaseActivity implements PayView,View.OnClickListener {

    private PayPresenter presenter;
    private OrderPayInfo orderInfo;
    private LinearLayout mcardPayLayout;
    private LinearLayout razerPayLayout;
    private View container;

    private List<String> payTypes = new ArrayList<>();

    private String mycardPayType = "mycard_pay_type";
    private String razerPayType = "razer_pay_type";

    private String orderId;
    /**
     * Set to 5 for MyCard, 6 for Razer and 7 for Razer PIN. onPayOrderSuccess uses this value to
     * choose how to continue.
     */
    private int payType = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The request is sent before the layout is set. It is asynchronous, and its callback uses
        // the views found below, which are normally assigned by the time it runs.
        requestPayTypes();

        setContentView(ResUtil.getLayout("ky_pay_with_type_activity"));

        container = findViewById(ResUtil.getId("fl_container"));
        // Stays hidden until dispatchPayType knows that more than one method is available.
        container.setVisibility(View.INVISIBLE);

        mcardPayLayout = findViewById(ResUtil.getId("mcard_pay_ll"));
        razerPayLayout = findViewById(ResUtil.getId("razer_pay_ll"));

    }

    @Override
    protected void onDestroy() {
        Tracker.release();
        super.onDestroy();
    }

    private void requestPayTypes(){
        Map<String,String> params = new HashMap<>();
        params.put("appid", AppConfig.getAppId());
        params.put("app_version",AppConfig.getAppVersion());
        params.put("sdk_version","3.0.1");
        params.put("token", UserInfoOperateUtil.getToken());
        // The signature is computed after the other four entries are already in the map, and is
        // then added as the last parameter.
        params.put("sign",Signer.sign(params));
        OkGo.<PayTypeResponse>post(ApiEndpoints.getUrl(ApiEndpoints.Tag.Http_Tag_Pay_Type_Info))
                .params(params)
                .execute(new ResponseCallback<PayTypeResponse>(PayTypeResponse.class) {
                    @Override
                    public void onSuccess(Response<PayTypeResponse> response) {
                        PayTypeResponse typeInfo = response.body().getData();
                        // A method is offered only when its flag equals exactly 1. Any other value
                        // leaves it out.
                        if (typeInfo.getMycard() == 1){
                            payTypes.add(mycardPayType);
                        }
                        if (typeInfo.getRazer() == 1){
                            payTypes.add(razerPayType);
                        }

                        dispatchPayType();

                    }
                });
    }

    private void dispatchPayType(){
        // Reads back the extra that launch() stored under "order_info".
        orderInfo = (OrderPayInfo) getIntent().getSerializableExtra("order_info");

        presenter = new PayPresenter(this);
        Platform.init();
        // The presenter must exist before this call, because initPaymentParams passes the resource
        // id, base URL and orderInfo to it.
        initPaymentParams(AppConfig.getResourceId(),AppConfig.getBaseUrl());
        // initPaymentParams has reported 100011 and closed the screen: no order can be made.
        if (isFinishing()) {
            return;
        }

        if(orderInfo == null){
            notifyFailure("100010","Failed to get payment information, please try again");
            finish();
            return;
        }

        // With no enabled methods, the screen closes without calling PayDelegate's callback.
        if (payTypes.size() == 0){
            finish();
        }else if(payTypes.size() == 1){
            container.setVisibility(View.INVISIBLE);
            if (payTypes.contains(mycardPayType)){
                payType = 5;
                // The tracking call passes the order amount twice: once as the amount and once as
                // the last argument.
                Tracker.track(1, this.orderInfo.getPay_amount() , CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
                presenter.doMyCardPayOrder();
            }else {
                Tracker.track(1, this.orderInfo.getPay_amount() , CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
                payType = 6;
                presenter.doRazerOrder();
            }
        }else{
            container.setVisibility(View.VISIBLE);
            mcardPayLayout.setOnClickListener(this);
            razerPayLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 9999 is handled here.
        if (requestCode == 9999) {
            // orderId was stored by onPayOrderSuccess before the MyCard SDK was started. The auth
            // code from the SDK result is sent with it to confirm the payment.
            if (resultCode == RESULT_OK){
                Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderId, payType, orderInfo.getGoogle_pay_id());
                String authCode = intent.getStringExtra(Config.PaySDK_Result);
                showSendLoadingDailog();
                presenter.doNotifyMyCard(authCode,orderId);
            }else if (resultCode == RESULT_CANCELED){
                // A cancel only tracks the event and closes the screen. No failure callback is
                // sent, unlike the error branch below.
                Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payType, orderId, orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
                finish();
            }else{
                Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderId, payType, orderInfo.getGoogle_pay_id(), "errorCode:"+resultCode);
                notifyFailure("100019","Pay cancelled.");
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // order info is only loaded once the pay types have been fetched
        if (orderInfo == null) {
            return;
        }
        // A null orderId means no server order was created yet, so the event is tracked with the
        // mg order id instead.
        if (orderId == null) {
            Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payType, this.orderInfo.getMg_order_id(), orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
        } else {
            Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payType, orderId, orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
        }
    }

    public static void launch(Activity context, OrderPayInfo orderInfo){
        Intent intent = new Intent(context,PayCenterActivity.class);
        intent.putExtra("order_info",orderInfo);
        context.startActivity(intent);
        // Passing 0 for both animations opens the screen with no transition.
        context.overridePendingTransition(0,0);
    }

    public void initPaymentParams(String resourceId,String baseUrl){

        if(TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(baseUrl)){
            // notifyFailure already calls finish(), so finish() runs twice on this path.
            // dispatchPayType detects this through isFinishing().
            notifyFailure("100011","Payment initialization failed");
            finish();
            return;
        }
        presenter.initResourceId(resourceId);
        presenter.initBaseUrl(baseUrl);
        presenter.initOrderInfo(orderInfo);
    }


    @Override
    public void loadDataFail(String errorMes) {
        // Both method buttons are disabled in onClick to block double taps. This method re-enables
        // them when loading fails.
        mcardPayLayout.setClickable(true);
        razerPayLayout.setClickable(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //permission denied
        if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
            Tracker.track(this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType, orderInfo.getGoogle_pay_id(), "permission denied");
            finish();
        }
    }

    @Override
    public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        mcardPayLayout.setClickable(true);
        razerPayLayout.setClickable(true);
        // A response without an order id is reported with an empty error code and the server's
        // message. notifyFailure also closes the screen.
        if (TextUtils.isEmpty(payOrderInfo.getOrder_id())) {
            notifyFailure("", payOrderInfo.getMsg());
        } else {
            // The order id is kept for onActivityResult and onBackPressed.
            this.orderId = payOrderInfo.getOrder_id();
            Tracker.track(2, this.orderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, this.orderId, this.payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
            if (payType == 5) {
                MyCardSDK sdk = new MyCardSDK(this);
                // Passes true when getEnv() equals "0". The SDK's answer comes back in
                // onActivityResult.
                sdk.StartPayActivityForResult(TextUtils.equals(payOrderInfo.getEnv(), "0"), payOrderInfo.getAuth_code());
            } else if (payType == 6) {
                // The Razer web page opens and this activity closes at once. Any other payType,
                // such as 7, only stores and tracks the order here.
                new KyWebActivity(this, payOrderInfo.getPayment_url(), false).show();
                finish();
            }
        }
    }

    @Override
    public void onPayOrderFailure(String errorMes) {
        mcardPayLayout.setClickable(true);
        razerPayLayout.setClickable(true);
        notifyFailure("100015",errorMes);
        finish();
    }

    @Override
    public void onQueryUnConsumeOrderResult(int type) {

        dismissSendLoadingDialog();

        // Type 0 reports success with the mg order id. Any other value reports failure 100009.
        if(type == 0){
            notifySuccess(orderInfo.getMg_order_id());
        }else{
            notifyFailure("100009","Payment failed");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are looked up by resource name at run time, so each branch needs the layout to
        // define that name.
        if (v.getId() == ResUtil.getId("mcard_pay_ll")) {
            mcardPayLayout.setClickable(false);
            razerPayLayout.setClickable(false);
            payType = 5;
            Tracker.track(1, this.orderInfo.getPay_amount() , CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());

            presenter.doMyCardPayOrder();

        } else if (v.getId() == ResUtil.getId("razer_pay_ll")) {
            mcardPayLayout.setClickable(false);
            razerPayLayout.setClickable(false);
            Tracker.track(1, this.orderInfo.getPay_amount() , CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
            payType = 6;
            presenter.doRazerOrder();

        } else if (v.getId() == ResUtil.getId("razer_pin_pay_ll")) {
            Tracker.track(1, this.orderInfo.getPay_amount() , CurrencyBean.KRW_TYPE, this.orderInfo.getApp_order_id(), payType + "", orderInfo.getGoogle_pay_id(), orderInfo.getPay_amount());
            payType = 7;
            presenter.doRazerOrder();
        }
    }

    private void notifyFailure(String errorCode,String errorMes) {
        // The callback is a static field set elsewhere. If it is null, the result is dropped, but
        // the screen still closes.
        PayCallBack mCallBack = PayDelegate.mCallBack;
        if(mCallBack != null){
            mCallBack.onPayFailure(errorCode,errorMes);
        }
        finish();
    }

    private void notifySuccess(String orderNo) {
        // orderNo is not passed on, because onPaySuccess takes no arguments.
        PayCallBack mCallBack = PayDelegate.mCallBack;
        if(mCallBack != null){
            mCallBack.onPaySuccess();
        }
        finish();
    }
}
