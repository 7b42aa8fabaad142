/*
 * Builds a login-authorization request for the Alipay SDK: a fixed parameter map, its URL-encoded
 * parameter string and an RSA signature over the same pairs. buildOrderParam and getSign both read
 * the map through join, so both see the keys in the same sorted order.
 */
package com.obbetor.cr.lovesailor.pay.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the Alipay login-authorization request: the parameter map, the URL-encoded parameter
 * string, and its "sign=..." part (RSA over the sorted, unencoded pairs; SHA256withRSA when rsa2).
 */
public class OrderInfoUtil2_0 {

    /**
     * rsa2 sets sign_type here and should match the rsa2 given to getSign, which picks the hash
     * from it; otherwise the request names one algorithm and is signed with the other.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("apiname", "com.alipay.account.auth");
        map.put("app_id", appId);
        map.put("app_name", "mc");
        map.put("auth_type", "AUTHACCOUNT");
        map.put("biz_type", "openservice");
        map.put("pid", pid);
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return map;
    }

    /** key=URL-encoded value pairs, sorted by key, joined by '&'. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * rsaKey is a Base64 PKCS#8 private key; a failure to decode it, build the key or sign becomes
     * an IllegalArgumentException.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            // Signs the unencoded pairs, e.g. app_id=x&pid=y, not the URL-encoded string that
            // buildOrderParam returns.
            signature.update(join(map, false).getBytes("UTF-8"));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // The Base64 signature is URL-encoded because its '+', '/' and '=' would otherwise
            // break the parameter string.
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot sign with the given key", e);
        }
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting makes the order independent of HashMap iteration, e.g. apiname comes before
        // app_id because 'i' sorts before 'p'.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                // A null value becomes an empty string, so its key still appears as "key=".
                String value = map.get(key) == null ? "" : map.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
