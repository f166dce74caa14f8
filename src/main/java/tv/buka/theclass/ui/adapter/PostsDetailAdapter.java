/*
 * Shows a post's detail screen as one list: position 0 is the post itself, read from the
 * MomentInfo held in otherViewTypeData, and the remaining rows are comments shown by
 * CommentHolder. A post whose flag_video is 1 gets a TalkOtherHolder on the talk-detail layout,
 * and any other post gets a PostHolder on the moment layout. Either header holder is filled and
 * refreshed as soon as it is created. An empty list shows an empty-state row with fixed text.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.holder.CommentHolder;
import tv.buka.theclass.ui.holder.PostHolder;
import tv.buka.theclass.ui.holder.TalkOtherHolder;
import tv.buka.theclass.utils.ViewUtil;

public class PostsDetailAdapter extends AutoAdapter<CommentInfo> {

    /**
     * View type of the post header row; getViewType returns it only for position 0.
     */
    private final int TYPE_POST = 3;

    public PostsDetailAdapter(BaseActivity context, List<CommentInfo> data) {
        super(context, data);
    }

    // The first row shows the post itself, the rest are comments
    @Override
    protected int getViewType(int position) {
        if(position == 0){
            return TYPE_POST;
        }else{
            return super.getViewType(position);
        }
    }

    @Override
    protected BaseHolder<CommentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
        // Each comment holder receives this adapter so the row can call back into it.
        return new CommentHolder(mActivity, view, this);
    }

    @Override
    protected BaseHolder getOtherHolder(int viewType, ViewGroup parent) {
        BaseHolder holder;
        if(viewType == TYPE_POST){
            // otherViewTypeData must hold a MomentInfo or this cast throws; flag_video equal to 1
            // picks the video layout, and any other value picks the plain post layout.
            if(((MomentInfo)otherViewTypeData).flag_video==1){
                View view = mLayoutInflater.inflate(R.layout.member_talk_detial_layout, parent, false);
                TalkOtherHolder talkHolder = new TalkOtherHolder(mActivity, view);
                holder = talkHolder;
                // Data is set and the view refreshed here, at creation, with 1 passed as the
                // second setData argument.
                talkHolder.setData((MomentInfo)otherViewTypeData, 1);
                talkHolder.setOtherViewTypeData(otherViewTypeData);
                talkHolder.refreshView();
            }else{
                View view = mLayoutInflater.inflate(R.layout.item_moment, parent, false);
                PostHolder postHolder = new PostHolder(mActivity, view);
                holder = postHolder;
                postHolder.setData((MomentInfo)otherViewTypeData, 1);
                postHolder.setOtherViewTypeData(otherViewTypeData);
                postHolder.refreshView();
            }
        }else{
            // Any other extra view type falls back to the base adapter's holder.
            holder = super.getOtherHolder(viewType, parent);
        }
        return holder;
    }

    /**
     * Gives callers the post shown in the header; it throws ClassCastException if
     * otherViewTypeData holds another type.
     */
    public MomentInfo getOtherData(){
        return (MomentInfo)otherViewTypeData;
    }

    @Override
    protected View getEmptyView() {
        return ViewUtil.getItemEmptyView(mActivity, "还没有评论");
    }

    @Override
    protected int getViewTypeCount() {
        return 1;
    }

}
