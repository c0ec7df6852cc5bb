// Stand-in for the SDK's signer: MD5 of the sorted non-empty params and the manifest's sign key.
package sdk.support.core.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import sdk.support.core.util.config.AppConfig;

public final class Signer {
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(param.getValue())) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("key=").append(AppConfig.getSignKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
