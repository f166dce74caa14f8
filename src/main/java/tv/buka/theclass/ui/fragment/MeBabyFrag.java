/*
 * Shows the child's name, age and grade, read from UserUtil each time the fragment starts. Reading
 * them in onStart lets changes made on the name and age pages show on return. Tapping name or age
 * opens those pages. A long press on grade only shows a toast.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.pager.InfoModifyChildAgePager;
import tv.buka.theclass.ui.pager.InfoModifyChildNamePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;

/**
 * 描述：我界面对应我家宝贝Frag
 */
public class MeBabyFrag extends BaseFragment {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_grade)
    TextView tvGrade;

    @Override
    public void onStart() {
        // Runs before super.onStart and relies on the views being bound by then.
        initView();
        super.onStart();
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_me_baby;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // There is nothing to load, so an empty string is passed to check.
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        return mView;
    }

    private void initView() {
        tvName.setText(UserUtil.getChildName());
        // Adds the 岁 suffix to the age; for example, 5 becomes 5岁.
        tvAge.setText(String.format("%s岁", UserUtil.getAge()));
        tvGrade.setText(UserUtil.getGrade());
    }

    @OnClick({
            R.id.cv_name,
            R.id.cv_age,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_name:
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyChildNamePager.class, UIUtil.getString(R.string.modify_child_name));
                break;
            case R.id.cv_age:
                UIUtil.gotoPagerActivity(mActivity, null, InfoModifyChildAgePager.class, UIUtil.getString(R.string.modify_child_age));
                break;
            default:
                break;
        }
    }

    @OnLongClick(R.id.cv_grade)
    boolean onLongClick(View view) {
        ToastUtil.showToast("无法修改班级");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
