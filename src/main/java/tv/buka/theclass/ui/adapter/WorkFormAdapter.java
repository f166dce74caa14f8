/*
 * Lists homework forms. Each row is a WorkFormHolder whose annotated fields are filled by the
 * WorkFormHolder view binder. Its refreshView writes the date, grade, student count, content, a
 * nine-image grid and the completion progress. The names of students who finished, and of those
 * who did not, are appended to two text views, each name followed by two tab characters.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.WorkFormInfo;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;

public class WorkFormAdapter extends BaseAdapter<WorkFormInfo> {


    public WorkFormAdapter(BaseActivity context, List<WorkFormInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<WorkFormInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_work_form, parent, false);
        return new WorkFormHolder(mActivity, view);
    }

    /**
     * The view fields are package-private so the binder class in this package can assign them.
     */
    class WorkFormHolder extends BaseHolder<WorkFormInfo> {


        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_grade)
        TextView tvGrade;
        @Bind(R.id.tv_student_count)
        TextView tvStudentCount;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ngv_work)
        NineGridImageView ngvWork;
        @Bind(R.id.tv_com_progress)
        TextView tvComProgress;
        @Bind(R.id.tv_completes)
        TextView tvCompletes;
        @Bind(R.id.tv_un_completes)
        TextView tvUnCompletes;

        public WorkFormHolder(BaseActivity activity, View view) {
            super(activity, view);
        }

        @Override
        protected void refreshView() {
            // The date goes through TimeUtil's format; the grade, count, content and progress fill
            // format strings taken from resources.
            tvDate.setText(TimeUtil.getTimeFormat(mData.date));
            tvGrade.setText(UIUtil.getString(R.string.grade_s, mData.grade));
            tvStudentCount.setText(UIUtil.getString(R.string.student_count_s, mData.student_count));
            tvContent.setText(UIUtil.getString(R.string.content_s, mData.content));
            // A new NineImageAdapter is created on every refresh, and the grid then receives the
            // URL list built from mData.imgs.
            ngvWork.setAdapter(new NineImageAdapter());
            ngvWork.setImagesData(MomentHolder.getUrlList(mData.imgs));
            tvComProgress.setText(UIUtil.getString(R.string.comp_progress_s, mData.complete_person_count));
            // Both views are cleared first, because append would otherwise keep the names from
            // whatever item this recycled row showed before. For example, two completed names give
            // name, two tabs, name, two tabs.
            tvCompletes.setText("");
            tvUnCompletes.setText("");
            for (String name : mData.completes) {
                tvCompletes.append(name);
                tvCompletes.append("\t\t");
            }
            // completes and un_completes must not be null, since a for-each loop over null throws.
            for (String name : mData.un_completes) {
                tvUnCompletes.append(name);
                tvUnCompletes.append("\t\t");
            }
        }
    }

}
