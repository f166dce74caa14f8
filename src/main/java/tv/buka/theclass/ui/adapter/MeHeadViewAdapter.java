/*
 * Fills in the profile header: title bar text, an optional back button that finishes the activity,
 * and the avatar, blurred avatar background and teacher name read from UserUtil.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class MeHeadViewAdapter {

    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleBar;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_back)
    TextView tvBack;
    private Activity mActivity;

    public MeHeadViewAdapter(Activity mActivity, View headView) {
        this.mActivity = mActivity;
        // The bound view fields are null until this call, so init and notifyDataSetChanged work
        // only after construction has finished.
        ViewUtil.bind(this, headView);
    }

    public void init(String title, boolean isShowBack) {
        tvTitleBar.setText(title);
        // When isShowBack is false, the back view keeps the visibility set in the layout and gets
        // no listener.
        if (isShowBack) {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.finish();
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the avatar URL and name from UserUtil each time it runs, so calling it again after the
     * stored profile changes redraws the header. The same URL feeds both the round avatar and the
     * blurred background.
     */
    public void notifyDataSetChanged() {
        // 个人信息
        String avatarUrl = UserUtil.getAvatarUrl();
        ImgLoader.loadToImgAsBitmap(avatarUrl, R.mipmap.avatar, ivHead);
        ImgLoader.loadToImgWithBlur(avatarUrl, ivBackground);
        tvName.setText(UserUtil.getTeacherName());
    }
}
