/*
 * Backs an image picker grid. The constructor calls BitmapHelper.clearTempAndAddAllImages, then
 * marks each ImageItem by whether its imagePath appears in BitmapHelper.tempImgs. Each row becomes
 * an ImageSelectHolder built with the owning fragment.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.fragment.SelectImageFrag;
import tv.buka.theclass.ui.holder.ImageSelectHolder;
import tv.buka.theclass.utils.image.BitmapHelper;

public class SelectImageAdapter extends BaseAdapter<ImageItem> {

    private SelectImageFrag mFragment;

    public SelectImageAdapter(SelectImageFrag selectImageFragment, List<ImageItem> mData) {
        // The fragment must already be attached to a BaseActivity, because getActivity is cast to
        // it.
        super((BaseActivity)selectImageFragment.getActivity(), mData);
        mFragment = selectImageFragment;
        // This must run before the marking pass below, which reads tempImgs after this call.
        BitmapHelper.clearTempAndAddAllImages();
        // Mark images that are already in the temporary selection
        Observable.from(mData)
                .subscribe(new Action1<ImageItem>() {
                    @Override
                    public void call(ImageItem imageItem) {
                        imageItem.isSelected = BitmapHelper.tempImgs.contains(imageItem.imagePath);
                    }
                });
    }

    @Override
    protected BaseHolder<ImageItem> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_image_select, parent, false);
        // The holder receives the fragment, not the activity.
        return new ImageSelectHolder(mFragment, view);
    }
}
