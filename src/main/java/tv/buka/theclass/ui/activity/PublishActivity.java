/*
 * Collects text and optional images and posts them to one of four server endpoints, chosen by the
 * mode in the PublishInfo passed as the "bundle" extra. Selected image paths live in the shared
 * static BitmapHelper.images list; results from the image selector refresh the grid from that
 * list, and onDestroy clears it. Publishing runs in two stages: validate the input, upload any
 * images to get a single string, then send the text and that string through the protocol for the
 * mode. On success the result is set to RESULT_OK and canFinish lets finish() close without the
 * prompt that guards unsent edits.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.bean.ClassRoomCommentInfo;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.CommentAddProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.protocol.RoomCommentPublishProtocol;
import tv.buka.theclass.protocol.UploadImgProtocol;
import tv.buka.theclass.ui.adapter.EditTextGridAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 发表页面  可以根据不同情况去发表不同的东西
 */
public class PublishActivity extends BaseActivity {

    /**
     * 发圈子
     */
    public static final int MODE_MOMENTING = 1;
    /**
     * 发表评论
     */
    public static final int MODE_COMMENT = 2;
    /**
     * 发表作业
     */
    public static final int MODE_HOME_WORK = 3;
    /**
     * 课堂评论
     */
    public static final int MODE_ROOM_COMMENT = 4;

    /**
     * 跳转到相册选择图片然后返回
     */
    public static final int REQUEST_SELECT_IMG = 201;
    /**
     * 打开照相机
     */
    public static final int REQUEST_OPEN_CAMERA = 202;
    /**
     * 删除某个图片
     */
    public static final int REQUEST_DELETE_IMG = 203;

    /**
     * Views are injected by ViewUtil.bind in onCreate, which runs only after the extras and
     * PublishInfo have been checked.
     */
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.rl_titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.rv_images)
    RecyclerView rvImages;
    @Bind(R.id.ll_end_time_container)
    View vEndTimeContainer;
    @Bind(R.id.fl_input_tool_container)
    View flInputToolContainer;
    @Bind(R.id.ib_image)
    ImageButton ibImage;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_content)
    EditText etContent;

    private PublishInfo publishInfo;
    private File mCameraFile;
    //判断是否可以结束这个页面
    private boolean canFinish = false;

    /**
     * 图片格、
     */
    private EditTextGridAdapter mImagesAdapter;

    /**
     * 发送东西出去的时候让用户去阻塞一下
     */
    private ProgressDialog mProgressDialog;

    /**
     * Chosen homework deadline in epoch milliseconds; 0 means no time has been picked, which
     * onPublish rejects in homework mode.
     */
    private long mEndTime;

    /**
     * Indexed directly by publishInfo.mode, so slot 0 is a placeholder and the mode must be 1 to
     * 4; for example MODE_COMMENT (2) gives the third entry, "发评论".
     */
    private final String[] TITLES = {"", "发圈子", "发评论", "发作业", "发评论"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        // A missing extras bundle and a missing PublishInfo both show a system error toast and end
        // the screen before any view is bound.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            ToastUtil.showToast(R.string.system_error);
            finish();
            return;
        }

        publishInfo = getExtraData(bundle.get("bundle"));
        if(publishInfo == null) {
            ToastUtil.showToast(R.string.system_error);
            finish();
            return;
        }

        ViewUtil.bind(this);

        initToolbar(titlebar, TITLES[publishInfo.mode], true);
        getToolbarWrapper().setRight(UIUtil.getString(R.string.publish), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPublish(view);
            }
        });

        UIUtil.setViewVisibility(flInputToolContainer, true);

        // Only homework mode shows and wires the deadline row; in other modes mEndTime stays 0 and
        // is never checked.
        if(publishInfo.mode == MODE_HOME_WORK) {
            initEndTimeToolbar();
        }

        // Builds the image grid at once so any paths already in the shared list are shown when the
        // screen opens.
        updateEditTextImages();
    }

    @Override
    protected void onDestroy() {
        ViewUtil.unbind(this);
        // Clears the shared image state through BitmapHelper so the next publish screen starts
        // with no images.
        BitmapHelper.clearImagesAndTempImgs();
        super.onDestroy();
    }

    /**
     * 初始化结束时间按钮
     */
    private void initEndTimeToolbar() {
        UIUtil.setViewVisibility(vEndTimeContainer, true);
        //默认没有时间信息
        tvEndTime.setText(R.string.please_select_end_time);

        final TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        final Calendar calendar = Calendar.getInstance();
        // The picker offers years from the current one to the next, so a deadline can be at most
        // about a year ahead.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stored in milliseconds so onPublish can compare it directly with
                // System.currentTimeMillis().
                mEndTime = date.getTime();
                tvEndTime.setText(TimeUtil.getTimeFormat(date.getTime()));
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first and the picker shown 200 ms later, so the
                // keyboard is out of the way before the picker appears.
                UIUtil.hideInputMethod(etContent);
                // Each opening resets the picker to the calendar's time, taken when the row was
                // set up, instead of the last selection.
                UIUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 弹出选择器
                        pvTime.setTime(calendar.getTime());
                        pvTime.show();
                    }
                }, 200);
            }
        });
    }

    @OnClick(R.id.ib_image)
    public void onClick() {
        onIbImageClick();
    }

    /**
     * 添加图片
     */
    private void onIbImageClick() {
        Intent intent = new Intent(mActivity, SelectImageActivity.class);

        // Opens the image selector with request code 200; its outcome comes back through
        // onActivityResult.
        UIUtil.startActivityForResult(mActivity, intent, 200, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the result code returned by the selector, matched against the REQUEST_
        // constants; the request code is not examined.
        if(resultCode == REQUEST_SELECT_IMG) {
            updateEditTextImages();
        }
        else if(resultCode == REQUEST_OPEN_CAMERA) {
            // After a camera return the grid is refreshed only while fewer than 9 images are held.
            if(BitmapHelper.images.size() < 9) {
                updateEditTextImages();
            }
        } else if(resultCode == REQUEST_DELETE_IMG) {
            // The delete result carries the index under "pos"; the default -1, used when the extra
            // is absent, removes nothing but still refreshes the grid.
            int pos = data.getIntExtra("pos", -1);
            if(pos != -1) {
                BitmapHelper.images.remove(pos);
            }
            updateEditTextImages();
        }
    }

    private void onPublish(View view) {
        // Empty text blocks publishing in every mode, even when images are attached.
        if (StringUtil.getTvString(etContent).length() == 0) {
            ToastUtil.showToast("说点什么吧");
            return;
        }

        if (publishInfo.mode == MODE_HOME_WORK) {
            // A deadline of 0 means none was picked; a deadline earlier than now is refused as
            // well.
            if (mEndTime == 0) {
                ToastUtil.showToast("请设置交作业截止时间");
                return;
            }
            //如果截止时间早于当前时间
            if (mEndTime < System.currentTimeMillis()) {
                ToastUtil.showToast("作业提交时间不能早于当前时间");
                return;
            }
        }
        //获取图片列表
        List<String> images = BitmapHelper.images;
        //判断有么有图片一起上传
        if(images != null && images.size() != 0) {
            //创建一个跟当前图片数量相当的文件列表
            File[] files = new File[images.size()];
            //设置进去
            for(int i=0; i<images.size(); i++) {
                // Each stored path becomes a File, in the same order as the list.
                files[i] = new File(images.get(i));
            }
            // The progress dialog is shown only on this upload path; the text-only path calls
            // onImageUploadSuccess directly, which is why cancelDialog checks for null.
            mProgressDialog = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R.string.submitting));
            //开始上传图片
            new UploadImgProtocol(UploadImgProtocol.UploadType.POSTS, files).execute(new Action1<String>() {
                @Override
                public void call(String imgs) {
                    // The upload yields one string, passed on to the mode's protocol as the image
                    // field.
                    onImageUploadSuccess(imgs);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onImageUploadFailed(throwable);
                }
            });
        } else {
            // With no images, null is sent as the image string.
            onImageUploadSuccess(null);
        }
    }

    /**
     * Dismisses the dialog and reports the error, leaving the text and images in place so the user
     * can retry.
     */
    private void onImageUploadFailed(Throwable e) {
        cancelDialog();
        ToastUtil.showToast(e);

        e.printStackTrace();
    }

    private void onImageUploadSuccess(String url) {
        // Each mode sends the current text and the image string; the comment and room-comment
        // modes also pass publishInfo.postsId as the target, and homework adds mEndTime through
        // asWork.
        switch (publishInfo.mode) {
            case MODE_MOMENTING:
                new PublishProtocol(StringUtil.getTvString(etContent), url).execute(new Action1<MomentInfo>() {
                    @Override
                    public void call(MomentInfo momentInfo) {
                        onPublishSuccess(momentInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
            case MODE_COMMENT:
                new CommentAddProtocol(StringUtil.getTvString(etContent), url, publishInfo.postsId).execute(new Action1<CommentInfo>() {
                    @Override
                    public void call(CommentInfo commentInfo) {
                        onCommentSuccess(commentInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
            case MODE_HOME_WORK:
                new PublishProtocol(StringUtil.getTvString(etContent), url).asWork(mEndTime).execute(new Action1<MomentInfo>() {
                    @Override
                    public void call(MomentInfo momentInfo) {
                        onPublishSuccess(momentInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
            case MODE_ROOM_COMMENT:
                new RoomCommentPublishProtocol()
                        .asContent(StringUtil.getTvString(etContent), publishInfo.postsId)
                        .asImages(url)//图片
                        .execute(new Action1<ClassRoomCommentInfo>() {
                            @Override
                            public void call(ClassRoomCommentInfo classRoomCommentInfo) {
                                // Same completion steps as onPublishSuccess, written inline for
                                // the room comment result.
                                cancelDialog();
                                canFinish = true;
                                mActivity.setResult(RESULT_OK);
                                mActivity.finish();
                                ToastUtil.showToast("发布成功");
                            }
                        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(throwable);
                    }
                });
                break;
        }
    }

    private void onFailed(Throwable e) {
        cancelDialog();
        ToastUtil.showToast(e);
    }

    /**
     * Sets canFinish before calling finish() so the discard prompt is skipped, and returns
     * RESULT_OK to the caller; the MomentInfo itself is not used.
     */
    private void onPublishSuccess(MomentInfo info) {
        cancelDialog();
        canFinish = true;
        //设置返回RESULT_OK
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    private void cancelDialog() {
        // mProgressDialog stays null when nothing was uploaded, so dismiss is only called on a
        // dialog that was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 评论成功
     */
    private void onCommentSuccess(CommentInfo info) {
        // Same completion steps as onPublishSuccess; the returned CommentInfo is not used.
        cancelDialog();
        canFinish = true;
        mActivity.setResult(RESULT_OK);
        mActivity.finish();
        ToastUtil.showToast("发布成功");
    }

    @Override
    public void finish() {
        // Closes straight away when the image list is null, when both the list and the text are
        // empty, or once canFinish is set; otherwise it asks for confirmation. Confirming sets
        // canFinish and calls finish again, which then passes this check.
        int etContentStrLen = StringUtil.getTvString(etContent).length();
        if(BitmapHelper.images == null || (BitmapHelper.images.size() == 0 && etContentStrLen == 0) || canFinish) {
            super.finish();
        } else {
            //还没发布，确认要不要去关闭
            UIUtil.hideInputMethod(etContent);
            new AlertDialogWrapper(mActivity)
                    .single("退出此次编辑?")
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            canFinish = true;
                            mActivity.finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * 更新图片列表
     */
    private void updateEditTextImages() {
        List<String> images = BitmapHelper.images;

        // The grid is made visible on every call, even when the list is empty.
        rvImages.setVisibility(View.VISIBLE);

        // The adapter and a 4-column grid are set up once; later calls hand the list over again
        // and notify the adapter.
        if(mImagesAdapter == null) {
            mImagesAdapter = new EditTextGridAdapter(mActivity, images);
            // The adapter's more-click opens the same selector as the image button.
            mImagesAdapter.setOnMoreClickListener(new Action0() {
                @Override
                public void call() {
                    //添加图片
                    onIbImageClick();
                }
            });

            ViewUtil.getGridRecyclerView(mActivity, rvImages, 4, mImagesAdapter);
            rvImages.setBackgroundColor(UIUtil.getColor(R.color.bg_item));
        } else {
            mImagesAdapter.setDataAndNotifyChanged(images);
        }
    }

    /**
     * Casts the raw extra; null comes back as null, which onCreate treats as an error, while an
     * object of another type throws ClassCastException.
     */
    public static PublishInfo getExtraData(Object extraData) {
        return (PublishInfo) extraData;
    }

}
