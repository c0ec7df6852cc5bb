/*
 * Picks the SDK wrapper subclass named in the build config by reflection and keeps that one
 * instance for the process. The activity hands it the activity in onCreate and forwards its
 * events, which do nothing here unless a subclass overrides them. Subclasses send init, login and
 * logout outcomes back through protected helpers. Each helper packs result, msg, trace and
 * optional data into a JSON string and calls the Lua global function of the same name.
 * checkAndRequestPermission reads mActivity, so onCreate must have run first.
 */
package com.jallatro.game;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import com.ralronex.game.yxw.BuildConfig;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/** Base of the SDK wrappers: each result goes back to the game's Lua through the engine's bridge. */
public abstract class SDKWrapper {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static SDKWrapper sInstance;

    protected AppActivity mActivity;
    protected String mInitResult = "";
    protected String mInitMessage = "";
    protected String mInitTrace = "";
    protected String mLastRoleInfo;
    protected int mLastLevel;

    public static SDKWrapper getInstance() {
        if (sInstance == null) {
            try {
                // The named class must exist, extend SDKWrapper and have an accessible no-argument
                // constructor; a reflective failure is rethrown as IllegalStateException, while a
                // class of another type fails the cast instead.
                sInstance = (SDKWrapper) Class.forName(BuildConfig.SDK_WRAPPER_NAME).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sInstance;
    }

    public abstract String getChannelName();

    public abstract void setHwEvent(String strFireBase, String strFacebook);

    public abstract void init();

    public abstract void login();

    public abstract void pay(String strUserInfo, String strOrderInfo);

    public abstract void logout();

    public abstract void setGameRoleInfo(String strJsonContent);

    /**
     * Subclasses that override this need to call it, or mActivity stays null for
     * checkAndRequestPermission.
     */
    public void onCreate(AppActivity activity) {
        mActivity = activity;
    }

    /**
     * False means the result was not handled; AppActivity ignores the value either way.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * AppActivity ignores this value and always passes the event on to the platform.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /** Asks for the manifest's permissions that are not granted. Returns whether all are granted. */
    protected boolean checkAndRequestPermission() {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions with what the manifest declares; only
            // those not yet granted are collected, so with three declared and one granted the
            // request below asks for two.
            for (String permission : mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // The app's own package name is looked up, so a failure here is rethrown unchecked
            // rather than reported to the game.
            throw new IllegalStateException(ex);
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives later in AppActivity.onRequestPermissionsResult, which calls init
        // again once every result is granted; returning false tells the caller to stop for now.
        mActivity.requestPermissions(missing.toArray(new String[0]), AppActivity.PERMISSION_REQUEST);
        return false;
    }

    /**
     * Null data means the JSON carries no data key.
     */
    protected void onInitResult(String result, String msg, String trace) {
        callLua("onInitResult", result, msg, trace, null);
    }

    protected void onLoginResult(String result, String msg, String trace, String data) {
        callLua("onLoginResult", result, msg, trace, data);
    }

    protected void onLogoutResult(String result, String msg, String trace) {
        callLua("onLogoutResult", result, msg, trace, null);
    }

    private void callLua(String function, String result, String msg, String trace, String data) {
        JSONObject value = new JSONObject();
        try {
            // putOpt leaves the key out when data is null, so init and logout send only result,
            // msg and trace, e.g. {"result":"success","msg":"","trace":""}.
            value.put("result", result).put("msg", msg).put("trace", trace).putOpt("data", data);
        } catch (JSONException ex) {
            // On a failure the partly filled object is still sent below.
            ex.printStackTrace();
        }
        // function names the Lua global; value is the JSON text as a single string argument.
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value.toString());
    }
}
