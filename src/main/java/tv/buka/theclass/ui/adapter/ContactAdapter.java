/*
 * Shows one text row per TeacherAbout; clicks are handled by the listener the caller sets on the
 * base adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.TeacherAbout;

/**
 * The teacher's classes, one text row each; the caller's item listener opens a class's contacts.
 */
public class ContactAdapter extends BaseAdapter<TeacherAbout> {

    public ContactAdapter(BaseActivity activity, List<TeacherAbout> data) {
        super(activity, data);
    }

    @Override
    protected BaseHolder<TeacherAbout> getHolder(ViewGroup parent) {
        // Inflated against the parent without attaching it, so the row keeps the layout params it
        // gets from the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_one_tv, parent, false);
        return new BaseHolder<TeacherAbout>(mActivity, view) {
            // Example: school_name "A", grade_name "B" and class_num 3 show as "AB3" followed by
            // the fixed suffix.
            @Override
            protected void refreshView() {
                ((TextView) itemView).setText(mData.school_name + mData.grade_name + mData.class_num + "班");
            }
        };
    }
}
