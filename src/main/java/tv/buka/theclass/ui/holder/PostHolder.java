/*
 * Shows a MomentInfo as a post row by handing eleven of its bound views to
 * MomentHolder.MomentHolderHelper, which fills them. The holder itself only controls two extra
 * views: it hides the divider line and keeps the tools area invisible.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.widget.NineGridImageView;

public class PostHolder extends BaseHolder<MomentInfo> {
    @Bind(R.id.iv_head) CircleImageView ivHead;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_teacher_label) TextView tvTeacherLabel;
    @Bind(R.id.user_label_container) LinearLayout userLabelContainer;
    @Bind(R.id.tv_homework_label) TextView tvHomeworkLabel;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.ngl_images) NineGridImageView<String> ngl_images;
    @Bind(R.id.tv_date) TextView tvDate;
    @Bind(R.id.ib_other) ImageButton ibOther;
    @Bind(R.id.btn_comment) Button btnComment;
    @Bind(R.id.btn_like) Button btnLike;
    @Bind(R.id.fl_posts_tools) View vPostsTools;
    @Bind(R.id.line_item) View lineView;

    private BaseAdapter mAdapter;
    /**
     * Created lazily because the bound view fields are needed as constructor arguments, and it is
     * then reused for every later refresh of this holder.
     */
    private MomentHolder.MomentHolderHelper mHolderHelper;

    public PostHolder(BaseActivity mainActivity, View view) {
        super(mainActivity, view);
    }

    @Override
    public void refreshView() {
        // First refresh only; later refreshes reuse the same helper, since the views it wraps
        // belong to this holder and do not change.
        if (mHolderHelper == null) {
            mHolderHelper = new MomentHolder.MomentHolderHelper(ivHead, tvName, tvTeacherLabel, userLabelContainer,
                                        tvHomeworkLabel, tvContent, ngl_images, tvDate, ibOther, btnComment, btnLike);
        }
        // The divider is removed entirely (GONE), so it takes no space in the row.
        lineView.setVisibility(View.GONE);
        // The current item must be handed over before refreshView, otherwise the helper would draw
        // the previous item's data.
        mHolderHelper.setData(mData);
        mHolderHelper.refreshView();
        // INVISIBLE hides the tools area but, unlike GONE, keeps its space in the layout.
        vPostsTools.setVisibility(View.INVISIBLE);
    }
}
