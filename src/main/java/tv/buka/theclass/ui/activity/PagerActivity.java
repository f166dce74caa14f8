/*
 * Builds a BasePager from the class named in the intent's ParamInfo extra, gives it that extra's
 * object and puts its view in the fl_container layout. After that the activity passes each back
 * press, activity result and destruction on to the pager.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.ParamInfo;
import tv.buka.theclass.factory.PagerFactory;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * Shows the pager that UIUtil.gotoPagerActivity packed into the "paramInfo" extra, under its title,
 * and hands it the activity's back presses, results and destruction.
 */
public class PagerActivity extends BaseActivity {
    private BasePager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The ParamInfo extra must be present, because its title, clazz and obj are all read right
        // away.
        ParamInfo info = (ParamInfo) getIntent().getSerializableExtra(ConstantUtil.PARAM_INFO);
        initToolbar(info.title, true);
        mPager = PagerFactory.createPager(info.clazz, this);
        mPager.setExtraData(info.obj);
        // show() is called before getView(), and the view it returns is added to the container.
        mPager.show();
        ((ViewGroup) findViewById(R.id.fl_container)).addView(mPager.getView());
    }

    @Override
    public void onBackPressed() {
        // The pager is told first, then the default back handling finishes the activity, so the
        // pager cannot stop the back press here.
        mPager.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The pager is torn down while the activity's own state is still intact, before
        // super.onDestroy().
        mPager.onDestroy();
        super.onDestroy();
    }
}
