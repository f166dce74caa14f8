/*
 * Null-tolerant string checks and TextView text reading. isEmpty counts only null or zero length
 * as empty, so whitespace-only text is not empty.
 */
package tv.buka.theclass.utils.text;

import android.text.TextUtils;
import android.widget.TextView;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(TextView tv) {
        return isEmpty(getTvString(tv));
    }

    public static String getTvString(TextView tv) {
        return tv.getText().toString();
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean startWith(String str, String prefix) {
        return str != null && str.startsWith(prefix);
    }
}
