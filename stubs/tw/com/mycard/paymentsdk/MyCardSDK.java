// Stand-in for the MyCard pay SDK (billing): starts its pay screen for request 9999.
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    public void StartPayActivityForResult(boolean sandbox, String authCode) {
        activity.startActivityForResult(new Intent(activity, MyCardPayActivity.class)
                .putExtra("sandbox", sandbox).putExtra("auth_code", authCode), 9999);
    }
}
