// Stand-in for the KingNet SDK's login callback.
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

public interface KyLoginCallBack {
    void onLoginSuccess(KyUserInfo userInfo);

    void onLoginFailure(int code, String message);

    void onLogout();

    void exitGame();
}
