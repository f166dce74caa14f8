package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * One choice of the create-class cascade: selectType 0 school type, 1 school, 2 grade, 3 class.
 * A tap posts RxInfo 101 + selectType with the choice to CreateClassPager and closes the picker.
 */
public class RelationshipHolder extends BaseHolder<SelectDetailInfo> {
    private final int mSelectType;

    public RelationshipHolder(BaseActivity activity, View view, int selectType) {
        super(activity, view);
        mSelectType = selectType;
        itemView.setOnClickListener(v -> {
            RxBus.post(new RxInfo().setType(RxInfo.EVENT_101 + mSelectType).setData(mData));
            mActivity.finish();
        });
    }

    @Override
    protected void refreshView() {
        String[] names = {mData.school_type_name, mData.school_name, mData.school_grade_name, mData.className};
        ((TextView) itemView).setText(names[mSelectType]);
    }
}
