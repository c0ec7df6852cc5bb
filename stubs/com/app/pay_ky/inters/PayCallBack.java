// Stand-in for the pay SDK's outcome callback.
package com.app.pay_ky.inters;

public interface PayCallBack {
    void onPaySuccess();

    void onPayFailure(String errorCode, String errorMes);
}
