// Stand-in for the KingNet SDK's pay callback: the checkout's outcome callback.
package com.app.common_mg.inters;

import com.app.pay_ky.inters.PayCallBack;

public interface KyPayCallback extends PayCallBack {
}
