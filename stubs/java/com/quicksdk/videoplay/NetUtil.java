package com.quicksdk.videoplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.net.QGCallBack;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the maker's real-name service (stubs/), which is not to be had: it checks the
 * request itself (a token, a name, and an 18-character resident ID number with a real birth date
 * and its GB 11643 check digit) and answers {"status":true} or {"status":false,"message":...}
 * through onSuccess(String) on the main thread.
 */
public class NetUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    public static void checkRealName(Context context, String type, String deviceId, String token, String productId,
                                     String name, String idCard, String channelId, QGCallBack callBack) {
        String message = validate(token, name, idCard);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", message == null);
        if (message != null) {
            answer.put("message", message);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(new JSONObject(answer).toString()));
    }

    /** What is wrong with the request, or null. */
    private static String validate(String token, String name, String idCard) {
        if (token == null || token.isEmpty()) {
            return "未登录，请先登录";
        }
        if (name == null || name.trim().isEmpty()) {
            return "姓名不能为空";
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return "身份证号应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return "身份证号出生日期有误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
            return "身份证号校验位有误";
        }
        return null;
    }
}
