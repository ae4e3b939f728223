package common;

/**
 * How an SMS text is sent: in the GSM 7-bit alphabet (160 characters in one part, 153 a part when
 * longer; the extension characters take two) or, when any character is outside it, as unicode (70
 * in one part, 67 a part when longer).
 */
public class SmsLengthCalculator {
    public static final int GSM_CHARSET_7BIT = 0, GSM_CHARSET_UNICODE = 2;
    private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡"
            + "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    private static final String GSM_EXTENDED = "\f^{}\\[~]|€";

    public int getCharset(String text) {
        for (char c : text.toCharArray())
            if (GSM.indexOf(c) < 0 && GSM_EXTENDED.indexOf(c) < 0) return GSM_CHARSET_UNICODE;
        return GSM_CHARSET_7BIT;
    }

    public int getPartCount(String text) {
        boolean unicode = getCharset(text) == GSM_CHARSET_UNICODE;
        int length = text.length();
        if (!unicode)
            for (char c : text.toCharArray()) if (GSM_EXTENDED.indexOf(c) >= 0) length++;
        int single = unicode ? 70 : 160, part = unicode ? 67 : 153;
        return length == 0 ? 0 : length <= single ? 1 : (length + part - 1) / part;
    }
}
