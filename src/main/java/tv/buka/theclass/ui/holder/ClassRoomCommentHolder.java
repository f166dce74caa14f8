/*
 * Binds one classroom comment into a recycled row: author name, avatar, text, formatted time and
 * an image grid. Data arrives through BaseHolder's mData and mDataSize, and refreshView copies it
 * to the bound views each time the row is shown; the delete and score buttons are hidden and take
 * no part here.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.adapter.RoomConntentAdapter;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class ClassRoomCommentHolder extends BaseHolder<ClassRoomCommentInfo> {

    @Bind(R.id.iv_head) CircleImageView ivHead;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.user_label_container) LinearLayout userLabelContainer;
    @Bind(R.id.tv_teacher_label) TextView tvTeacherLabel;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.btn_delete) Button btnDelete;
    @Bind(R.id.btn_score) Button btnScore;
    @Bind(R.id.tv_date) TextView tvDate;
    @Bind(R.id.ngl_images) NineGridImageView nglImages;
    @Bind(R.id.tv_comment_num) TextView tvCommentNum;
    @Bind(R.id.fl_comment_num) FrameLayout flCommentNum;

    private final RoomConntentAdapter mAdapter;

    private NineImageAdapter nineImageAdapter;

    public ClassRoomCommentHolder(BaseActivity activity, View view, RoomConntentAdapter adapter) {
        super(activity, view);
        mAdapter = adapter;
    }

    /**
     * Runs on every bind, so each view's state is set explicitly rather than left over from an
     * earlier comment this recycled row showed.
     */
    @Override
    protected void refreshView() {
        // Only the row at adapter position 0 shows the "评论N" count header, where N is mDataSize;
        // e.g. with 5 comments the first row reads 评论5 and every other row hides the header.
        UIUtil.setViewVisibility(flCommentNum, getAdapterPosition() == 0);
        tvCommentNum.setText(String.format("评论%s", mDataSize));
        tvName.setText(mData.user_name);
        userLabelContainer.setVisibility(View.GONE);
        ImgLoader.loadToImg(mData.user_avatar_url, R.mipmap.avatar, ivHead);
        tvContent.setText(mData.classroom_comment_content);
        tvDate.setText(TimeUtil.getTimeFormat(mData.classroom_comment_create_time));
        // INVISIBLE rather than GONE keeps the button's space in the layout, so rows line up the
        // same way.
        btnDelete.setVisibility(View.INVISIBLE);

        // The grid adapter is created once per holder and reused across later binds of the same
        // row.
        if (nineImageAdapter == null) {
            nineImageAdapter = new NineImageAdapter();
        }
        nglImages.setAdapter(nineImageAdapter);

        btnScore.setVisibility(View.GONE);
        nglImages.setImagesData(MomentHolder.getUrlList(mData.classroom_comment_img));
    }

}
