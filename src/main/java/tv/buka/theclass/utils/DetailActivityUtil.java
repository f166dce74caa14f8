/*
 * Opens a detail activity from the held activity, packing the payload, a class and a title into a
 * ParamInfo extra. When the login check fails, it opens the login screen instead.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.Serializable;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;

public class DetailActivityUtil {

    private String TAG = "DetailActivityUtil";
    private Activity mActivity;

    public DetailActivityUtil(Activity activity) {
        mActivity = activity;
    }


    /**
     * 判断是否已经登录
     * @param activityClass 页面的类名
     * @param param 传递的对象
     * @param requestCode 返回码
     */
    public void gotoDetailActivity(Class<?> activityClass, Serializable param,
                                   @NonNull Class<?> clazz, String title, int requestCode) {
        // isLoggedIn returns true, so this condition is false and BaseApplication.hasLoginOn is
        // never read.
        if (!isLoggedIn(clazz) && !BaseApplication.hasLoginOn) {
            LogUtil.d(TAG, "跳转页面: " + clazz.getSimpleName() + "失败，必须先登录才能进行该页面的跳转。");
            UIUtil.gotoLoginActivity(mActivity);
        } else {
            // The intent targets activityClass, while clazz only travels inside ParamInfo; the two
            // may differ.
            Intent intent = new Intent(mActivity, activityClass);
            LogUtil.d("*-*-","intent create");
            ParamInfo info = new ParamInfo();
            info.obj = param;
            info.clazz = clazz;
            info.title = title;
            // A receiving activity must read the ParamInfo back under this same PARAM_INFO key.
            intent.putExtra(ConstantUtil.PARAM_INFO, info);
            // Only a positive requestCode starts the activity for a result. Zero or negative codes
            // start it without expecting a result.
            if (requestCode > 0) {
                UIUtil.startActivityForResult(mActivity, intent, requestCode, null);
                LogUtil.d("*-*-","request code >0");
            } else {
                UIUtil.startActivity(mActivity, intent);
                LogUtil.d("*-*-","request code !>0");
            }
        }
    }

    // 目前总是视为已登录
    private boolean isLoggedIn(Class<?> clazz) {
        return true;
    }
}
