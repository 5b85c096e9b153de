package ir.soldafen.mahansocial.Utilities;

/**
 * Turns the digits of a text between Latin (0-9) and Persian (۰-۹) forms; other characters stay.
 */
public class FormatHelper {
    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /** Latin and Arabic-Indic digits become Persian digits; null stays null. */
    public static String toPersianNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                out.append(PERSIAN_DIGITS[c - '0']);
            } else if (c >= '٠' && c <= '٩') {
                out.append(PERSIAN_DIGITS[c - '٠']);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Persian and Arabic-Indic digits become Latin digits; null stays null. */
    public static String ConvertDigitsToLatin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '۰' && c <= '۹') {
                out.append((char) ('0' + (c - '۰')));
            } else if (c >= '٠' && c <= '٩') {
                out.append((char) ('0' + (c - '٠')));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
