// Stand-in for the KingNet SDK's signed-in user.
package com.app.common_mg.bean;

public class KyUserInfo {
    private final String userId;
    private final String userName;

    public KyUserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
