/*
 * Lists class videos through the AutoAdapter base: each row shows a cover image that ImgLoader
 * loads from classroom_img_url, and the classroom title below it.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.utils.image.ImgLoader;

public class VideoRecyAdapter extends AutoAdapter<CassVideoInfo> {

    public VideoRecyAdapter(BaseActivity context, List<CassVideoInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<CassVideoInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.class_video_item, parent, false);
        return new BaseHolder<CassVideoInfo>(mActivity, view) {

            @Override
            protected void refreshView() {
                // The views are looked up on every refresh rather than cached in the holder; both
                // ids must exist in the video item layout.
                ImageView imageView = (ImageView) itemView.findViewById(R.id.media_img);
                TextView mediaText = (TextView) itemView.findViewById(R.id.media_text);
                ImgLoader.loadToImg(mData.classroom_img_url,imageView);
                mediaText.setText(mData.classroom_title);
            }
        };
    }
}
