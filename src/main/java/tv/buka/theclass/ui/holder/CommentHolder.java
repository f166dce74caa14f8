/*
 * Renders one comment under a post and lets a permitted teacher grade or delete it. refreshView
 * picks teacher or parent identity from the comment's teacher flag. It then shows the score and
 * delete buttons according to the current teacher id from UserUtil and the post data held by the
 * PostsDetailAdapter. A button tap opens an AlertDialogWrapper, and confirming sends
 * CommentScoreProtocol or CommentDeleteProtocol. A successful delete also removes the item from
 * the adapter's list and posts the new count on RxBus.
 */
package tv.buka.theclass.ui.holder;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.CommentDeleteProtocol;
import tv.buka.theclass.protocol.CommentScoreProtocol;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.adapter.PostsDetailAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 评论holder
 */
public class CommentHolder extends BaseHolder<CommentInfo> {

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

    private final PostsDetailAdapter mAdapter;
    /**
     * Read once at construction from the adapter's post data, so a later change to flag_work is
     * not seen by this holder.
     */
    private final boolean isFlagWork;

    private NineImageAdapter nineImageAdapter;

    public CommentHolder(BaseActivity activity, View view, PostsDetailAdapter adapter) {
        super(activity, view);
        mAdapter = adapter;
        isFlagWork = mAdapter.getOtherData().flag_work == 1;
    }

    @Override
    protected void refreshView() {
        // A posts_comment_flag_teacher of 1 marks a teacher author; any other value is treated as
        // a parent.
        boolean isTeacher = mData.posts_comment_flag_teacher == 1;

        String name = isTeacher ? mData.teacher_name : mData.user_parent_name;
        String headerImg = isTeacher ? mData.teacher_avatar_url : mData.user_avatar_url;
        // Here the count header sits at adapter position 1 instead of 0, and shows mDataSize as
        // "评论N".
        UIUtil.setViewVisibility(flCommentNum, getAdapterPosition() == 1);
        tvCommentNum.setText(String.format("评论%s", mDataSize));
        tvName.setText(name);

        if (isTeacher) {
            tvTeacherLabel.setVisibility(View.VISIBLE);
            tvTeacherLabel.setText(mData.c_teacher_name);
        } else {
            tvTeacherLabel.setVisibility(View.GONE);
        }
        userLabelContainer.setVisibility(View.GONE);
        ImgLoader.loadToImg(headerImg, R.mipmap.avatar, ivHead);
        tvContent.setText(mData.posts_comment_content);
        tvDate.setText(TimeUtil.getTimeFormat(mData.posts_comment_create_time));

        // Scoring needs both a post with flag_work 1 and a comment whose teacher_id equals the
        // logged-in teacher id; e.g. with flag_work 1 and comment teacher 7, current teacher 7
        // sees the button and current teacher 8 does not.
        boolean canScore = isFlagWork && mData.teacher_id == UserUtil.getTeacherId();

        btnScore.setVisibility(canScore ? View.VISIBLE : View.INVISIBLE);//打分权限
        // The label is reset on each bind, since a successful grade rewrites it to "得分: X" and the
        // holder is recycled for other comments.
        btnScore.setText(R.string.score);
        btnDelete.setVisibility(canDelete() ? View.VISIBLE : View.INVISIBLE);//删除评论权限

        if (nineImageAdapter == null) {
            nineImageAdapter = new NineImageAdapter();
        }
        nglImages.setAdapter(nineImageAdapter);

        nglImages.setImagesData(MomentHolder.getUrlList(mData.posts_comment_img));
    }

    @OnClick({R.id.btn_score, R.id.btn_delete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_score://打分
                new AlertDialogWrapper(mActivity).title("打分")
                        .option1("A").option2("B").option3("C").option4("D")
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                onGradeSure(integer);
                            }
                        }).show();
                break;
            case R.id.btn_delete:
                new AlertDialogWrapper(mActivity).option1("是否删除该评论?")
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer which) {
                                deleteComment(which);
                            }
                        }).show();
                break;
        }
    }

    /**
     * The dialog result is used as an index into a table whose slot 0 is empty, so options 1 to 4
     * map to A to D; e.g. which 3 sends grade C.
     */
    private void onGradeSure(Integer which) {
        final String grade = new String[]{"", "A", "B", "C", "D"}[which];
        ToastUtil.showToast(R.string.why_not_go_to_fucking_sky);
        // The progress dialog is dismissed in both the success and the error callback.
        final ProgressDialog pd = UIUtil.showProgressDialog(mActivity,
                UIUtil.getString(R.string.submitting));
        new CommentScoreProtocol(mData.posts_comment_id, mData.posts_comment_posts_id, grade)
                .execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        pd.dismiss();
                        btnScore.setText(String.format("得分: %s", grade));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable err) {
                        pd.dismiss();
                        ToastUtil.showToast(err);
                    }
                });
    }

    private void deleteComment(int which) {
        // The current label is saved so both callbacks can restore it, and the button is made
        // unclickable to block a second delete while the request runs.
        final String originText = StringUtil.getTvString(btnDelete);
        btnDelete.setText("删除中...");
        btnDelete.setClickable(false);
        new CommentDeleteProtocol(mData.posts_comment_id, mData.posts_comment_posts_id)
                .execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        btnDelete.setText(originText);
                        btnDelete.setClickable(true);
                        // The data list is indexed by getRealPosition while the removal notice
                        // uses getLayoutPosition; both must point at this comment or the list and
                        // the screen fall out of step.
                        mAdapter.getData().remove(getRealPosition());
                        mAdapter.notifyItemRemoved(getLayoutPosition());

                        // Subscribers to EVENT_109 receive the list size after removal, e.g. 4
                        // after deleting one of 5.
                        RxBus.post(new RxInfo().setType(RxInfo.EVENT_109)
                                .setData(mAdapter.getData().size()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        btnDelete.setText(originText);
                        btnDelete.setClickable(true);
                        ToastUtil.showToast(throwable);
                    }
                });
    }

    /**
     * Deletion is allowed to the post's class owner, or to the teacher who posted it when the
     * post's flag_teacher is 1; e.g. with owner 3 and poster 7 flagged 1, teachers 3 and 7 may
     * delete and teacher 9 may not.
     */
    private boolean canDelete() {
        int teacherId = UserUtil.getTeacherId();
        MomentInfo otherData = mAdapter.getOtherData();
        return (teacherId == otherData.class_owner_id)//班主任
                || (teacherId == otherData.teacher_id && otherData.flag_teacher == 1);//老师发的
    }
}
