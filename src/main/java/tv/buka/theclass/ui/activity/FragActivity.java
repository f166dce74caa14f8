package tv.buka.theclass.ui.activity;

import android.os.Bundle;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * Shows the fragment that UIUtil.gotoFragmentActivity packed into the "paramInfo" extra, under its
 * title.
 */
public class FragActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ParamInfo info = (ParamInfo) getIntent().getSerializableExtra(ConstantUtil.PARAM_INFO);
        initToolbar(info.title, true);
        // Always a new instance: a fragment restored by the manager would have lost its extra.
        BaseFragment fragment = FragmentFactory.createFragment(info.clazz);
        fragment.setExtraData(info.obj);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
