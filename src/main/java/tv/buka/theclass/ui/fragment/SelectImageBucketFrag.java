/*
 * Lists the device's image buckets in a two-column grid, with an empty bucket inserted at position
 * 0 to serve as the camera tile. Tapping the camera tile captures a photo into a temporary file,
 * adds its path to BitmapHelper.images and finishes the activity with REQUEST_OPEN_CAMERA. Tapping
 * any other bucket passes that bucket's image list to a new SelectImageFrag. Both paths respect a
 * limit of nine images in BitmapHelper.images. Permission results are passed on to child
 * fragments.
 */
package tv.buka.theclass.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.activity.SelectImageActivity;
import tv.buka.theclass.ui.adapter.SelectImageBucketAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.AlbumHelper;
import tv.buka.theclass.utils.image.BitmapHelper;

/**
 * 选择图片的 ImageBucket Frag
 */
public class SelectImageBucketFrag extends BaseFragment<ImageBucket> implements BaseHolder.OnItemClickListener {

    /**
     * Typed as the host SelectImageActivity so that its toolbar and redirectTo can be called.
     */
    private SelectImageActivity mActivity;
    private File mCameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SelectImageActivity; any other activity makes this cast throw.
        mActivity = (SelectImageActivity) getActivity();
        // The camera's file comes back with the state when the host was recreated meanwhile.
        if (savedInstanceState != null) {
            mCameraFile = (File) savedInstanceState.getSerializable("camera_file");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, external storage read access is asked for at runtime with
            // request code 100 if it is not yet granted.
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            // Each non-null child fragment receives the same request code, permissions and
            // results.
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = AlbumHelper.getHelper().getImagesBucketList(false);
        // Shifts every real bucket up by one, so grid position n shows bucket n-1 and onItemClick
        // treats position 0 as the camera.
        mData.add(0, new ImageBucket());
        return null;
    }

    @Override
    protected boolean needShowProgress() {
        return false;
    }

    @Override
    protected View onCreateSuccessView() {
        SelectImageBucketAdapter adapter = new SelectImageBucketAdapter(mActivity, mData);
        adapter.setOnItemClickListener(this);
        return ViewUtil.getGridRecyclerView(mActivity, null, 2, adapter);
    }

    @Override
    public void onStart() {
        // The toolbar title is set each time this fragment starts, before the base onStart runs.
        initToolbar();
        super.onStart();
    }

    private void initToolbar() {
        mActivity.initToolbar(UIUtil.getString(R.string.select_bucket), true);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (position == 0) {//onCamera
            // Nine selected images is the limit, so the camera is not opened once the list is
            // full.
            if (BitmapHelper.images.size() >= 9) {
                ToastUtil.showToast("最多可选9张照片");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a field, and in the saved state, because the camera writes to this file
            // through EXTRA_OUTPUT, and onActivityResult reads its path.
            mCameraFile = FileUtil.getTempMediaFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getContentUri(mCameraFile));
            startActivityForResult(intent, 202);
        } else {//onItemClick
            SelectImageFrag fragment = new SelectImageFrag();
            Bundle bundle = new Bundle();
            // Position indexes mData directly, which already contains the camera placeholder at 0,
            // so no offset is needed.
            bundle.putSerializable("bundle", mData.get(position).imageList);
            fragment.setArguments(bundle);
            mActivity.redirectTo(fragment, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", mCameraFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // The list may have filled while the camera was open, so the limit is checked again
            // before the photo is added.
            if (BitmapHelper.images.size() >= 9)
                return;//多做一重检测
            String filePath = mCameraFile.getAbsolutePath();
            BitmapHelper.images.add(filePath);
            // The photo is added straight to the final selection, and the host is finished with
            // REQUEST_OPEN_CAMERA as its result code.
            mActivity.setResult(PublishActivity.REQUEST_OPEN_CAMERA);
            mActivity.finish();
        }
    }
}
