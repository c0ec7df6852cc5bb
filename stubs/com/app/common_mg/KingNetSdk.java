// Stand-in for the KingNet SDK, a sign-in and billing service: signs in the given account, opens the checkout.
package com.app.common_mg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.solmera.pay.PayCenterActivity;

import java.util.UUID;

import sdk.support.core.util.ResUtil;
import sdk.support.core.util.config.AppConfig;

public final class KingNetSdk {
    private static KyLoginCallBack sLoginCallBack;
    private static Activity sActivity;
    private static boolean sFloatBallShown;

    public static void init(Application application, KyInitCallBack callBack) {
        AppConfig.init(application);
        ResUtil.init(application);
        callBack.onInitSuccess();
    }

    public static void login(KyLoginCallBack callBack, Activity activity) {
        sLoginCallBack = callBack;
        sActivity = activity;
    }

    /** The player's answer on login's sign-in screen. */
    public static void signIn(String account) {
        if (TextUtils.isEmpty(account)) {
            sLoginCallBack.onLoginFailure(-1, "no account");
            return;
        }
        UserInfoOperateUtil.saveToken(UUID.randomUUID().toString());
        sLoginCallBack.onLoginSuccess(new KyUserInfo(UUID.nameUUIDFromBytes(account.getBytes()).toString(), account));
    }

    public static void logoutFromSdk() {
        sLoginCallBack.onLogout();
    }

    public static void pay(KyPayInfo info, KyPayCallback callBack) {
        PayDelegate.mCallBack = callBack;
        PayCenterActivity.launch(sActivity, new OrderPayInfo("mg" + System.currentTimeMillis(),
                info.app_order_id, info.pay_amount, info.pay_id, info.app_extra1));
    }

    public static void showFloatBall(Activity activity) {
        sFloatBallShown = true;
    }

    public static void hideFloatBall(Activity activity) {
        sFloatBallShown = false;
    }

    public static boolean isFloatBallShown() {
        return sFloatBallShown;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("sdk activity result " + requestCode + " " + resultCode);
    }

    public static void dispatchTouchEvent(MotionEvent ev) {
        System.out.println("sdk touch " + ev.getAction());
    }
}
