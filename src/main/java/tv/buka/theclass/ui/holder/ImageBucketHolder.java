/*
 * Fills one album cell from an ImageBucket. refreshView branches on the bucket's image list alone.
 * An empty list draws the camera tile with a fixed icon and label. Otherwise the first image of
 * the list is loaded as the cover through Glide, and the name is shown with the image count.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * An album: its newest image, name and image count. The blank bucket the fragment puts first is the
 * camera tile.
 */
public class ImageBucketHolder extends BaseHolder<ImageBucket> {
    private final ImageView ivCover;
    private final TextView tvBucketName;

    public ImageBucketHolder(BaseActivity activity, View view) {
        super(activity, view);
        ivCover = ViewUtil.findViewById(view, R.id.iv_cover);
        tvBucketName = ViewUtil.findViewById(view, R.id.tv_bucket_name);
    }

    @Override
    protected void refreshView() {
        if (mData.imageList.isEmpty()) {
            // Cancels any Glide request still attached to this reused ImageView, so a cover still
            // loading for an album bound here earlier cannot replace the camera icon when it
            // finishes.
            Glide.clear(ivCover);
            ivCover.setImageResource(R.mipmap.ic_camera);
            tvBucketName.setText(R.string.take_photo);
        } else {
            Glide.with(UIUtil.getContext()).load(mData.imageList.get(0).imagePath).thumbnail(0.1f).into(ivCover);
            // For a bucket named Camera holding 12 images this reads "Camera (12)".
            tvBucketName.setText(String.format("%s (%d)", mData.bucketName, mData.imageList.size()));
        }
    }
}
