/*
 * Shows one post in the moments list and handles taps on it. refreshView builds a
 * MomentHolderHelper from the bound views on the first bind and reuses it afterwards, giving it
 * the current mData before each fill; the helper sets names, labels, images, counts and the video
 * discussion state. onClick sends like, comment and row taps to the post detail screen or a live
 * discussion activity. The more button opens a menu whose choices, after a confirmation step, call
 * server protocols to recommend the post to the school circle or delete it. On success the shared
 * adapter list is updated in place. getUrlList turns the post's JSON image array into strings for
 * the nine-image grid.
 */
package tv.buka.theclass.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.RecommendProtocol;
import tv.buka.theclass.ui.activity.MemberTalkActivity;
import tv.buka.theclass.ui.adapter.MomentsAdapter;
import tv.buka.theclass.ui.adapter.NineImageAdapter;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

public class MomentHolder extends BaseHolder<MomentInfo> {

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_teacher_label)
    TextView tvTeacherLabel;
    @Bind(R.id.user_label_container)
    LinearLayout userLabelContainer;
    @Bind(R.id.tv_homework_label)
    TextView tvHomeworkLabel;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ngl_images)
    NineGridImageView<String> ngl_images;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ib_other)
    ImageButton ibOther;
    @Bind(R.id.btn_comment)
    Button btnComment;
    @Bind(R.id.btn_like)
    Button btnLike;

    //视频讨论标签
    @Bind(R.id.video_label)
    TextView videoLabel;
    @Bind(R.id.talk_item_bottom_tip)
    TextView videoBottomTip;
    @Bind(R.id.fl_posts_tools)
    FrameLayout postFrame;

    /**
     * Built from the bound views the first time refreshView runs and kept for the life of the
     * holder; only its data changes between binds.
     */
    private MomentHolderHelper mHolderHelper;
    /**
     * Shared with the list: getMode picks the menu choices, and getData is edited after a
     * successful delete or recommend, followed by a notify call.
     */
    private MomentsAdapter mAdapter;

    public MomentHolder(BaseActivity activity, View itemView, MomentsAdapter adapter) {
        super(activity, itemView);
        mAdapter = adapter;
    }

    @Override
    protected void refreshView() {
        // Creating the helper here, not in the constructor, means it is built only after the view
        // fields it receives have been bound.
        if (mHolderHelper == null) {
            // This is the fourteen-view constructor, so the helper's isDef is false and the video
            // label, bottom tip and tools frame are managed.
            mHolderHelper = new MomentHolderHelper(ivHead,
                    tvName,
                    tvTeacherLabel,
                    userLabelContainer,
                    tvHomeworkLabel,
                    tvContent,
                    ngl_images,
                    tvDate,
                    ibOther,
                    btnComment,
                    btnLike,
                    videoLabel,
                    videoBottomTip,
                    postFrame
            );
            mHolderHelper.setAdapter(mAdapter);
        }
        // setData must come first because the helper's refreshView reads every value from its own
        // mData.
        mHolderHelper.setData(mData);
        mHolderHelper.refreshView();
    }

    @OnClick({
            R.id.btn_like,
            R.id.btn_comment,
            R.id.ll_item_container,
            R.id.ib_other
    })
    void onClick(View view) {
        switch (view.getId()) {
            // Like and comment are not handled in the list itself; both open the same detail
            // screen as a tap on a plain post.
            case R.id.btn_like:
            case R.id.btn_comment:
                UIUtil.gotoFragmentActivity(mActivity, mData.posts_id, PostsDetailFrag.class, "帖子详情");
                break;
            case R.id.ll_item_container:
                // A video post opens the live discussion only while flag_closed is 0. Closed
                // discussions and non-video posts fall through to the detail screen. The whole
                // post goes in the "data" extra with type 2, and request code 206 routes the
                // result to the hosting activity's onActivityResult.
                if (mData.flag_video == 1) {
                    //讨论仍在进行
                    if (mData.flag_closed == 0) {
                        Intent intent = new Intent(mActivity, MemberTalkActivity.class);
                        intent.putExtra("data", mData);
                        intent.putExtra("type", 2);
                        mActivity.startActivityForResult(intent, 206);
                    } else {
                        UIUtil.gotoFragmentActivity(mActivity, mData.posts_id, PostsDetailFrag.class, "帖子详情");
                    }
                } else {
                    UIUtil.gotoFragmentActivity(mActivity, mData.posts_id, PostsDetailFrag.class, "帖子详情");
                }
                break;
            case R.id.ib_other:
                // hideButtons clears the dialog's bottom buttons, since each choice below is an
                // option row that acts on tap.
                AlertDialogWrapper adw = new AlertDialogWrapper(btnComment.getContext());
                adw.hideButtons();
                //模式2、作业帖或已在校圈的帖子只能删除
                if (mAdapter.getMode() == MomentsProtocol.M_SCHOOL || mData.flag_work == 1
                        || mData.flag_school == 1) {
                    // School mode, homework posts and posts already in the school circle get only
                    // a delete option, so recommending is never offered for them.
                    adw.single(R.string.delete);
                    adw.singleOnClick(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // Deletion is confirmed in a second dialog; onSure runs only for the
                            // confirming button.
                            new AlertDialogWrapper(mActivity)
                                    .single("是否删除")
                                    .setBottomText("否", "是")
                                    .onSure(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            // The permission test reads mData when the user
                                            // confirms. Only the post's own teacher or the class's
                                            // owner teacher may delete; anyone else gets a toast
                                            // and no request is sent.
                                            if (mData.teacher_id == UserUtil.getTeacherId()
                                                    || UserUtil.isOwnerTeacher(mData)) {
                                                final MomentInfo post = mData;
                                                new DeletePostsProtocol(mData.posts_id).execute(
                                                        new Action1<Boolean>() {
                                                            @Override
                                                            public void call(Boolean aBoolean) {
                                                                // The post is looked up when the server answers,
                                                                // since this row may show another one by then.
                                                                removePost(post);
                                                            }
                                                        },
                                                        new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                // A failed request only shows a toast built from the
                                                                // throwable; the list is left unchanged.
                                                                ToastUtil.showToast(throwable);
                                                            }
                                                        }
                                                );
                                            } else {
                                                ToastUtil.showToast("无法删除此帖子");
                                            }
                                        }
                                    }).show();
                        }
                    });
                    // Returning stops the owner-teacher branch below from replacing the single
                    // delete option with two options.
                    return;
                }
                //本班老师可推送到校圈或删除
                if (UserUtil.isOwnerTeacher(mData)) {
                    // The class's owner teacher gets two options: option1 recommends the post to
                    // the school circle and option2 deletes it.
                    adw.option1(R.string.recomment_to_school_moments);
                    adw.option2(R.string.delete);
                    adw.option1OnClick(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // A post already in the school circle is not sent again; only a toast
                            // is shown.
                            if (mData.flag_school == 1) {
                                ToastUtil.showToast("此帖子已在校圈");
                            } else {
                                final MomentInfo post = mData;
                                new RecommendProtocol(mData.posts_id).execute(
                                        new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                ToastUtil.showToast("成功推送到校圈");
                                                // The model is updated in place and its row is
                                                // rebound, wherever it stands by now. The
                                                // school-circle state then shows without reloading
                                                // the list.
                                                post.flag_school = 1;
                                                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(post));
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                ToastUtil.showToast(throwable);
                                            }
                                        }
                                );
                            }

                        }
                    });
                    // Same confirm-then-delete flow as the delete-only menu, and the same
                    // permission test at confirmation.
                    adw.option2OnClick(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            new AlertDialogWrapper(mActivity)
                                    .single("是否删除")
                                    .setBottomText("否", "是")
                                    .onSure(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            if (mData.teacher_id == UserUtil.getTeacherId()
                                                    || UserUtil.isOwnerTeacher(mData)) {
                                                final MomentInfo post = mData;
                                                new DeletePostsProtocol(mData.posts_id).execute(
                                                        new Action1<Boolean>() {
                                                            @Override
                                                            public void call(Boolean aBoolean) {
                                                                removePost(post);
                                                            }
                                                        },
                                                        new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                ToastUtil.showToast(throwable);
                                                            }
                                                        }
                                                );
                                            } else {
                                                ToastUtil.showToast("无法删除此帖子");
                                            }
                                        }
                                    }).show();
                        }
                    });
                } else {
                    // When the viewer is not the class's owner teacher, only deletion is offered,
                    // with the same confirmation and permission test.
                    adw.single(R.string.delete);
                    adw.singleOnClick(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            new AlertDialogWrapper(mActivity)
                                    .single("是否删除")
                                    .setBottomText("否", "是")
                                    .onSure(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            if (mData.teacher_id == UserUtil.getTeacherId()
                                                    || UserUtil.isOwnerTeacher(mData)) {
                                                final MomentInfo post = mData;
                                                new DeletePostsProtocol(mData.posts_id).execute(
                                                        new Action1<Boolean>() {
                                                            @Override
                                                            public void call(Boolean aBoolean) {
                                                                removePost(post);
                                                            }
                                                        },
                                                        new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                ToastUtil.showToast(throwable);
                                                            }
                                                        }
                                                );
                                            } else {
                                                ToastUtil.showToast("无法删除此帖子");
                                            }
                                        }
                                    }).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Removes a deleted post from the list where it stands when the server answers. A list
     * reloaded meanwhile no longer holds it.
     */
    private void removePost(MomentInfo post) {
        int position = mAdapter.getData().indexOf(post);
        // indexOf finds the post by MomentInfo's equality, and -1 means the list no longer holds
        // it, so nothing is removed or notified. The same index feeds both remove and
        // notifyItemRemoved, which keeps the list and the adapter in step, e.g. a post at index 3
        // removes row 3.
        if (position >= 0) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Option 1 recommends mData to the school circle and option 2 deletes it after confirmation;
     * any other value does nothing. Unlike the onClick handlers, the row to update or remove comes
     * from the caller's position and is not looked up in the list.
     */
    private void onOtherSelected(int option, final int position) {
        if (option == 1) {
            if (mData.flag_school == 1) {
                ToastUtil.showToast("此帖子已在校圈");
            } else {
                new RecommendProtocol(mData.posts_id).execute(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                ToastUtil.showToast("成功推送到校圈");
                                mData.flag_school = 1;
                                // Marks the model as in the school circle and rebinds the row at
                                // the given position, so the new state shows without reloading the
                                // list.
                                mAdapter.notifyItemChanged(position);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showToast(throwable);
                            }
                        }
                );
            }
        } else if (option == 2) {
            new AlertDialogWrapper(mActivity)
                    .single("是否删除")
                    .setBottomText("否", "是")
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (mData.teacher_id == UserUtil.getTeacherId()
                                    || UserUtil.isOwnerTeacher(mData)) {
                                new DeletePostsProtocol(mData.posts_id).execute(
                                        new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                // Removes by the given index, then notifies the same
                                                // index so the adapter matches the list.
                                                mAdapter.getData().remove(position);
                                                mAdapter.notifyItemRemoved(position);
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                ToastUtil.showToast(throwable);
                                            }
                                        }
                                );
                            } else {
                                ToastUtil.showToast("无法删除此帖子");
                            }
                        }
                    }).show();
        }
    }

    /**
     * Empty input, as StringUtil.isEmpty judges it, gives null, which the grid receives as its
     * image data. Otherwise each array element becomes String.valueOf of that element:
     * ["a.jpg","b.jpg"] gives two strings, a JSON number 3 gives "3" and a JSON null gives "null".
     * Text that is not a JSON array fails while parsing, before anything is added, so the result
     * is an empty list rather than null.
     */
    public static List<String> getUrlList(String urls) {
        List<String> urlData;
        if (StringUtil.isEmpty(urls)) {
            urlData = null;
        } else {
            urlData = new ArrayList<>();
            try {
                JSONArray jsonArr = new JSONArray(urls);
                for (int i = 0; i < jsonArr.length(); i++) {
                    Object url = jsonArr.get(i);
                    urlData.add(String.valueOf(url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urlData;
    }

    /**
     * Fills a post's item views from a MomentInfo. It can be used without the video views through
     * the eleven-view constructor. It keeps its own view references, so a caller sets the data and
     * then calls refreshView for each bind.
     */
    public static class MomentHolderHelper {
        /**
         * True means no video views were supplied. refreshView then skips all video handling, and
         * videoLabel, postFrame and videoBottomTip stay null.
         */
        private boolean isDef = true;
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTeacherLabel;
        LinearLayout userLabelContainer;
        TextView tvHomeworkLabel;
        TextView tvContent;
        NineGridImageView<String> ngl_images;
        TextView tvDate;
        ImageButton tvOther;
        Button tvComment;
        Button tvLike;

        //视频讨论相关
        TextView videoLabel;
        FrameLayout postFrame;
        TextView videoBottomTip;


        /**
         * Set through setData before each refreshView, which reads its fields directly and so
         * needs it non-null.
         */
        MomentInfo mData;

        private MomentsAdapter mAdapter;

        /**
         * Created and attached to the grid on the first handleImgs call; later calls only push new
         * image data.
         */
        private NineImageAdapter mMomentsImgAdapter;

        //不含视频标签
        public MomentHolderHelper(
                CircleImageView avatar,
                TextView name,
                TextView teacherLabel,
                LinearLayout userLabelContainer,
                TextView specialty,
                TextView content,
                NineGridImageView<String> ninePic,
                TextView date,
                ImageButton other,
                Button comment,
                Button like) {
            this.ivHead = avatar;
            this.tvName = name;
            this.tvTeacherLabel = teacherLabel;
            this.userLabelContainer = userLabelContainer;
            this.tvHomeworkLabel = specialty;
            this.tvContent = content;
            this.ngl_images = ninePic;
            this.tvDate = date;
            this.tvOther = other;
            this.tvComment = comment;
            this.tvLike = like;

            isDef = true;
        }

        //含视频标签
        public MomentHolderHelper(
                CircleImageView avatar,
                TextView name,
                TextView teacherLabel,
                LinearLayout userLabelContainer,
                TextView specialty,
                TextView content,
                NineGridImageView<String> ninePic,
                TextView date,
                ImageButton other,
                Button comment,
                Button like,
                TextView videoLabel,
                TextView bottomTip,
                FrameLayout postFrame
        ) {
            this.ivHead = avatar;
            this.tvName = name;
            this.tvTeacherLabel = teacherLabel;
            this.userLabelContainer = userLabelContainer;
            this.tvHomeworkLabel = specialty;
            this.tvContent = content;
            this.ngl_images = ninePic;
            this.tvDate = date;
            this.tvOther = other;
            this.tvComment = comment;
            this.tvLike = like;

            this.videoLabel = videoLabel;
            this.videoBottomTip = bottomTip;
            this.postFrame = postFrame;

            // Marks the video views as present, so refreshView switches them by the post's video
            // state.
            isDef = false;
        }


        void setAdapter(MomentsAdapter adapter) {
            this.mAdapter = adapter;
        }

        public void setData(MomentInfo data) {
            this.mData = data;
        }

        /**
         * Builds the display values first and then applies them to the views. The homework label
         * visibility can be set inside the video branch and again near the end; the later call
         * with isWorkPosts decides.
         */
        public void refreshView() {
            boolean isTeacher = mData.flag_teacher == 1;
            String avatar = isTeacher ? mData.teacher_avatar_url : mData.user_avatar_url;
            // A teacher's post shows teacher_name. Otherwise the user name gets "的家长" appended, so
            // user_name "A" shows "A的家长"; by Java string concatenation, a null user_name shows
            // "null的家长".
            String name = isTeacher ? mData.teacher_name : mData.user_name + "的家长";
            boolean isWorkPosts = mData.flag_work == 1;
            //含视频标签
            if (!isDef) {
                // The three states are: an open discussion hides the tools frame and the video
                // label and shows the bottom tip; a closed discussion shows the frame and a "讨论结束"
                // label and hides the tip; a non-video post shows the frame and hides both the tip
                // and the label.
                if (mData.flag_video == 1) {
                    if (mData.flag_closed == 0) {
                        postFrame.setVisibility(View.GONE);
                        videoBottomTip.setVisibility(View.VISIBLE);
                        videoLabel.setVisibility(View.GONE);
                        // The text is set while the label stays hidden, so a later visibility
                        // change shows the open-discussion wording.
                        videoLabel.setText("正在讨论");
                        // No homework label during an open discussion, here and below.
                        isWorkPosts = false;
                        UIUtil.setViewVisibility(tvHomeworkLabel, false);
                    } else {
                        postFrame.setVisibility(View.VISIBLE);
                        videoBottomTip.setVisibility(View.GONE);
                        videoLabel.setVisibility(View.VISIBLE);
                        videoLabel.setText("讨论结束");
                        // In a closed discussion the homework label follows flag_work as for any
                        // post.
                        UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
                    }
                } else {
                    postFrame.setVisibility(View.VISIBLE);
                    videoBottomTip.setVisibility(View.GONE);
                    videoLabel.setVisibility(View.GONE);
                    UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
                }
            } else {
                // Without video views only the homework label is handled here.
                UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);
            }

            // The avatar follows the same teacher/user choice as the name; R.mipmap.avatar is
            // passed to the loader along with the URL.
            ImgLoader.loadToImg(avatar, R.mipmap.avatar, ivHead);
            tvName.setText(name);

            tvTeacherLabel.setText(mData.c_teacher_name);
            if (!isTeacher) {
                showSpecialtyLabel();
            }
            // The class-teacher label is shown only when c_teacher_name is non-empty; its text is
            // set either way.
            UIUtil.setViewVisibility(tvTeacherLabel, !StringUtil.isEmpty(mData.c_teacher_name));

            // Applied after the video branch, so a post in an open discussion keeps the homework
            // label hidden even when flag_work is 1.
            UIUtil.setViewVisibility(tvHomeworkLabel, isWorkPosts);

            tvContent.setText(mData.posts_content);

            // Must run after mData is set, since the image list is parsed from mData.posts_img on
            // each refresh.
            handleImgs();

            tvDate.setText(TimeUtil.getTimeFormat(mData.posts_create_time));

            // The more button is visible only to the viewers that canDeleteAndRecommend accepts.
            UIUtil.setViewVisibility(tvOther, canDeleteAndRecommend());

            // A zero count shows as empty text rather than "0": comment_num 0 gives "" and 5 gives
            // "5". The like count follows the same rule.
            tvComment.setText(mData.comment_num == 0 ? "" : String.valueOf(mData.comment_num));
            tvLike.setText(mData.like_num == 0 ? "" : String.valueOf(mData.like_num));
        }

        private void showSpecialtyLabel() {

        }

        /**
         * This is the same test the delete confirmation applies: the post's own teacher or the
         * class's owner teacher.
         */
        private boolean canDeleteAndRecommend() {
            return mData.teacher_id == UserUtil.getTeacherId() || UserUtil.isOwnerTeacher(mData);
        }

        /**
         * 处理图片
         */
        private void handleImgs() {
            // urlData is null when the post has no image text, or an empty list when that text is
            // not a JSON array.
            List<String> urlData = MomentHolder.getUrlList(mData.posts_img);
            // The grid's adapter is attached only once. On later refreshes this block is skipped
            // and the new data goes straight to the grid.
            if (mMomentsImgAdapter == null) {
                mMomentsImgAdapter = new NineImageAdapter();
                mMomentsImgAdapter.setImages(urlData);
                ngl_images.setAdapter(mMomentsImgAdapter);
            }
            ngl_images.setImagesData(urlData);
        }
    }

}
