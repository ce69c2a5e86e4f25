/*
 * Input checks: a null-safe non-empty test, and a phone check that shows a toast naming the
 * problem when it rejects the input.
 */
package net.quavato.aqnc.util;

public class Validator {

    private static String PHONE_PATTERN = "^1[3|4|5|7|8][0-9]\\\\d{4,8}$";

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * 验证手机格式
     */
    public static boolean validatePhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtil.showShortToast("请填写手机号");
            return false;
        } else if (phone.length() < 11) {
            ToastUtil.showShortToast("请填写正确的手机号");
            return false;
        }

        return true;
    }
}
