/*
 * Supplies image views to a nine-image grid and handles its taps. Each cell is filled by a Glide
 * bitmap load of its URL, showing a placeholder until the load finishes. Tapping a cell opens
 * ImageViewerActivity with the tapped index and a copy of every URL the grid is showing.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.widget.NineGridImageViewAdapter;
import tv.buka.theclass.utils.UIUtil;

public class NineImageAdapter extends NineGridImageViewAdapter<String> {

    private List<String> images;
    private final RequestManager mGlide = Glide.with(UIUtil.getContext());
    private ImageView imageView;

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        // The request is made through the application context from UIUtil, not the context passed
        // in, so the load is tied to the application lifecycle rather than the hosting screen.
        Glide.with(UIUtil.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.img_holder)
                .into(imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        // Each call overwrites the imageView field, so it only refers to the most recently created
        // cell.
        imageView = super.generateImageView(context);
        return imageView;
    }

    @Override
    protected void onItemImageClick(Context context, View v, int index, List<String> images) {
        //点击九宫格内某张图片触发的事件，[可选复写]
        //context:图片所在控件的上下文
        //v:点击某张图的控件对象
        //index:点击的是第几张
        //images:当前九宫格展示的图片信息
        ArrayList<String> imgs = new ArrayList<>();
        // The grid's URLs are copied into a new ArrayList handed to the viewer, so the viewer's
        // list is separate from the grid's own list.
        imgs.addAll(images);

        ImageViewerInfo bundle = new ImageViewerInfo(index, imgs, ImageViewerInfo.MODE_MOMENTS);
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("isSee", true);
        intent.putExtra("bundle", bundle);
        // The context is cast to Activity, so the grid must live in an Activity context or this
        // throws ClassCastException.
        UIUtil.startActivity((Activity)context, intent, null);
    }



}
