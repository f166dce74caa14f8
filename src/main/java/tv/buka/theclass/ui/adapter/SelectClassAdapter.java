/*
 * Lists a teacher's classes as single-text rows whose text is the grade name, the class number and
 * a fixed suffix joined together.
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

public class SelectClassAdapter extends BaseAdapter<TeacherAbout> {

    public SelectClassAdapter(BaseActivity context, List<TeacherAbout> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_one_tv, parent, false);
        // itemView is cast straight to TextView, so the root of the one-text layout must be a
        // TextView.
        return new BaseHolder<TeacherAbout>(mActivity, view) {
            @Override
            protected void refreshView() {
                ((TextView)itemView).setText(mData.grade_name + mData.class_num + "班");
            }
        };
    }
}
