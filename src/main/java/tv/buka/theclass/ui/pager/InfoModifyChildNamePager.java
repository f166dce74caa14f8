/*
 * Edits a child's name on the shared name layout, with a submit action in the toolbar. On submit
 * it checks, in order, that the field is non-empty and that isChinese accepts the text, and shows
 * a toast for the first check that fails. When both pass, it shows a toast and closes the
 * activity.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class InfoModifyChildNamePager extends BasePager {
    @Bind(R.id.et_name)
    EditText etName;

    public InfoModifyChildNamePager(BaseActivity activity) {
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

        // Only the hint is changed; the input type stays as the layout sets it.
        etName.setHint(UIUtil.getString(R.string.please_input_child_name));

        mActivity.getToolbarWrapper().setRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClick(view);
            }
        });
    }

    private void onSubmitClick(View v){

        // The empty check comes first, so an empty field gets the input prompt rather than the
        // Chinese-only message.
        if(getStrlen(etName) == 0){
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_child_name));
        }else if(!isChinese(getStr(etName))){
            ToastUtil.showToast(UIUtil.getString(R.string.please_input_chinese));
        }else{
            ToastUtil.showToast("修改成功(test)");
            mActivity.finish();
        }
    }
}
