/*
 * The grid calls generateImageView whenever it needs another cell and onDisplayImage for each
 * shown item. It calls onItemImageClick on a tap, which does nothing unless overridden.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Makes and fills the image views of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, View v, int index, List<T> list) {
    }
}
