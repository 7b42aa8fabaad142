// Stand-in for the Alipay SDK (not served by any registry): no payment can be made, so every
// payment ends as cancelled by the user, unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** How the user leaves the flow: unpaid. Nothing in the app sets it; only a test in this package may. */
    static Payer payer = orderInfo -> cancelled();

    interface Payer {
        Map<String, String> pay(String orderInfo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return payer.pay(orderInfo);
    }

    /** The answer of a flow the user left: status 6001 and an empty result. */
    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
