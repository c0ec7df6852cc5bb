/*
 * Bridges the game's generic SDK wrapper calls to KingNetSdk: it starts the SDK when the activity
 * is created, and it turns SDK callbacks into the inherited onInitResult, onLoginResult and
 * onLogoutResult reports. Login and role updates move data as JSON strings: login results are
 * serialized to JSON, and the strings passed to pay and setGameRoleInfo are parsed into SDK beans.
 * The SDK's floating ball is hidden and shown again on focus changes and role updates. Activity
 * result and touch events are also passed through to the SDK. The SDK calls use mActivity from the
 * superclass, so super.onCreate must run before any other method here.
 */
package com.jallatro.game;

import android.content.Intent;
import android.view.MotionEvent;

import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.ralronex.game.yxw.BuildConfig;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class KYSDKWrapper extends SDKWrapper {
    KYSDKWrapper(){}

    @Override
    public String getChannelName() {
        return BuildConfig.CHANNEL_NAME;
    }

    @Override
    public void setHwEvent(String strFireBase, String strFacebook) {

    }

    @Override
    public void onCreate(final AppActivity activity) {
        // super.onCreate must run first because KingNetSdk.init below reads mActivity rather than
        // the activity parameter.
        super.onCreate(activity);

        KingNetSdk.init(mActivity.getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                // The success is recorded in mInitResult before the permission check, so if the
                // check fails now, a later init() call can still report it.
                mInitResult = "success";
                if (checkAndRequestPermission()){
                    onInitResult(mInitResult, mInitMessage, mInitTrace);
                }

            }

            @Override
            public void onInitFailure(int code, String message) {
                System.out.println("=========sdk init failed" + message);
                // A failure is reported at once, without the permission check, and mInitResult is
                // left unchanged.
                onInitResult("fail", message, "");
            }
        });
    }

    @Override
    public void init() {
        // The success path is the only code here that sets mInitResult, so init() only reports
        // after the SDK has started successfully and the permission check passes.
        if (!mInitResult.equals("")) {
            if (checkAndRequestPermission()) {
                onInitResult("success", mInitMessage, mInitTrace);
            }
        }
    }

    @Override
    public void login() {
        KingNetSdk.login(new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                // A JSONException stops filling the object, but the login is still reported as a
                // success, with whatever fields were put before the error.
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("uid", kyUserInfo.getUserId());
                    jObj.put("username", kyUserInfo.getUserName());
                    // cid and channelName both carry the same BuildConfig channel name.
                    jObj.put("cid", getChannelName());
                    jObj.put("channelName", getChannelName());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                onLoginResult("success", "", "", jObj.toString());
            }

            @Override
            public void onLoginFailure(int code, String message) {

            }

            @Override
            public void onLogout() {
                // A logout that starts inside the SDK is reported to the game the same way as a
                // logout the game asks for.
                onLogoutResult("success", "", "");
            }

            @Override
            public void exitGame() {

            }
        }, mActivity);
    }

    @Override
    public void pay(String strUserInfo, String strOrderInfo) {
        // Maps the whole order price, after the division below, to the amount string sent to the
        // SDK. A price with no entry here makes get() return null, so pay_amount is null.
        final Map<String, String> fxMap = new HashMap<>();
        fxMap.put("6", "30");
        fxMap.put("30", "150");
        fxMap.put("60", "300");
        fxMap.put("68", "350");
        fxMap.put("98", "450");
        fxMap.put("128", "640");
        fxMap.put("168", "750");
        fxMap.put("198", "960");
        fxMap.put("228", "1120");
        fxMap.put("328", "1490");
        fxMap.put("648", "3000");
        fxMap.put("1998", "9600");
        try {
            JSONObject user = new JSONObject(strUserInfo);
            JSONObject order = new JSONObject(strOrderInfo);
            // Any missing key in either JSON object throws JSONException, which is caught at the
            // end. In that case no payment is started and nothing is reported to the game.
            String orderID = order.getString("nID");
            String roleID = user.getString("roleID");
            String roleName = user.getString("roleName");
            String roleLevel = user.getString("roleLevel");
            String serverID = user.getString("serverID");
            String serverName = user.getString("serverName");
            String vip = user.getString("vip");
            String nPayID = order.getString("nPayID");
            // Integer division: an nPrice of "600" gives 6, which fxMap turns into "30". "650"
            // also gives 6. A non-numeric nPrice throws NumberFormatException, which this try
            // block does not catch.
            int nPrice = Integer.parseInt(order.getString("nPrice")) / 100;
            String strOrderID = order.getString("strOrderID");
            KyPayInfo payInfo = new KyPayInfo();
            payInfo.purchase_type = 1;
            payInfo.role_id = roleID;
            payInfo.role_name = roleName;
            payInfo.server_id = serverID;
            payInfo.server_name = serverName;
            payInfo.product_name = "钻石";
            payInfo.pay_id = nPayID;
            payInfo.pay_amount = fxMap.get("" + nPrice);
            payInfo.app_order_id = strOrderID;
            payInfo.notify_url = "";
            // The order id and BuildConfig.GAME_ID are joined with no separator. For example, "A1"
            // becomes "A11002".
            payInfo.app_extra1 = strOrderID + BuildConfig.GAME_ID;
            payInfo.app_extra2 = "";
            KingNetSdk.pay(payInfo, new KyPayCallback() {
                @Override
                public void onPaySuccess() {
                    // Both pay callbacks only print to stdout. No pay result is passed back to the
                    // game through this wrapper.
                    System.out.println("sdk pay success");
                }

                @Override
                public void onPayFailure(String errorCode, String errorMes) {
                    System.out.println("sdk pay failed " + errorCode + " s1 " + errorMes);
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void logout() {
        onLogoutResult("success", "", "");
    }

    @Override
    public void setGameRoleInfo(String strJsonContent) {
        // The raw string is stored before parsing, so mLastRoleInfo is updated even when the JSON
        // turns out to be invalid.
        mLastRoleInfo = strJsonContent;
        try {
            JSONObject jObj = new JSONObject(strJsonContent);
            int level = Integer.parseInt(jObj.getString("roleLevel"));
            String roleId = jObj.getString("roleID");
            String roleName = jObj.getString("roleName");
            String serverId = jObj.getString("serverID");
            String serverName = jObj.getString("serverName");
            boolean isCreateRole = jObj.getBoolean("isNew");
            // The branch only picks a log message. For example, if mLastLevel is 10 and level is
            // 11, it logs a level up. If mLastLevel is 0, meaning no earlier level, it logs "enter
            // game". The same role data is saved in every case.
            if (isCreateRole)
                System.out.println("sdk upload create role");
            else if (mLastLevel != level && mLastLevel != 0)
                System.out.println("sdk upload level up to " + level);
            else
                System.out.println("sdk upload enter game");

            GameRoleBean bean = new GameRoleBean();
            bean.setRoleid(roleId);
            bean.setRolename(roleName);
            bean.setServerid(serverId);
            bean.setServername(serverName);
            UserInfoOperateUtil.saveGameRoleInfo(bean);

            // The ball is hidden and then shown again after each role save. mLastLevel is updated
            // only after the save, and only if parsing succeeded.
            KingNetSdk.hideFloatBall(mActivity);
            KingNetSdk.showFloatBall(mActivity);
            mLastLevel = level;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees every result first. The return value comes only from the superclass.
        KingNetSdk.onActivityResult(requestCode, resultCode, data);
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            KingNetSdk.showFloatBall(mActivity);
        } else {
            KingNetSdk.hideFloatBall(mActivity);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events reach the SDK. Every event, including ACTION_DOWN, still goes on
        // to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KingNetSdk.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }
}
