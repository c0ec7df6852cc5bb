// Stand-in for the pay SDK's base screen: an Activity with a loading dialog.
package com.app.pay_ky.base;

import android.app.Activity;
import android.app.ProgressDialog;

public class PayBaseActivity extends Activity {
    private ProgressDialog mLoadingDialog;

    protected void showSendLoadingDailog() {
        mLoadingDialog = ProgressDialog.show(this, null, "Loading");
    }

    protected void dismissSendLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
