/*
 * Lets the user choose at most one teacher type from CommonInfo rows. Checking an item unchecks
 * every other checked item, stores the chosen id and reports the new checked state to an optional
 * listener. When the list holds exactly one item, that item is checked automatically whenever a
 * holder is created.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.holder.TeacherTypeHolder;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;

public class TeacherTypeAdapter extends BaseAdapter<CommonInfo> {

    /**
     * Id of the checked type, or 0 when the last change was an uncheck.
     */
    private int mTeacherTypeId;

    private Action1<Boolean> mClassGroupSelectListener;

    public TeacherTypeAdapter(BaseActivity context, List<CommonInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_select_teacher_type, parent, false);
        init();
        return new TeacherTypeHolder(mActivity, view, this);
    }

    // A single teacher type is selected automatically
    private void init() {
        // This runs on every holder creation, so with a single item it checks it again and calls
        // the listener with true each time.
        if (mData.size() == 1) {
            mData.get(0).isChecked = true;
            notifyDataSetChanged(mData.get(0), true);
            onClassGroupSelect(true);
        }
    }

    /**
     * Items are matched by _id, while the stored selection uses id. Any other checked item is
     * cleared at once, and its row update is posted through UIUtil.post rather than run inline.
     */
    public void notifyDataSetChanged(CommonInfo hData, boolean isChecked) {

        for (final CommonInfo data : mData) {
            if (data._id != hData._id && data.isChecked) {
                data.isChecked = false;
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // indexOf finds the position when the runnable runs, not when it was
                        // posted.
                        notifyItemChanged(mData.indexOf(data));
                    }
                });
            }
        }
        onClassGroupSelect(isChecked);
        // For example, checking an item with id 5 stores 5, and unchecking it stores 0.
        mTeacherTypeId = isChecked ? hData.id : 0;
        LogUtil.d(TAG, "select teacherType, id: " + hData.id + "---" + isChecked);

    }

    public int getSelectedTeacherTypeId() {
        return mTeacherTypeId;
    }

    public void setOnClassGroupSelectListener(Action1<Boolean> l) {
        mClassGroupSelectListener = l;
    }

    /**
     * Nothing happens until a listener has been set.
     */
    public void onClassGroupSelect(Boolean isSelected) {
        if (mClassGroupSelectListener != null) {
            mClassGroupSelectListener.call(isSelected);
        }
    }

}
