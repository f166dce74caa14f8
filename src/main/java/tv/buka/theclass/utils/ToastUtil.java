package tv.buka.theclass.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.constant.ConstantUtil;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(UIUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        showToast(UIUtil.getString(resId));
    }

    /**
     * The message of a MyException (the server's errormsg), a network error text for anything else.
     */
    public static void showToast(Throwable e) {
        showToast(e instanceof MyException ? e.getMessage() : ConstantUtil.NET_ERROR);
    }

    /**
     * Callable from any thread.
     */
    public static void showSafeToast(final String msg) {
        if (UIUtil.isRunInMainThread()) {
            showToast(msg);
        } else {
            UIUtil.post(() -> showToast(msg));
        }
    }
}
