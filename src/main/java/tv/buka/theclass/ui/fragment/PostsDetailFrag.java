/*
 * Shows one post with its comments in a pull-to-refresh list, and lets the user like it, reply to
 * it, or recommend or delete it. onLoadData fetches the post synchronously and takes its comment
 * list as mData, which initView then hands to the adapter along with the post itself. Pulling down
 * reloads all comments, pulling up appends the ones after the last loaded id, and both end with
 * finishPull on success or error. Likes and deletions are broadcast through RxBus, and the
 * fragment listens on the same bus between onStart and onPause for comment deletions.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.CommentQueryProtocol;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.MomentLikeProtocol;
import tv.buka.theclass.protocol.PostsDetailProtocol;
import tv.buka.theclass.protocol.RecommendProtocol;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.adapter.PostsDetailAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 校圈详情Frag表示
 */
public class PostsDetailFrag extends BaseFragment<CommentInfo> implements BasePullLayout.OnPullCallBackListener {

    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView rv;
    @Bind(R.id.btn_like)
    Button btnLike;
    @Bind(R.id.btn_comment)
    Button btnComment;
    @Bind(R.id.ib_other)
    ImageButton ibOther;

    /**
     * The post loaded in onLoadData; like state and counts are changed in place on it, and the
     * changed object is posted to the bus.
     */
    private MomentInfo mPostsData;
    private PostsDetailAdapter mAdapter;
    /**
     * Created on the first like tap and reused after that, with the mode switched through as() on
     * each call.
     */
    private MomentLikeProtocol momentLikeProtocol;

    public static int getExtraData(Object obj) {
        // Unboxes the fragment's extra as the post id, so the extra must be an Integer; null or
        // another type throws here.
        return (int) obj;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        int postsId = getExtraData(mExtraData);
        // Runs the request on the calling thread and waits for the post before the result is
        // checked.
        mPostsData = new PostsDetailProtocol(postsId).load();
        if (check(mPostsData) == LoadingPager.LoadResult.LOAD_ERROR)
            return LoadingPager.LoadResult.LOAD_ERROR;
        else
            mData = mPostsData.posts_comment;
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_posts_detail;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes this fragment so that onCommentDeleted receives bus events.
        RxBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RxBus.unregister(this);
    }

    /**
     * 删除评论回调
     */
    @Subscribe
    public void onCommentDeleted(RxInfo info) {
        // Only EVENT_109 is handled, and the shown count then comes from the current size of mData
        // rather than from the post's comment_num.
        if (info.getType() == RxInfo.EVENT_109)
            updateCommentCount(mData.size());
    }

    private void initView() {
        mAdapter = new PostsDetailAdapter(mActivity, mData);
        mAdapter.setOtherData(mPostsData);
        rv = ViewUtil.getRecyclerView(rv, mAdapter);
        rv.addItemDecoration(new SpaceItemDecoration(UIUtil.px2dip(10), 0));

        // The first counts come from the post's own totals; later comment updates use the size of
        // the loaded list instead.
        updateCommentCount(mPostsData.comment_num);
        updateLikeCount(mPostsData.like_num);
        // The menu button is shown only to users allowed to recommend or delete. INVISIBLE keeps
        // its space in the layout.
        ibOther.setVisibility(canDeleteAndRecommend() ? View.VISIBLE : View.INVISIBLE);

        pullLayout.setOnPullListener(this);
    }

    @Override
    public void onRefresh() {
        int postsId = getExtraData(mExtraData);
        // Where onLoad passes the id of the last loaded comment, a refresh passes -1 and replaces
        // the whole list with what comes back.
        new CommentQueryProtocol(postsId, -1).execute(commentInfos -> {
            pullLayout.finishPull();
            this.mData = commentInfos;
            mAdapter.setDataAndNotifyDataSetChanged(mData);
            updateCommentCount(mData.size());
        }, throwable -> {
            ToastUtil.showToast(throwable);
            pullLayout.finishPull();
        });
    }

    @Override
    public void onLoad() {
        // Paging needs a non-empty comment list to read the last id from; otherwise the pull
        // indicator is just closed.
        if (check(mData) == LoadingPager.LoadResult.LOAD_SUCCESS) {
            int postsId = getExtraData(mExtraData);
            new CommentQueryProtocol(postsId, mData.get(mData.size() - 1).posts_comment_id).execute(commentInfos -> {
                pullLayout.finishPull();
                if (commentInfos.size() == 0) {
                    ToastUtil.showToast(R.string.have_no_more);
                } else {
                    mData.addAll(commentInfos);
                    mAdapter.setData(mData);
                    // The new rows follow the post's row and the old ones. For example, 10 loaded
                    // plus 5 new gives positions 11 to 15.
                    mAdapter.notifyItemRangeInserted(mData.size() - commentInfos.size() + 1, commentInfos.size());
                }
            }, throwable -> {
                ToastUtil.showToast(throwable);
                pullLayout.finishPull();
            });
        } else {
            pullLayout.finishPull();
        }
    }

    /**
     * 赞或者是评论等
     */
    @OnClick({R.id.btn_like, R.id.btn_comment, R.id.ib_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_like:
                // While a like request is pending the button is set unclickable, so taps during
                // that time are ignored.
                if (btnLike.isClickable())
                    onLike();
                break;
            case R.id.btn_comment:
                onComment();
                break;
            case R.id.ib_other:
                new AlertDialogWrapper(mActivity)
                        .option1(R.string.recomment_to_school_moments)
                        .option2(R.string.delete)
                        .onSure(option -> onOtherSelected(option))
                        .show();
                break;
        }
    }

    /**
     * "赞" 按钮点击事件
     */
    private void onLike() {
        if (momentLikeProtocol == null)
            momentLikeProtocol = new MomentLikeProtocol(mPostsData.posts_id);

        btnLike.setClickable(false);
        btnLike.setText(R.string._loading);

        // Toggles the current state: if flag_like is 0 the request likes the post (mode 1),
        // otherwise it unlikes it (mode 0).
        final int likeMode = mPostsData.flag_like == 0 ? 1 : 0;//0表示取消like，1表示Like
        mSubscription = momentLikeProtocol
                .as(likeMode)
                .execute(aBoolean -> {
                    // The count moves by one only after the server succeeds. For example, like_num
                    // 4 with flag_like 0 becomes 5, and the button shows "5".
                    if (likeMode == 1) {
                        mPostsData.flag_like = 1;//已赞
                        updateLikeCount(++mPostsData.like_num);
                        btnLike.setClickable(true);
                    } else {
                        mPostsData.flag_like = 0;//非赞
                        updateLikeCount(--mPostsData.like_num);
                        btnLike.setClickable(true);
                    }
                    RxBus.post(new RxInfo().setType(RxInfo.EVENT_108).setData(mPostsData));
                }, throwable -> {
                    ToastUtil.showToast(throwable);
                    // The button showed the loading text, so the unchanged count is written back
                    // and the button is enabled again.
                    updateLikeCount(mPostsData.like_num);
                    btnLike.setClickable(true);
                });
    }

    /**
     * "回复" 按钮点击事件
     */
    private void onComment() {
        /*
         * 老师不能回复 作业贴
         */
        if (mPostsData.flag_work == 1) {
            // A post with flag_work 1 cannot be replied to from here.
            ToastUtil.showToast("老师无法回复作业贴");
        } else {
            Intent intent = new Intent(mActivity, PublishActivity.class)
                    .putExtra("bundle", new PublishInfo(PublishActivity.MODE_COMMENT, mPostsData.posts_id));
            // Request code 205 is matched in onActivityResult, which refreshes the list after a
            // successful reply.
            startActivityForResult(intent, 205);
        }
    }

    /**
     * 推荐到校圈"或者是"删除"
     */
    private void onOtherSelected(int option) {
        // Option 1 is the recommend entry and option 2 is the delete entry of the dialog built in
        // onClick.
        if (option == 1) {
            new RecommendProtocol(mPostsData.posts_id).execute(res -> {
                ToastUtil.showToast("成功推送到校圈");
            }, throwable -> {
                ToastUtil.showToast(throwable);
            });
        } else if (option == 2) {
            new DeletePostsProtocol(mPostsData.posts_id).execute(res -> {
                RxBus.post(new RxInfo().setType(RxInfo.EVENT_DELETE_POST).setData(mPostsData.posts_id));//发送全局消息，删除帖子
                // The host activity closes once the post is deleted, because nothing is left to
                // show.
                mActivity.finish();
            }, throwable -> {
                ToastUtil.showToast(throwable);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 205 && resultCode == Activity.RESULT_OK)
            pullLayout.autoRefresh();
    }

    /**
     * 判断是否有推荐到校圈和删除的权限
     */
    private boolean canDeleteAndRecommend() {
        int myTeacherId = UserUtil.getTeacherId();
        // Allowed when the user is the class owner, or is the post's author and the post is
        // flagged as a teacher's post.
        return myTeacherId == mPostsData.class_owner_id
                || (myTeacherId == mPostsData.user_id && mPostsData.flag_teacher == 1);
    }

    /**
     * 更新评论数量布局
     */
    private void updateCommentCount(int commentCount) {
        // A count of zero leaves the button text empty rather than showing "0".
        if (commentCount == 0)
            btnComment.setText("");
        else
            btnComment.setText(String.valueOf(commentCount));
    }

    /**
     * 更新赞数量布局
     */
    private void updateLikeCount(int likeCount) {
        if (likeCount == 0)
            btnLike.setText("");
        else
            btnLike.setText(String.valueOf(likeCount));
    }
}
