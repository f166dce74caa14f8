/*
 * Shows the about page from the pager_about_us layout. Its only dynamic content is the app version
 * name, written into the bound label when the success view is built.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.PackageUtil;

public class AboutUsPager extends BasePager {
    @Bind(R.id.tv_version_name) TextView tvVersionName;

    public AboutUsPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected int getBindRes() {
        return R.layout.pager_about_us;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // The label is filled each time the success view is requested, then the inflated root
        // mView is returned.
        initView();
        return mView;
    }

    private void initView() {
        // The version name from PackageUtil is inserted at %s after the fixed "版本号：" prefix.
        tvVersionName.setText(String.format("版本号：%s",PackageUtil.getVersionName()));
    }
}
