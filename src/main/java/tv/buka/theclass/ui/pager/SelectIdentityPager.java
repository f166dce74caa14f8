/*
 * Lets the user join a class by the head teacher's phone number, or open class creation. load
 * needs no data. getSuccessView wires the two buttons on the bound layout, and onBackPressed reads
 * mExtraData to decide whether to start the login screen.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.activity.LoginActivity;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Join a class, found by its head teacher's phone number, or create one. The extra is true when
 * opened from the main screen; without it (the sign-up flow) going back leads to the login screen.
 */
public class SelectIdentityPager extends BasePager {

    public SelectIdentityPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_select_identity;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        EditText etTeacherPhone = ViewUtil.findViewById(mView, R.id.et_teacher_phone);
        mView.findViewById(R.id.btn_join_class).setOnClickListener(v -> {
            // Only the length is checked. Exactly 11 characters passes, and the number is handed
            // to SelectClassGroupPager; 10 or 12 characters show the toast and the user stays on
            // this screen.
            if (getStrlen(etTeacherPhone) != 11) {
                ToastUtil.showToast(R.string.please_input_correct_phone_num);
            } else {
                UIUtil.gotoPagerActivity(mActivity, SelectClassGroupPager.getExtraData(getStr(etTeacherPhone)),
                        SelectClassGroupPager.class, UIUtil.getString(R.string.join_class));
            }
        });
        // Creation starts with null extra data, so CreateClassPager receives nothing from this
        // screen.
        mView.findViewById(R.id.btn_create_class).setOnClickListener(v -> UIUtil.gotoPagerActivity(mActivity,
                null, CreateClassPager.class, UIUtil.getString(R.string.create_class)));
        return mView;
    }

    @Override
    public void onBackPressed() {
        // With no extra data, pressing back starts LoginActivity; with any extra data this
        // override does nothing of its own.
        if (mExtraData == null) {
            UIUtil.startActivity(mActivity, LoginActivity.class);
        }
    }
}
