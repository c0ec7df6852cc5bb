// Stand-in for the pay SDK's checkout view, called back by PayPresenter.
package com.app.pay_ky.ui.view;

import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView {
    void loadDataFail(String errorMes);

    void onPayOrderSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderFailure(String errorMes);

    void onQueryUnConsumeOrderResult(int type);
}
