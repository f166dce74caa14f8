/*
 * Runs a live video discussion room for one post: it joins a room keyed by the post id, plays the
 * other members' camera streams and can publish the local camera, showing one large pane
 * (mPlayFrame) above a strip of small panes (mPlayLin). Stream callbacks record which stream sits
 * where, in bgPlayStream for the large pane and streamArray for the strip slots, while the views
 * themselves are added and removed later through PlayHandler messages on the main thread.
 * mPublishPosit tracks where the local camera is shown, with 5 meaning the large pane. The post's
 * owner approves or refuses requests to go on mic over custom RPC messages, can submit a
 * conclusion and close the discussion, and tells everyone to leave when it exits; other members
 * must ask before publishing. A connectivity receiver joins the room when the network is up and
 * tears the session and all panes down when it drops.
 */
package tv.buka.theclass.ui.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import tv.buka.sdk.entity.Rpc;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.entity.setting.CameraConfig;
import tv.buka.sdk.entity.setting.MediaConfig;
import tv.buka.sdk.listener.MediaListener;
import tv.buka.sdk.listener.RpcListener;
import tv.buka.sdk.listener.StreamListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.RPCManager;
import tv.buka.sdk.manager.UserManager;
import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.protocol.CloseTalkProtocol;
import tv.buka.theclass.protocol.ConclusionProtocol;
import tv.buka.theclass.protocol.DeletePostsProtocol;
import tv.buka.theclass.protocol.OutRoomProtocol;
import tv.buka.theclass.receiver.ConnectionChangeReceiver;
import tv.buka.theclass.ui.fragment.PostsDetailFrag;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * Description: 讨论组直播,当讨论发布者是自己时会对讨论有关闭,所有者不是自己的话只能进入房间可以上麦进行讨论
 */
public class MemberTalkActivity extends BaseActivity {

    /**
     * Outer layout of the large player; initView gives it a 4:3 height based on the screen width.
     */
    @Bind(R.id.play_layout)
    RelativeLayout mBigPlay;
    @Bind(R.id.post_text_edit)
    EditText mTalkEdit;
    /**
     * Container of the large pane; callers clear it with removeAllViews before a swap adds the new
     * view.
     */
    @Bind(R.id.play_frame)
    FrameLayout mPlayFrame;
    /**
     * Horizontal strip of small panes; a child's index is meant to match its streamArray key, and
     * the touch listener maps a tap to a child by thirds of the strip.
     */
    @Bind(R.id.play_video_linlayout)
    LinearLayout mPlayLin;
    @Bind(R.id.center_title)
    TextView mCenterTitle;
    /**
     * Close-discussion control, visible only when the current user owns the post.
     */
    @Bind(R.id.edit_talk)
    TextView mExit;
    @Bind(R.id.btn_post_talk)
    Button mPostBtn;

    /**
     * Created in onCreate on the main thread, so every message posted through sendhandler runs on
     * the UI thread, in the order it was sent.
     */
    private PlayHandler handler;
    /**
     * Message codes for PlayHandler: PLUSH appends a view to the strip, CHANGE removes one from
     * the strip and PLAY_BG adds one to the large pane, while the literal codes 10 and 11 replace
     * the local camera view after a camera switch. CHANGE and ADD are also passed as arg1, marking
     * a message as part of a pane swap or as a newly placed stream.
     */
    private static final int PLUSH = 0;
    private static final int CHANGE = 1;
    private static final int ADD = 2;
    private static final int CLOSE_BIG = 2;
    private static final int PLAY_BG = 4;

    /**
     * 有人发布请求
     */
    public static final int REQUEST_PUBLISH = 1599;
    /**
     * 通知请求者是否可以发布
     */
    public static final int CAN_PUBLISH = 1399;
    /**
     * 所有者通知房间人离开
     */
    public static final int ROOM_PER_OFF = 1499;

    /**
     * Shared by every request in the activity; each new request overwrites it, and the callbacks
     * dismiss whichever dialog is current.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Only index 0 is written, when entering with type 1 starts publishing at once.
     */
    private boolean[] isPlayer = new boolean[]{false, false, false, false};
    /**
     * Stream shown in the large pane; while it is null, the next stream to publish or play
     * successfully takes the large pane instead of a strip slot.
     */
    private Stream bgPlayStream;
    /**
     * Camera device id passed to CameraConfig; starts at 1 and setCameraChange toggles it between
     * 1 and 0.
     */
    private int mCameraType = 1;
    /**
     * Strip slot last tapped; PlayHandler reads it when the swap's PLUSH message arrives, to
     * rotate streamArray.
     */
    private int clickNum = -1; // 所点击的
    /**
     * Strip index of the local camera view, or 5 when the camera is in the large pane; only
     * meaningful while publishing.
     */
    private int mPublishPosit;
    /**
     * Lets onStreamChanged start playing the streams already in the room once per connection; the
     * network-loss path sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Set on the publishing thread once the start call returns; it blocks a second go-on-mic
     * request and enables camera switching.
     */
    private boolean isPublish = false; // 是否发布
    // 回调中是否正在播放
    private boolean isPlay = false;

    /**
     * Streams of the strip keyed by slot; new entries go in at key size(), so keys stay 0..size-1
     * only while removals compact them as onStreamDestroyed does.
     */
    private SparseArray<Stream> streamArray = new SparseArray<>();
    private Stream clickStream;
    private MomentInfo mInfo;

    /**
     * While false, closing the discussion asks for confirmation first.
     */
    private boolean isSetTalk = false; // 是否已经提交过结论

    /**
     * Owner-side count of people on mic, including the owner: REQUEST_PUBLISH refuses once it
     * reaches 4, and an ended played stream lowers it.
     */
    private int roomPersonNum = 1; // 房间人数


    /**
     * Views are bound before the handler and initView run, because initView uses the bound fields
     * and stream callbacks need the handler to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_talk);
        ButterKnife.bind(this);
        handler = new PlayHandler(this);
        initView();
    }

    /**
     * Resets the owner's mic count each time the activity starts, including when it returns from
     * the background.
     */
    @Override
    protected void onStart() {
        roomPersonNum = 1;
        super.onStart();
    }

    /**
     * Sets the large pane's height to three quarters of the screen width, dividing first: a width
     * of 1080 gives 1080 / 4 * 3 = 810 px. The "type" extra defaults to 2; only type 1 publishes
     * at once on login.
     */
    private void initView() {
        mBigPlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIUtil.getScreenWidth() / 4 * 3));
        mInfo = (MomentInfo) getIntent().getSerializableExtra("data");
        int type = getIntent().getIntExtra("type", 2);
        // Without a post the activity finishes before the receiver is registered, which is why
        // unregisterReceiver checks myReceiver for null.
        if (mInfo == null) {
            ToastUtil.showToast("系统错误");
            finish();
            return;
        }
        mCenterTitle.setText(mInfo.posts_content);
        // The current user owns the post when its teacher_id equals their id; this test decides
        // every owner-only action in the activity.
        if (mInfo.teacher_id == UserUtil.getTeacherId()) {
            mExit.setVisibility(View.VISIBLE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_blue);
        } else {
            mExit.setVisibility(View.GONE);
            mPostBtn.setBackgroundResource(R.drawable.bg_button_grey);
        }
        // setRoomListener is called only from the receiver's connected callback, so registering
        // the receiver is what starts the room session.
        registerReceiver();
        // Stored here and read in onUserLoginSuccess to decide whether to publish at once.
        this.userType = type;
        // 窗口事件
        mPlayLin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int count = mPlayLin.getChildCount();
                float touchX = motionEvent.getX();
                // Slot width is mPlayLin.getRight() / 3 whatever the child count, so with a right
                // edge of 900 the slots are 0–300, 300–600 and 600–900, and a tap at 450 with two
                // children picks the second. Touches exactly on a boundary match no slot.
                int itemWidth = mPlayLin.getRight() / 3;
                switch (count) {
                    case 1:
                        if (touchX < itemWidth && touchX > 0) {
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        }
                        break;
                    case 2:
                        if (touchX < itemWidth && touchX > 0) {
                            //第一个
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        } else if (touchX < itemWidth * 2 && touchX > itemWidth) {
                            //第二个
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(1), 1);
                        }
                        break;
                    case 3:
                        if (touchX < itemWidth && touchX > 0) {
                            //第一个
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(0), 0);
                        } else if (touchX < itemWidth * 2 && touchX > itemWidth) {
                            //第二个
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(1), 1);
                        } else if (touchX < (itemWidth * 3) && touchX > (itemWidth * 2)) {
                            //第三个
                            sendBgPlaySv((SurfaceView) mPlayLin.getChildAt(2), 2);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
    }

    /**
     * 窗口点击
     */
    private void sendBgPlaySv(SurfaceView sv, int pos) {
        // Recorded before any swap work because PlayHandler uses it to rotate streamArray once the
        // swap's PLUSH message is handled.
        clickNum = pos;
        // Dismissed by PlayHandler when the PLUSH message marked CHANGE arrives, that is, when the
        // swap is done.
        mProgressDialog = UIUtil.showProgressDialogFiveMin(mActivity, "正在切换");
        // Every branch makes two fresh SurfaceViews, rebinds the tapped stream and the large-pane
        // stream to them, clears the large pane and drops the tapped view from the strip. It then
        // posts PLAY_BG for the new large view before PLUSH for the old large stream, so that
        // stream's view is appended at the strip's end. The branches differ in whether the local
        // camera is one of the two streams and where mPublishPosit ends up.
        if (MediaManager.getInstance().isPublish()) {
            // The tapped pane is the local camera, so the publish view moves to the large pane and
            // mPublishPosit becomes 5.
            if (pos == mPublishPosit) {
                //点击的是发布窗口
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePublishSurfaceView(streamArray.get(pos), changesv);
                SurfaceView oldBgSv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgSv, bgPlayStream);
                clickStream = streamArray.get(pos);
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                sendhandler(PLAY_BG, changesv, CHANGE);
                sendhandler(PLUSH, oldBgSv, CHANGE);
                mPublishPosit = 5;
            } else if (mPublishPosit == 5) {
                //当前是主窗口发布
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                // The camera is in the large pane and moves to the strip's end. mPublishPosit is
                // the child count after the removal, so three panes with slot 0 tapped leave two,
                // and the camera's view is appended at index 2.
                MediaManager.getInstance().changePublishSurfaceView(bgPlayStream, changesv);
                SurfaceView oldBgSv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgSv, streamArray.get(pos));
                clickStream = streamArray.get(pos);
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                mPublishPosit = mPlayLin.getChildCount();
                sendhandler(PLAY_BG, oldBgSv, CHANGE);
                sendhandler(PLUSH, changesv, CHANGE);
            } else {
                // Neither pane is the camera; both streams are only played.
                SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(changesv, streamArray.get(pos));
                SurfaceView oldBgsv = MediaManager.getInstance().createSurfaceView(mActivity);
                MediaManager.getInstance().changePlaySurfaceView(oldBgsv, bgPlayStream);
                clickStream = streamArray.get(pos);
                mPlayFrame.removeAllViews();
                mPlayLin.removeView(sv);
                // Removing a pane left of the camera shifts the camera one place left: with the
                // camera at 2, tapping slot 0 leaves it at 1.
                if (pos < mPublishPosit) {
                    mPublishPosit--; // 发布窗口左移
                }
                sendhandler(PLAY_BG, changesv, CHANGE);
                sendhandler(PLUSH, oldBgsv, CHANGE);
            }
        } else {
            // Not publishing, so both panes are played streams and mPublishPosit is left alone.
            SurfaceView changesv = MediaManager.getInstance().createSurfaceView(mActivity);
            MediaManager.getInstance().changePlaySurfaceView(changesv, streamArray.get(pos));
            SurfaceView oldBgsv = MediaManager.getInstance().createSurfaceView(mActivity);
            MediaManager.getInstance().changePlaySurfaceView(oldBgsv, bgPlayStream);
            clickStream = streamArray.get(pos);
            mPlayFrame.removeAllViews();
            mPlayLin.removeView(sv);
            sendhandler(PLAY_BG, changesv, CHANGE);
            sendhandler(PLUSH, oldBgsv, CHANGE);
        }
    }

    // 当网络状态发生变化时广播状态
    private ConnectionChangeReceiver myReceiver;

    /**
     * Private no-argument overload of the Activity method, used only from initView.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        myReceiver.setNetConnectListener(new ConnectionChangeReceiver.NetConnectListener() {
            @Override
            public void netConnect(boolean isConnected) {
                // A connected event joins the room; a lost connection removes the listeners, logs
                // out, disconnects and clears every pane and record, with isFirst reset so the
                // streams are replayed after reconnecting.
                if (isConnected) {
                    setRoomListener();
                } else {
                    UserManager.getInstance().removeListener(mUserListener);
                    MediaManager.getInstance().removeListener(mMediaListener);
                    RPCManager.getInstance().removeListener(mRpc);
                    UserManager.getInstance().logout();
                    ConnectManager.getInstance().disconnect();
                    // 重连后像首次进入一样重新播放
                    mPlayFrame.removeAllViews();
                    mPlayLin.removeAllViews();
                    streamArray.clear();
                    bgPlayStream = null;
                    isFirst = true;
                }
            }
        });
        registerReceiver(myReceiver, filter);
    }

    /**
     * Listeners are added before connect so the login and stream callbacks caused by this connect
     * reach the activity. The room id is the post id and the user id is the teacher id.
     */
    private void setRoomListener() {
        UserManager.getInstance().addListener(mUserListener);
        MediaManager.getInstance().addListener(mMediaListener);
        RPCManager.getInstance().addListener(mRpc);
        ConnectManager.getInstance().connect(String.valueOf(mInfo.posts_id), String.valueOf(UserUtil.getTeacherId()), "", UserUtil.getTeacherName(), 2);
    }

    @OnClick({R.id.play_back, R.id.edit_talk, R.id.camera_change, R.id.add_talk,
            R.id.btn_post_talk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_back:
                back();
                break;
            case R.id.edit_talk:
                //关闭讨论
                if (!isSetTalk) {
                    new AlertDialogWrapper(mActivity).
                            single("您还没有输入答案，是否结束")
                            .onSure(new Action1<Integer>() {
                                @Override
                                public void call(Integer integer) {
                                    mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在关闭讨论");
                                    new CloseTalkProtocol().asId(mInfo.posts_id)
                                            .execute(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean aBoolean) {
                                                    mProgressDialog.dismiss();
                                                    mInfo.flag_closed = 1;
                                                    UIUtil.gotoFragmentActivity(mActivity, mInfo.posts_id, PostsDetailFrag.class, "帖子详情");
                                                    back();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ToastUtil.showToast(throwable.getMessage());
                                                    mProgressDialog.dismiss();
                                                }
                                            });
                                }
                            }).show();
                } else {
                    mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在关闭讨论");
                    new CloseTalkProtocol().asId(mInfo.posts_id)
                            .execute(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    mProgressDialog.dismiss();
                                    mInfo.flag_closed = 1;
                                    UIUtil.gotoFragmentActivity(mActivity, mInfo.posts_id, PostsDetailFrag.class, "帖子详情");
                                    back();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showToast(throwable.getMessage());
                                    mProgressDialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.camera_change:
                setCameraChange();
                break;
            case R.id.add_talk:
                //上麦
                if (isPublish) {
                    ToastUtil.showToast("您正在发布");
                } else {
                    if (mInfo.teacher_id == UserUtil.getTeacherId()) {
                        publishPlay();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", String.valueOf(UserUtil.getTeacherId()));
                        map.put("nick_name", UserUtil.getTeacherName());
                        mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在请求，请稍候");
                        sendRpc(GsonUtil.toJson(map), REQUEST_PUBLISH);
                    }
                }
                break;
            case R.id.btn_post_talk:
                //提交结论
                if (mInfo.teacher_id != UserUtil.getTeacherId()) {
                    ToastUtil.showToast("您不是发起人，不能输入答案");
                } else {
                    if (StringUtil.isEmpty(mTalkEdit)) {
                        ToastUtil.showToast("输入不能为空");
                    } else {
                        mProgressDialog = UIUtil.showProgressDialog(mActivity, "正在提交...");
                        new ConclusionProtocol().as(mInfo.posts_id, StringUtil.getTvString(mTalkEdit))
                                .execute(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        mProgressDialog.dismiss();
                                        isSetTalk = true;
                                        ToastUtil.showToast("提交答案成功");
                                        mTalkEdit.setText("");
                                        mTalkEdit.setHint("讨论完请输入答案吧");
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        mProgressDialog.dismiss();
                                        ToastUtil.showToast(throwable.getMessage());
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Deletes the post and leaves the room on success; a failure only shows a toast.
     */
    private void onOtherSelected() {
        new DeletePostsProtocol(mInfo.posts_id).execute(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                back();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToast(throwable);
            }
        });
    }

    /**
     * The receiver is unregistered before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Only login success, login failure and being logged out by another login act; the other user
     * events are ignored.
     */
    private UserListener mUserListener = new UserListener() {
        @Override
        public void onUserChanged() {

        }

        @Override
        public void onUserIn(User user) {

        }

        @Override
        public void onUserOut(User user) {

        }

        @Override
        public void onUserLoginSuccess() {
            ToastUtil.showToast("进入讨论组成功");
            // Type 1 starts publishing on entry; isPlayer[0] is set right after the publish thread
            // starts, before publishing has finished.
            if (userType == 1) {
                // 类型为1时进入房间即开始发布
                publishPlay();
                isPlayer[0] = true;
            }
        }

        @Override
        public void onUserLoginError() {
            // A failed room login offers only a confirm action, which leaves the room.
            new AlertDialogWrapper(mActivity).
                    single("登录房间失败,请重新进入!")
                    .hideCancel()
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            back();
                        }
                    });
        }

        @Override
        public void onUserOff() {
            // Called when the same account logs in elsewhere; confirming leaves the room.
            new AlertDialogWrapper(mActivity).
                    single("有人登陆您的账号！")
                    .hideCancel()
                    .onSure(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            back();
                        }
                    });
        }

        @Override
        public void onUserNumChanged(int i) {
        }
    };

    /**
     * Runs only while nothing is being published. The view is created on the calling thread and
     * publishing starts on a new thread; the view is placed later by onStreamPublishSuccess, which
     * picks the large pane or the next strip slot.
     */
    private void publishPlay() {
        if (!MediaManager.getInstance().isPublish()) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraConfig cameraConfig = new CameraConfig();
                    cameraConfig.setDeviceId(mCameraType); // 设置采集摄像头（前置/后置）
                    MediaManager.getInstance().startPublishWithLocalCamera(sv, cameraConfig
                            , new MediaConfig(), 2, mStreamListener);
                    isPublish = true;
                }
            }).start();
        }
    }

    /**
     * Does nothing unless publishing. mCameraType is toggled before the thread starts, so the
     * thread reads the new id. The new view is then posted as code 10 when the camera is in the
     * large pane, or code 11, which moves the camera's pane to the end of the strip.
     */
    private void setCameraChange() {
        if (isPublish) {
            final SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
            if (mCameraType == 1) {
                mCameraType = 0;
            } else {
                mCameraType = 1;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CameraConfig config = new CameraConfig();
                    config.setDeviceId(mCameraType);
                    sv.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    MediaManager.getInstance().changeLocalCamera(sv, config);
                    if (mPublishPosit == 5) {
                        sendhandler(10, sv, ADD);
                    } else {
                        sendhandler(11, sv, ADD);
                    }
                }
            }).start();
        }

    }

    /**
     * Tells the server the live session has stopped and shows a toast either way.
     */
    private void outRoom() {
        new OutRoomProtocol().asPostId(mInfo.posts_id)
                .execute(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        ToastUtil.showToast("停止直播");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(throwable);
                    }
                });
    }

    /**
     * Entry type from the intent's "type" extra; 1 makes onUserLoginSuccess publish at once.
     */
    private int userType;

    /**
     * Routes the back key through back() so the room is left in full before finishing.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Sets BaseApplication.isUpdate, and for the owner also sends ROOM_PER_OFF with an empty
     * message and a close request whose result is ignored. It then stops every playing stream and
     * the local publish, posting CHANGE for each returned view so it is taken off the strip. Only
     * after that are the listeners removed, the user logged out and the connection closed, before
     * the activity finishes.
     */
    private void back() {
        BaseApplication.isUpdate = true;
        if (UserUtil.getTeacherId() == mInfo.teacher_id) {
            sendRpc("", ROOM_PER_OFF);
            new CloseTalkProtocol().asId(mInfo.posts_id)
                    .execute(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    });
        }
        for (Stream stream : MediaManager.getInstance().getStreamList()) {
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                if (sv != null) {
                    sendhandler(CHANGE, sv, ADD);
                }
            }
        }
        SurfaceView sv = MediaManager.getInstance().stopPublish();
        if (sv != null) {
            sendhandler(CHANGE, sv, ADD);
        }
        UserManager.getInstance().removeListener(mUserListener);
        MediaManager.getInstance().removeListener(mMediaListener);
        RPCManager.getInstance().removeListener(mRpc);
        UserManager.getInstance().logout();
        ConnectManager.getInstance().disconnect();
        mActivity.finish();
    }

    private StreamListener mStreamListener = new StreamListener() {

        @Override
        public void onStreamPublishSuccess(Stream stream, SurfaceView sv) {
            // The handler adds the views later, so the streams placed so far decide the pane.
            if (bgPlayStream == null) {
                // The first successful stream takes the large pane; when it is the local camera,
                // mPublishPosit becomes 5.
                sendhandler(PLAY_BG, sv, ADD);
                bgPlayStream = stream;
                mPublishPosit = 5;
            } else {
                // Otherwise the camera gets the next strip slot: with two strip streams it is
                // stored at key 2, and its view is appended third.
                mPublishPosit = streamArray.size();
                streamArray.put(mPublishPosit, stream);
                sendhandler(PLUSH, sv, ADD);
            }
        }

        @Override
        public void onStreamPublishError(SurfaceView sv) {
        }

        // Places a played stream the same way as a published one, without touching mPublishPosit.
        @Override
        public void onStreamPlaySuccess(Stream stream, SurfaceView sv) {
            if (bgPlayStream == null) {
                sendhandler(PLAY_BG, sv, ADD);
                bgPlayStream = stream;
            } else {
                // The key is the current size, so keys 0 and 1 lead to key 2.
                streamArray.put(streamArray.size(), stream);
                sendhandler(PLUSH, sv, ADD);
            }
            isPlay = true;
        }

        @Override
        public void onStreamPlayError(SurfaceView sv) {
        }
    };

    private MediaListener mMediaListener = new MediaListener() {

        @Override
        public void onStreamCreated(Stream stream) {
            // Streams from this device's own session are skipped here, since publishing places
            // them; any other new stream is played on a fresh view and placed by mStreamListener.
            if (stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {

            } else {
                SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                if (sv != null) {
                    LogUtil.d("surfview", "streampath:" + stream.toString() + "--svpath:"
                            + sv.toString());
                    MediaManager.getInstance().startPlay(sv, stream, mStreamListener);
                }
            }
        }

        // Acts only on streams this device is playing. Their view is removed from whichever pane
        // holds it, and a cleared bgPlayStream lets the next successful stream take the large
        // pane. The owner's count drops so another member can be approved.
        @Override
        public void onStreamDestroyed(Stream stream) {
            /**
             * 如果用户退出，播放关闭，需要把surfaceView撤下
             */
            if (MediaManager.getInstance().isPlay(stream)) {
                SurfaceView sv = MediaManager.getInstance().stopPlay(stream);
                ((ViewGroup) sv.getParent()).removeView(sv);
                if (stream == bgPlayStream) {
                    bgPlayStream = null;
                }

                if (mInfo.teacher_id == UserUtil.getTeacherId())
                    roomPersonNum--;

                /**
                 * 如果用户退出，播放关闭，需要把streamArray存储信息更改
                 */
                int disnum = -1;
                // Finds the last strip key whose stream, compared by reference, is no longer in
                // the manager's list; disnum stays -1 when every strip stream remains, as when the
                // large-pane stream ended.
                for (int i = 0; i < streamArray.size(); i++) {
                    boolean flag = false;
                    for (Stream stream1 : MediaManager.getInstance().getStreamList()) {
                        if (stream1 == streamArray.get(i)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        disnum = i;
                    }
                }
                // Later slots move one place left and the last key is dropped. With 0:A, 1:B, 2:C
                // and B gone, C is put at 1 and key 2 is removed, leaving 0:A, 1:C; if slot 2
                // ends, only key 2 is removed. The camera's index follows the shift unless it is
                // in the large pane.
                if (disnum != -1) {
                    Stream stream1 = streamArray.get(1);
                    Stream stream2 = streamArray.get(2);
                    if (disnum == 0) {
                        //0号位被干掉,1,2向前补位
                        if (stream1 != null) {
                            streamArray.put(0, stream1);
                        }
                        if (stream2 != null) {
                            streamArray.put(1, stream2);
                        }
                        if (mPublishPosit != 5) {
                            mPublishPosit -= 1;
                        }
                    } else if (disnum == 1) {
                        //1号位被干掉,2向前补位
                        if (stream2 != null) {
                            streamArray.put(1, stream2);
                        }
                        if (mPublishPosit != 5 && mPublishPosit == 2) {
                            mPublishPosit = 1;
                        }
                    }
                    // 最后一位已前移或被干掉
                    streamArray.remove(streamArray.size() - 1);
                }
            }
        }

        // On the first change after connecting, every stream in the manager's list except this
        // session's own is played on a new view; isFirst then goes false, so later streams arrive
        // through onStreamCreated.
        @Override
        public void onStreamChanged() {
            // 如果是刚进入讨论组
            if (isFirst) {
                for (Stream stream : MediaManager.getInstance().getStreamList()) {
                    SurfaceView sv = MediaManager.getInstance().createSurfaceView(mActivity);
                    if (sv != null) {
                        LogUtil.d("surfview", "streampath:" + stream.toString() + "--svpath:"
                                + sv.toString());
                        if (!stream.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
                            MediaManager.getInstance().startPlay(sv, stream, mStreamListener);
                        }
                    }
                }
                isFirst = false;
            }
        }
    };

    /**
     * Callers include publishing threads and media callbacks, so all view changes go through the
     * main-thread handler as messages carrying the SurfaceView and an arg1 marker.
     */
    private void sendhandler(int type, SurfaceView sv, int arg) {
        Message message = Message.obtain();
        message.what = type;
        message.obj = sv;
        message.arg1 = arg;
        handler.sendMessage(message);
    }

    /**
     * Static with a WeakReference so queued messages do not keep the activity reachable.
     */
    private static class PlayHandler extends Handler {
        WeakReference<MemberTalkActivity> weak;

        public PlayHandler(MemberTalkActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberTalkActivity activity = weak.get();
            int arg = msg.arg1;
            switch (msg.what) {
                case PLUSH:
                    //加入时将height均等化
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UIUtil
                            .dip2px(90));
                    params.weight = 1;
                    params.leftMargin = UIUtil.dip2px(2);
                    params.rightMargin = UIUtil.dip2px(2);
                    SurfaceView plushSv = (SurfaceView) msg.obj;
                    plushSv.setLayoutParams(params);
                    activity.mPlayLin.addView(plushSv);
                    // A PLUSH marked CHANGE ends a swap: the dialog is dismissed and streamArray
                    // is rotated to match the new strip order. Slots after the tapped one shift
                    // left, the old large stream goes last and the tapped stream becomes
                    // bgPlayStream; with clickNum 0, keys 0:A, 1:B, 2:C and large L become 0:B,
                    // 1:C, 2:L with A large.
                    if (arg == CHANGE) {
                        if (activity.mProgressDialog != null)
                            activity.mProgressDialog.dismiss();
                        if (activity.clickNum == 0) {
                            Stream stream0 = activity.streamArray.get(0);
                            Stream stream1 = activity.streamArray.get(1);
                            Stream stream2 = activity.streamArray.get(2);
                            if (stream0 != null) {
                                if (stream1 != null && stream2 != null) {
                                    activity.streamArray.put(0, stream1);
                                    activity.streamArray.put(1, stream2);
                                    activity.streamArray.put(2, activity.bgPlayStream);
                                } else if (stream1 != null && stream2 == null) {
                                    activity.streamArray.put(0, stream1);
                                    activity.streamArray.put(1, activity.bgPlayStream);
                                } else if (stream1 == null && stream2 == null) {
                                    activity.streamArray.put(0, activity.bgPlayStream);
                                }
                                activity.bgPlayStream = stream0;
                            }
                        } else if (activity.clickNum == 1) {
                            Stream stream1 = activity.streamArray.get(1);
                            Stream stream2 = activity.streamArray.get(2);
                            if (stream1 != null) {
                                // stream2不能少判断。。。
                                if (stream2 != null) {
                                    activity.streamArray.put(1, stream2);
                                    activity.streamArray.put(2, activity.bgPlayStream);
                                } else {
                                    activity.streamArray.put(1, activity.bgPlayStream);
                                }
                                activity.bgPlayStream = stream1;
                            }
                        } else if (activity.clickNum == 2) {
                            Stream stream2 = activity.streamArray.get(2);
                            if (stream2 != null) {
                                activity.streamArray.put(2, activity.bgPlayStream);
                                activity.bgPlayStream = stream2;
                            }
                        }
                    }
                    break;
                // Takes a view off the strip; back() uses it for the views returned when media
                // stops.
                case CHANGE:
                    SurfaceView bgSv = (SurfaceView) msg.obj;
                    activity.mPlayLin.removeView(bgSv);
                    break;
                // Adds the view to the large pane without clearing it; sendBgPlaySv clears the
                // pane before posting this.
                case PLAY_BG:
                    SurfaceView bgSv2 = (SurfaceView) msg.obj;
                    bgSv2.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    activity.mPlayFrame.addView(bgSv2);
                    break;
                // Camera switch while the camera is in the large pane: the pane's content is
                // replaced by the new camera view.
                case 10:
                    SurfaceView sv1 = (SurfaceView) msg.obj;
                    sv1.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    activity.mPlayFrame.removeAllViews();
                    activity.mPlayFrame.addView(sv1);
                    break;
                // Camera switch while the camera is in the strip: the old view at mPublishPosit is
                // removed and the new one appended, so with three panes and the camera at 0 the
                // camera ends at index 2. This pane is as tall as the strip rather than 90 dp.
                case 11:
                    SurfaceView sv2 = (SurfaceView) msg.obj;
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    params3.weight = 1;
                    sv2.setLayoutParams(params3);
                    activity.mPlayLin.removeView(activity.mPlayLin.getChildAt(activity.mPublishPosit));
                    activity.mPublishPosit = activity.mPlayLin.getChildCount();
                    activity.mPlayLin.addView(sv2);
                    break;
            }
        }
    }


    /**
     * 自定义Rpc消息，type值均大于1000
     */
    // 通知用户是否能够加入直播
    class RPCCanPublish {
        /**
         * Fields mirror the keys of the CAN_PUBLISH JSON map built in onRpcRecv.
         */
        public int user_id;
        public boolean canPublish;
    }

    //通知所有者有人申请直播
    class RPCUser {
        /**
         * Fields mirror the keys of the REQUEST_PUBLISH JSON map built in onClick.
         */
        public int user_id;
        public String nick_name;
    }

    /**
     * Sends a custom RPC to the room with the type code and the current time in milliseconds.
     */
    private void sendRpc(String message, int type) {
        RPCManager.getInstance().sendRpcMsg(
                message
                , type
                , System.currentTimeMillis());
    }

    /**
     * Every member receives each custom RPC, so handlers check ownership and, for CAN_PUBLISH, the
     * user id.
     */
    RpcListener mRpc = new RpcListener() {

        @Override
        public void onRpcRecv(Rpc rpc) {
            switch (rpc.getType()) {
                // 通知加麦消息过来
                case REQUEST_PUBLISH:
                    // Only the owner answers. At a count of 4 (owner plus three approvals) the
                    // request is refused; otherwise it is approved and the count rises. The reply
                    // carries the requester's id because every member receives it.
                    if (mInfo.teacher_id == UserUtil.getTeacherId()) {
                        RPCUser rpcUser = GsonUtil.json2Bean(rpc.getMessage(), RPCUser.class);
                        if (roomPersonNum >= 4) {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", String.valueOf(rpcUser.user_id));
                            map.put("canPublish", String.valueOf(false));
                            sendRpc(GsonUtil.toJson(map), CAN_PUBLISH);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", String.valueOf(rpcUser.user_id));
                            map.put("canPublish", String.valueOf(true));
                            sendRpc(GsonUtil.toJson(map), CAN_PUBLISH);
                            roomPersonNum++;
                        }
                    }
                    break;
                // 通知上麦的用户是否可以加麦
                case CAN_PUBLISH:
                    // Each non-owner dismisses its current dialog, if any, before the id check,
                    // and only the member whose id matches publishes or is told it cannot join.
                    if (mInfo.teacher_id != UserUtil.getTeacherId()) {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        RPCCanPublish canPublish = GsonUtil.json2Bean(rpc.getMessage(), RPCCanPublish.class);
                        if (canPublish.user_id == UserUtil.getTeacherId()) {
                            if (canPublish.canPublish) {
                                publishPlay();
                            } else {
                                ToastUtil.showToast("抱歉，您现在不能加入");
                            }
                        }
                    }
                    break;
                case ROOM_PER_OFF:
                    // Non-owners are told the owner has ended the discussion; confirming leaves
                    // the room.
                    if (mInfo.teacher_id != UserUtil.getTeacherId()) {
                        //如果不是所有者，得知讨论所有者已经关闭讨论
                        new AlertDialogWrapper(mActivity)
                                .single("发布者已经结束讨论")
                                .hideCancel()
                                .onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        back();
                                    }
                                });
                    }
                    break;
            }
        }
    };
}
