// Stand-in for the KingNet SDK's account store: the signed-in token and the saved game role.
package com.app.commom_ky.utils.account;

import com.app.commom_ky.entity.user.GameRoleBean;

public final class UserInfoOperateUtil {
    private static String sToken;

    public static String getToken() {
        return sToken;
    }

    public static void saveToken(String token) {
        sToken = token;
    }

    public static void saveGameRoleInfo(GameRoleBean bean) {
        System.out.println("sdk saved role " + bean);
    }
}
