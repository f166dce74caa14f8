/*
 * Reuses the name-editing layout as a numeric form for a child's age, with a submit action in the
 * toolbar. Submit rejects empty input and any value outside 0 to 50, and otherwise shows a toast
 * and closes the activity.
 */
package tv.buka.theclass.ui.pager;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class InfoModifyChildAgePager extends BasePager {
    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyChildAgePager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_info_modify_name;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        initView();
        return mView;
    }

    private void initView(){

        etName.setHint(UIUtil.getString(R.string.please_input_child_age));
        etName.setInputType(InputType.TYPE_CLASS_NUMBER);

        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClick(view);
            }
        });
    }

    private void onSubmitClick(View v){

        // Empty input is caught before parsing, so it gets its own prompt rather than the range
        // message.
        if(getStrlen(etName) == 0){
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_child_age));
            return;
        }

        // If parsing fails, for example with more digits than an int can hold, age stays -1 and
        // fails the range check.
        int age = -1;
        try{
            age = Integer.parseInt(getStr(etName));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // Both ends are inclusive: 0 and 50 pass, while 51 or the -1 from a failed parse is
        // refused.
        if(age < 0 || age > 50){
            ToastUtil.showToast("请填写正确的年龄");
        }else{
            ToastUtil.showToast("修改成功(test)");
            mActivity.finish();
        }
    }
}
