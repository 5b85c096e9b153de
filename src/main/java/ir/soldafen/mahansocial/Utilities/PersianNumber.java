package ir.soldafen.mahansocial.Utilities;

/**
 * Shows the digits of a text in Persian form.
 */
public class PersianNumber {

    public static String setPersianNumbers(String text) {
        return FormatHelper.toPersianNumber(text);
    }
}
