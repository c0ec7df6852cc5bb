// Stand-in for the KingNet SDK's init callback.
package com.app.common_mg.inters;

public interface KyInitCallBack {
    void onInitSuccess();

    void onInitFailure(int code, String message);
}
