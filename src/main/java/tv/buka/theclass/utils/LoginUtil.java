package tv.buka.theclass.utils;

import android.app.Activity;

import rx.Subscription;
import rx.functions.Action1;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

public class LoginUtil {

    /**
     * Logs in; on success saves the teacher, phone number and password and marks the app logged in
     * before calling onSuccess.
     */
    public Subscription performLogin(Activity activity, final String phoneNum, final String pwd,
                                     final Action1<TeacherInfo> onSuccess, Action1<Throwable> onError) {
        return new LoginProtocol(phoneNum, pwd).execute(teacherInfo -> {
            UserUtil.saveUserInfo2Local(teacherInfo);
            SharedUtil.putString(ConstantUtil.PHONE_NUM, phoneNum);
            UserUtil.savePassword(pwd);
            BaseApplication.hasLoginOn = true;
            onSuccess.call(teacherInfo);
        }, onError);
    }
}
