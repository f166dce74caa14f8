/*
 * Shows one classroom video, passed in as a CassVideoInfo, with its cover image, classroom text
 * and comment list. ClassRoomCommentProtocol supplies both the text and the comments. They are
 * loaded once in onCreate and again after PublishActivity returns RESULT_OK for a posted comment.
 * Tapping the cover sends the video URL to PlayerActivity.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.protocol.ClassRoomCommentProtocol;
import tv.buka.theclass.ui.adapter.RoomConntentAdapter;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * A classroom video (the "data" extra): its cover plays it in PlayerActivity, below are its
 * text and comments, and the comment button writes a new one.
 */
public class ClassMediaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This request code links the PublishActivity result to onActivityResult, which ignores any
     * other code.
     */
    private static final int REQUEST_COMMENT = 207;

    private CassVideoInfo mInfo;
    private RoomConntentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_media);
        // mInfo has to be set before anything below runs, because the title, the cover and both
        // requests read it.
        mInfo = (CassVideoInfo) getIntent().getSerializableExtra("data");
        initToolbar(mInfo.classroom_title, true);
        ImageView ivCover = (ImageView) findViewById(R.id.iv_cover);
        ImgLoader.loadToImg(mInfo.classroom_img_url, ivCover);
        ivCover.setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        // The adapter starts empty and is filled when the comment request answers.
        mAdapter = new RoomConntentAdapter(mActivity, new ArrayList<>());
        ViewUtil.getRecyclerView((RecyclerView) findViewById(R.id.rv), mAdapter);
        loadComments();
    }

    private void loadComments() {
        // One request supplies both the classroom text and the comments. Each call replaces the
        // adapter's whole list instead of adding to it.
        new ClassRoomCommentProtocol(mInfo.classroom_id)
                .execute(info -> {
                    ((TextView) findViewById(R.id.tv_class_content)).setText(info.classroom_content);
                    mAdapter.setDataAndNotifyDataSetChanged(info.classroom_comment);
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                UIUtil.startActivity(mActivity, new Intent(mActivity, PlayerActivity.class)
                        .putExtra("url", mInfo.classroom_video_url));
                break;
            case R.id.btn_comment:
                Intent intent = new Intent(mActivity, PublishActivity.class)
                        .putExtra("bundle", new PublishInfo(PublishActivity.MODE_ROOM_COMMENT, mInfo.classroom_id));
                UIUtil.startActivityForResult(mActivity, intent, REQUEST_COMMENT, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a comment was actually published. If the publish screen is cancelled,
        // the list stays as it is.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            loadComments();
        }
    }
}
