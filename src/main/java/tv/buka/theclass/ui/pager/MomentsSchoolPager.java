/*
 * School moments feed with headlines. load resolves a school id and synchronously fetches both the
 * moments list and that school's headlines with the same id. initView passes both to
 * MomentsCommonAdapter in M_SCHOOL mode.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.protocol.SchoolHeadlineProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;

public class MomentsSchoolPager extends BasePager<List<MomentInfo>> implements Refreshable {

    private MomentsCommonAdapter mAdapter;
    private List<HeadlineInfo> mHeadlineData;

    public MomentsSchoolPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        int extraData = getExtraData(mExtraData);
        // Falls back to the user's own school when no school id was passed
        int schoolId = extraData == 0 ? UserUtil.getSchoolId() : extraData;
        // The moments list and the headlines are both requested with the same resolved schoolId.
        mData = new MomentsProtocol().asSchool(schoolId).load();
        mHeadlineData = new SchoolHeadlineProtocol(schoolId).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        return initView();
    }

    private View initView() {
        // The last argument is the raw extra value rather than the resolved schoolId, so the
        // adapter receives 0 when no school was passed in.
        mAdapter = new MomentsCommonAdapter(mActivity, mData, MomentsProtocol.M_SCHOOL, mHeadlineData, getExtraData(mExtraData));
        mAdapter.show();
        return mAdapter.getView();
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }

    /**
     * Returns the extra data as an int when it is an Integer and 0 otherwise. For example, 12
     * gives 12, while null or the String "12" gives 0.
     */
    public static int getExtraData(Object extraData) {
        int schoolId = 0;
        if (extraData != null && extraData instanceof Integer) {
            schoolId = (Integer) extraData;
        }
        return schoolId;
    }

    @Override
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }
}
