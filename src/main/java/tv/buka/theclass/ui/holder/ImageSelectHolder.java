/*
 * Shows one thumbnail in an image picker and toggles its selection on tap, keeping the shared
 * BitmapHelper.tempImgs path list at no more than nine entries. Each tap updates the item's
 * isSelected flag, the vBg overlay and that list together, then asks the SelectImageFrag to
 * refresh its button text.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.fragment.SelectImageFrag;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

public class ImageSelectHolder extends BaseHolder<ImageItem> {

    SelectImageFrag mFragment;

    @Bind(R.id.image) ImageView iv;
    @Bind(R.id.v_bg) View vBg;

    public ImageSelectHolder(SelectImageFrag fragment, View v) {
        super((BaseActivity) fragment.getActivity(), v);
        mFragment = fragment;
    }

    @Override
    protected void refreshView() {
        final ImageItem item = mData;
        // thumbnail(0.1f) has Glide show a tenth-size version first while the full image loads.
        Glide.with(UIUtil.getContext()).load(item.imagePath).thumbnail(0.1f).into(iv);

        UIUtil.setViewVisibility(vBg, item.isSelected);
        // A new listener is set on every bind so a tap acts on the item this row currently shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mData.imagePath;
                // Below nine paths a tap toggles freely; at nine only deselecting works and a tap
                // on an unselected image shows a toast. E.g. with 8 picked a new tap adds the
                // ninth, and with 9 picked a new tap is refused.
                if (BitmapHelper.tempImgs.size() < 9) {
                    item.isSelected = !item.isSelected;
                    vBg.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                    if (item.isSelected) {
                        BitmapHelper.tempImgs.add(path);
                        mFragment.updateButtonText();
                    } else {
                        BitmapHelper.tempImgs.remove(path);
                        mFragment.updateButtonText();
                    }
                } else if (item.isSelected) {
                    item.isSelected = false;
                    vBg.setVisibility(View.INVISIBLE);
                    BitmapHelper.tempImgs.remove(path);
                    mFragment.updateButtonText();
                } else {
                    ToastUtil.showToast("最多可选9张照片");
                }
            }
        });
    }
}
