/*
 * Shows a grid of image paths followed by one extra "more" tile, in square cells that fit four
 * across the screen. Positions below the list size are images, loaded with Glide; the last
 * position is the tile. Tapping an image opens ImageViewerActivity on a copy of the list with
 * request code 100, so the host activity must handle that result. Tapping the tile calls the
 * listener set with setOnMoreClickListener.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.utils.UIUtil;

public class EditTextGridAdapter extends RecyclerView.Adapter {
    private List<String> mData;
    private Action0 mOnMoreClickListener;
    /**
     * The list is kept by reference, so changes to it show only after a notify call.
     */
    public EditTextGridAdapter(BaseActivity context, List<String> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int screenWidth = UIUtil.getScreenWidth();
        // Side of each square cell: screen width minus 40dp, split into four. For example, with a
        // 1080px screen and dip2px(40) = 120, each cell is (1080 - 120) / 4 = 240px.
        int h = (screenWidth - UIUtil.dip2px(40)) / 4;
        iv.setLayoutParams(new ViewGroup.LayoutParams(h, h));
        return new MyHolder(iv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView iv = ((ImageView) holder.itemView);
        if (getItemViewType(position) == 0) {
            // Loads the path with a thumbnail at 10% size first, then the full image cropped to
            // the square.
            Glide.with(UIUtil.getContext()).load(mData.get(position)).thumbnail(.1F).centerCrop()
                    .into(iv);
        } else {
            // Styles the trailing tile with a light background and the "more" icon, centred
            // without cropping.
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setBackgroundColor(UIUtil.getColor(R.color.white_240));
            iv.setImageDrawable(UIUtil.getDrawable(R.mipmap.more));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths, positions 0 to 2 are type 0 and position 3 is the tile (type 1). With an
        // empty list, only the tile is shown.
        return position < mData.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 accounts for the tile, which is always present.
        return mData.size() + 1;
    }

    public void setDataAndNotifyChanged(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(Action0 l) {
        mOnMoreClickListener = l;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the type matches the current data
                    // rather than the data at the time the view was created.
                    if (EditTextGridAdapter.this.getItemViewType(getAdapterPosition()) == 0) {
                        // The viewer receives its own snapshot of the paths, with the tapped index
                        // as the starting image.
                        ArrayList<String> tempImages = new ArrayList<>();
                        tempImages.addAll(mData);
                        ImageViewerInfo info = new ImageViewerInfo(getAdapterPosition(),
                                tempImages, ImageViewerInfo.MODE_MOMENTING);
                        Intent intent = new Intent(itemView.getContext(), ImageViewerActivity
                                .class);
                        intent.putExtra("bundle", info);
                        intent.putExtra("isSee", false);
                        ((Activity) itemView.getContext()).startActivityForResult(intent, 100);
                    } else {
                        // With no listener set, a tap on the tile does nothing.
                        if (mOnMoreClickListener != null) {
                            mOnMoreClickListener.call();
                        }
                    }
                }
            });
        }
    }
}
