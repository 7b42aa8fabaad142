package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Tests only: puts in the Alipay stand-in's place a user who pays. Alipay then sends its notice of
 * the paid order to the app's server, and the app gets status 9000.
 */
public class PayingUser {
    public static void pays(Consumer<String> noticeToServer) {
        PayTask.payer = orderInfo -> {
            noticeToServer.accept(orderInfo);
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
            return result;
        };
    }

    public static void leaves() {
        PayTask.payer = orderInfo -> PayTask.cancelled();
    }
}
