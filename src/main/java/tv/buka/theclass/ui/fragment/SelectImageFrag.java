/*
 * Shows the images of one bucket, received as a serialized list in the arguments, in a
 * three-column grid. The adapter gets this fragment and tracks picks in BitmapHelper.tempImgs.
 * Pressing OK copies those picks into BitmapHelper.images and finishes the host with
 * REQUEST_SELECT_IMG.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.adapter.SelectImageAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

/**
 * 选择图片 Frag
 */
public class SelectImageFrag extends BaseFragment<ImageItem> {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.btn_ok)
    Button btn_ok;

    @Override
    protected int getBindRes() {
        return R.layout.fragment_select_image;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // The argument is expected under "bundle" as a List of ImageItem, as SelectImageBucketFrag
        // puts it. check decides whether loading succeeded.
        mData = (List<ImageItem>) getArguments().getSerializable("bundle");
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    @Override
    protected boolean needShowProgress() {
        return false;
    }

    private void initView() {
        SelectImageAdapter adapter = new SelectImageAdapter(this, mData);
        ViewUtil.getGridRecyclerView(mActivity, rv, 3, adapter);
        updateButtonText();
    }

    @OnClick(R.id.btn_ok)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // 点击完成后, 将临时选择的数据导入选择结果List
                mActivity.setResult(PublishActivity.REQUEST_SELECT_IMG);
                // Clearing first makes the final selection an exact copy of the temporary picks
                // rather than a merge with earlier ones.
                BitmapHelper.images.clear();
                BitmapHelper.images.addAll(BitmapHelper.tempImgs);
                mActivity.finish();
                break;
        }
    }

    /**
     * 更新按钮上面的字样
     */
    public void updateButtonText() {
        // Shows the number of temporary picks; for example, three picks read "完成( 3 )".
        btn_ok.setText(String.format("完成( %s )", BitmapHelper.tempImgs.size()));
    }
}
