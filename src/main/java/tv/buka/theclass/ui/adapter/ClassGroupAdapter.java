/*
 * Each row is a CheckBox, and its checked state is recomputed from mSelectedClassId on every bind.
 * A tap reads the checkbox's state after the platform toggled it and stores either that row's
 * class id or 0. Every row is then rebound, so only the chosen row stays checked.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassGroupInfo;

/**
 * Single choice among the classes found for a teacher's phone. A tap on the chosen class clears
 * the choice; the listener hears whether one is chosen.
 */
public class ClassGroupAdapter extends BaseAdapter<ClassGroupInfo> {
    /**
     * 0 while no class is chosen.
     */
    private int mSelectedClassId;
    /**
     * Optional: the select callback is skipped when this listener is null.
     */
    private Action1<Boolean> mClassGroupSelectListener;

    public ClassGroupAdapter(BaseActivity activity, List<ClassGroupInfo> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<ClassGroupInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_select_teacher_type, parent, false);
        return new BaseHolder<ClassGroupInfo>(mActivity, view) {
            @Override
            protected void refreshView() {
                CheckBox checkBox = (CheckBox) itemView;
                checkBox.setText(mData.school_name + mData.grade_name + mData.class_num + "班");
                // Only the row whose class_id matches the stored id is checked, so a rebind
                // unchecks the earlier choice.
                checkBox.setChecked(mData.class_id == mSelectedClassId);
                // Example: tapping an unchecked row for class 7 checks it and calls onSelect(7);
                // tapping that row again unchecks it and calls onSelect(0), which clears the
                // choice.
                checkBox.setOnClickListener(v -> onSelect(checkBox.isChecked() ? mData.class_id : 0));
            }
        };
    }

    private void onSelect(int classId) {
        mSelectedClassId = classId;
        // Rebinds every visible row so that their checkboxes match the new choice.
        notifyDataSetChanged();
        if (mClassGroupSelectListener != null) {
            // Reports true for any nonzero id, so this relies on real class ids never being 0.
            mClassGroupSelectListener.call(classId != 0);
        }
    }

    /**
     * Returns 0 when nothing is chosen.
     */
    public int getSelectedClassId() {
        return mSelectedClassId;
    }

    public void setOnClassGroupSelectListener(Action1<Boolean> l) {
        mClassGroupSelectListener = l;
    }
}
