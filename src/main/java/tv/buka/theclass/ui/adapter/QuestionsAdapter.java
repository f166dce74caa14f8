/*
 * Lists question and answer pairs: each row inflates the question layout, binds its two text views
 * and shows the item's question and answer text.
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
import tv.buka.theclass.base.QuestionInfo;
import tv.buka.theclass.utils.ViewUtil;

public class QuestionsAdapter extends BaseAdapter<QuestionInfo> {

    /**
     * Scratch fields that ViewUtil.bind refills for each new row, so after any getHolder call they
     * point at the newest row's views.
     */
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;

    public QuestionsAdapter(BaseActivity context, List<QuestionInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_question, parent, false);
        // Fills tvQuestion and tvAnswer from this view; the holder keeps this row's two views.
        ViewUtil.bind(this, view);
        // These locals are captured by the holder below; refreshView uses them, never the adapter
        // fields, which the next getHolder call repoints.
        final TextView question = tvQuestion, answer = tvAnswer;
        return new BaseHolder<QuestionInfo>(mActivity, view) {
            @Override
            protected void refreshView() {
                question.setText(mData.question);
                answer.setText(mData.answer);
            }
        };
    }
}
