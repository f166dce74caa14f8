/*
 * Fills the head of a discussion post from a MomentInfo. refreshView uses one flag to choose the
 * teacher or the parent side for both the avatar and the name, formats the post time and picks a
 * status label from the closed flag. It also joins the named speakers into one line and hides the
 * speakers and conclusion lines when they have nothing to show.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * The head of a video-discussion post in its detail list: who posted it, the topic, the teachers
 * who spoke, the conclusion and whether the discussion is still open.
 */
public class TalkOtherHolder extends BaseHolder<MomentInfo> {
    private final CircleImageView ivHead;
    private final TextView tvName, tvDate, tvLabel, tvContent, tvPublish, tvConclusion;

    public TalkOtherHolder(BaseActivity activity, View view) {
        super(activity, view);
        ivHead = ViewUtil.findViewById(view, R.id.iv_head);
        tvName = ViewUtil.findViewById(view, R.id.tv_name);
        tvDate = ViewUtil.findViewById(view, R.id.tv_date);
        tvLabel = ViewUtil.findViewById(view, R.id.video_label);
        tvContent = ViewUtil.findViewById(view, R.id.tv_content);
        tvPublish = ViewUtil.findViewById(view, R.id.tv_publish);
        tvConclusion = ViewUtil.findViewById(view, R.id.tv_conclusion);
    }

    @Override
    public void refreshView() {
        // flag_teacher decides both the avatar and the name below; any value other than 1 shows
        // the user's avatar and the user name with a suffix appended.
        boolean isTeacher = mData.flag_teacher == 1;
        ImgLoader.loadToImg(isTeacher ? mData.teacher_avatar_url : mData.user_avatar_url, R.mipmap.avatar, ivHead);
        tvName.setText(isTeacher ? mData.teacher_name : mData.user_name + "的家长");
        tvDate.setText(TimeUtil.getTimeFormat(mData.posts_create_time));
        // flag_closed 0 gives the ongoing label; any other value, not only 1, gives the finished
        // label.
        tvLabel.setText(mData.flag_closed == 0 ? "正在讨论" : "讨论结束");
        tvContent.setText(mData.posts_content);
        // Speakers with an empty name are skipped, and the separator goes only before the second
        // and later names, so teachers A, an unnamed one and B give "A、B".
        StringBuilder names = new StringBuilder();
        if (mData.posts_publish != null) {
            for (TeacherInfo publisher : mData.posts_publish) {
                if (!StringUtil.isEmpty(publisher.teacher_name)) {
                    names.append(names.length() == 0 ? "" : "、").append(publisher.teacher_name);
                }
            }
        }
        // Visibility rests on the joined names, not on the list size, so a list whose names are
        // all empty also hides the line; the text is still set while the line is hidden.
        UIUtil.setViewVisibility(tvPublish, names.length() > 0);
        tvPublish.setText(UIUtil.getString(R.string.participants_s, names));
        UIUtil.setViewVisibility(tvConclusion, !StringUtil.isEmpty(mData.posts_conclustion));
        tvConclusion.setText(UIUtil.getString(R.string.conclusion_s, mData.posts_conclustion));
    }
}
