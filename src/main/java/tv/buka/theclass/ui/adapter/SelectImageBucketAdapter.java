/*
 * Lists image buckets; each row is an ImageBucketHolder on the bucket layout, built with the host
 * activity.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.ui.holder.ImageBucketHolder;

public class SelectImageBucketAdapter extends BaseAdapter<ImageBucket> {

    BaseHolder.OnItemClickListener onItemClickListener = l;

    public SelectImageBucketAdapter(BaseActivity context, List<ImageBucket> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_image_bucket, parent, false);
        // The holder receives only the activity and the view; the onItemClickListener field is not
        // passed to it here.
        return new ImageBucketHolder(mActivity, view);
    }

}
