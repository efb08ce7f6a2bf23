package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 搜索高亮与文本、日期判断
 */
public class HighlightUtil {
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** 把 text 中出现的 key 标成蓝色 */
    public static CharSequence highlight(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) return text;
        SpannableString span = new SpannableString(text);
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#0A5FE0")), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(DATE_PATTERNS[0], Locale.CHINA).format(new Date());
    }

    private static Date parse(String date) {
        for (String p : DATE_PATTERNS) {
            try {
                if (date != null && date.trim().length() == p.length()) return new SimpleDateFormat(p, Locale.CHINA).parse(date.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** date1 晚于 date2 */
    public static boolean isAfter(String date1, String date2) {
        Date d1 = parse(date1), d2 = parse(date2);
        return d1 != null && d2 != null && d1.after(d2);
    }

    /** 时间早于当前时间 */
    public static boolean isBeforeNow(String date) {
        Date d = parse(date);
        return d != null && d.before(new Date());
    }

    /** 金额，非数字为0 */
    public static double parseAmount(String money) {
        try {
            return Double.parseDouble(money.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 合法的鉴权地址（域名或IP） */
    public static boolean isServerAddress(String address) {
        return address != null && address.matches("([A-Za-z0-9-]+\\.)+[A-Za-z0-9-]+");
    }

    public static boolean isDigitOrEnglish(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }
}
