// Stand-in for the pay SDK's holder of the outcome callback.
package com.app.pay_ky.inters;

public class PayDelegate {
    public static PayCallBack mCallBack;
}
