package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.ui.holder.ClassRoomCommentHolder;
import tv.buka.theclass.utils.ViewUtil;

/**
 * The comments on a classroom video (ClassRoomInfo.classroom_comment). The first row carries the
 * comment count; with no comments one empty row says so.
 */
public class RoomConntentAdapter extends AutoAdapter<ClassRoomCommentInfo> {

    public RoomConntentAdapter(BaseActivity activity, List<ClassRoomCommentInfo> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<ClassRoomCommentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
        return new ClassRoomCommentHolder(mActivity, view, this);
    }

    @Override
    protected View getEmptyView() {
        return ViewUtil.getItemEmptyView(mActivity, "还没有评论");
    }
}
