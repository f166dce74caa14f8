/*
 * Builds the FAQ list from two string-array resources paired by index and shows it in a
 * RecyclerView through QuestionsAdapter.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.QuestionInfo;
import tv.buka.theclass.ui.adapter.QuestionsAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

/**
 * Common questions with their answers, from the faq_questions and faq_answers arrays.
 */
public class InfoQuestionsPager extends BasePager<List<QuestionInfo>> {

    public InfoQuestionsPager(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        String[] questions = mActivity.getResources().getStringArray(R.array.faq_questions);
        String[] answers = mActivity.getResources().getStringArray(R.array.faq_answers);
        mData = new ArrayList<>();
        // The loop count follows the question array, and answer i belongs to question i. An
        // answers array shorter than the questions array throws, and extra answers are ignored.
        for (int i = 0; i < questions.length; i++) {
            QuestionInfo info = new QuestionInfo();
            info.question = questions[i];
            info.answer = answers[i];
            mData.add(info);
        }
        return check(mData);
    }

    @Override
    protected View getSuccessView() {
        // Uses the mData filled in load, so load must have run first.
        return ViewUtil.getRecyclerView(new QuestionsAdapter(mActivity, mData));
    }
}
