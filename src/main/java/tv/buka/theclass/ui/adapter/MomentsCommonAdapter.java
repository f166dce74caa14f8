package tv.buka.theclass.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

/**
 * A moments feed: the posts of mode 0 (class), 1 (class homework) or 2 (school, with its
 * headlines) in a MomentsAdapter list inside a PullLayout. Pulling down reloads the first page,
 * pulling up appends the page after the last post. show() builds the view that getView() returns.
 */
public class MomentsCommonAdapter implements BasePullLayout.OnPullCallBackListener {
    @Bind(R.id.tv_headline) TextView tvHeadline;
    @Bind(R.id.pull_layout) PullLayout pullLayout;
    @Bind(R.id.recycler_view) RecyclerView rv;

    final int mMode;
    /**
     * The school a school feed shows; 0 for the current class's school, read again at each refresh.
     */
    private final int mSchool;
    private final BaseActivity mActivity;
    private final List<HeadlineInfo> mHeadlines;
    /**
     * Kept for every page: refresh() drops the paging id that since() puts in.
     */
    private final MomentsProtocol mProtocol;
    private final MomentsAdapter mAdapter;
    private View mView;

    public MomentsCommonAdapter(BaseActivity activity, List<MomentInfo> data, int mode) {
        this(activity, data, mode, null, 0);
    }

    /**
     * A null data list shows as an empty feed.
     */
    public MomentsCommonAdapter(BaseActivity activity, List<MomentInfo> data, int mode, List<HeadlineInfo> headlines, int school) {
        mActivity = activity;
        mMode = mode;
        mHeadlines = headlines;
        mSchool = school;
        if (data == null) {
            data = new ArrayList<>();
        }
        mProtocol = school != 0 ? new MomentsProtocol().asSchool(school) : new MomentsProtocol().as(mode);
        mAdapter = new MomentsAdapter(activity, data, this);
    }

    public void show() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.moments_common, null);
        ViewUtil.bind(this, mView);
        boolean hasHeadlines = mHeadlines != null && !mHeadlines.isEmpty();
        UIUtil.setViewVisibility(tvHeadline, hasHeadlines);
        if (hasHeadlines) {
            tvHeadline.setText(UIUtil.getString(R.string.school_headlines_d, mHeadlines.size()));
        }
        ViewUtil.getRecyclerView(rv, mAdapter);
        pullLayout.setOnPullListener(this);
    }

    public View getView() {
        return mView;
    }

    public void refresh() {
        pullLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        if (mSchool == 0) {
            mProtocol.as(mMode); // the current class, or its school, again: the title bar may have switched it
        }
        mProtocol.refresh().execute(moments -> {
            pullLayout.finishPull();
            mAdapter.setDataAndNotifyDataSetChanged(moments);
        }, this::onError);
    }

    @Override
    public void onLoad() {
        final List<MomentInfo> data = mAdapter.getData();
        if (data.isEmpty()) {
            pullLayout.finishPull();
            return;
        }
        mProtocol.since(data.get(data.size() - 1).posts_id).execute(moments -> {
            pullLayout.finishPull();
            if (moments.isEmpty()) {
                ToastUtil.showToast(R.string.have_no_more);
            } else {
                data.addAll(moments);
                mAdapter.notifyItemRangeInserted(data.size() - moments.size(), moments.size());
            }
        }, this::onError);
    }

    private void onError(Throwable throwable) {
        pullLayout.finishPull();
        ToastUtil.showToast(throwable);
    }

    public void deleteItemByPostsId(int postsId) {
        List<MomentInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).posts_id == postsId) {
                data.remove(i);
                mAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
