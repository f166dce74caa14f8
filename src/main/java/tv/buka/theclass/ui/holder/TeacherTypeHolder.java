package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.CheckBox;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.adapter.TeacherTypeAdapter;

/**
 * One teacher type; item_select_teacher_type is a CheckBox. A tap checks or unchecks it and lets
 * the adapter uncheck the others.
 */
public class TeacherTypeHolder extends BaseHolder<CommonInfo> {

    public TeacherTypeHolder(BaseActivity activity, View view, final TeacherTypeAdapter adapter) {
        super(activity, view);
        itemView.setOnClickListener(v -> {
            mData.isChecked = ((CheckBox) itemView).isChecked();
            adapter.notifyDataSetChanged(mData, mData.isChecked);
        });
    }

    @Override
    protected void refreshView() {
        CheckBox checkBox = (CheckBox) itemView;
        checkBox.setText(mData.name);
        checkBox.setChecked(mData.isChecked);
    }
}
