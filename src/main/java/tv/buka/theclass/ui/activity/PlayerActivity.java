/*
 * Plays a video from the "url" intent extra in a CCPlayer view, with an overlay controller made of
 * a play/pause button, a seek bar scaled 0–1000 and a time label. The player is shrunk to 1×1
 * behind a loading view until onPrepared restores its full size, starts playback and begins a
 * progress loop. A Handler using this activity as its callback runs two messages. PROGRESS_CHANGED
 * re-posts itself every 100 ms, and AUTO_HIDE_CONTROLLER hides the controller 5000 ms after it is
 * shown. A playback error stops everything and shows a dialog that closes the screen, and the
 * volume keys adjust the music stream.
 */
package tv.buka.theclass.ui.activity;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.playersdk.CCPlayer;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;

public class PlayerActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    /**
     * Message code for hiding the controller, kept apart from PROGRESS_CHANGED, which is 0.
     */
    public static final int AUTO_HIDE_CONTROLLER = 101;
    public final static long AUTO_HIDE_CONTROLLER_TIME = 5000;// ms
    private static final int PROGRESS_CHANGED = 0;// seekBar改变进度
    private final String TAG = PlayerActivity.class.getSimpleName();

    private View mContainer;
    private SeekBar sb_process;
    private AudioManager mAudioService;

    private CCPlayer mVideoPlayer = null;
    /**
     * Follows the play/pause button state. Completion also sets it, so the next tap restarts
     * playback.
     */
    private boolean isPaused = false;
    /**
     * True from onPrepared until onError, and it guards user seeking.
     */
    private boolean isPrepared = false;

    private LinearLayout ll_controller;
    private Handler mHandler;
    private ImageButton ib_play;
    private TextView tv_played_time;
    private LinearLayout ll_container;
    private RelativeLayout rl_container_mp;
    private RelativeLayout rl_loading;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS_CHANGED:

                // This case runs only after onPrepared posts the first message, and onError
                // removes any pending one.
                int currentPosition = mVideoPlayer.getCurrentPosition();
                int progress = getProgress(currentPosition);
                sb_process.setProgress(progress);

                int bufferPercentage = mVideoPlayer.getBufferPercentage();
                // Scales the buffer percentage to the bar's maximum of 1000, so 45% becomes 450.
                sb_process.setSecondaryProgress(bufferPercentage * 10);

                int duration = mVideoPlayer.getDuration();
                setFormatTime(tv_played_time, currentPosition, duration);
                // Re-posting keeps the refresh looping every 100 ms until the message is removed.
                mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                break;
            case AUTO_HIDE_CONTROLLER:
                if (ll_controller.getVisibility() == View.VISIBLE) {
                    showController(false);
                }
                break;
        }
        // Every message is reported as handled.
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccplayer);

        ll_container = (LinearLayout) findViewById(R.id.rl_container_ccplayer);
        rl_container_mp = (RelativeLayout) findViewById(R.id.rl_container_mp);
        mVideoPlayer = (CCPlayer) findViewById(R.id.video_player);
        ib_play = (ImageButton) findViewById(R.id.ib_play);
        tv_played_time = (TextView) findViewById(R.id.tv_played_time);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        ll_controller = (LinearLayout) findViewById(R.id.ll_controller);
        sb_process = (SeekBar) findViewById(R.id.sb_process);
        mContainer = findViewById(R.id.fl_container_ccplayer);

        mAudioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The handler is created in onCreate, so it runs on the main thread's looper and its
        // messages can touch views.
        mHandler = new Handler(this);
        play(getIntent().getStringExtra("url"));

        // This maximum must match the 1000 used in getProgress and in the seek calculation.
        sb_process.setMax(1000);
        // Keeps the player hidden behind the loading view until onPrepared fires.
        showPlayerLoading();
    }

    private void play(String url) {
        mVideoPlayer.setVideoPath(url);
        mVideoPlayer.requestFocus();
        mVideoPlayer.start();
        mVideoPlayer.seekTo(0);
        bindVideoListener();
    }

    private void showController(boolean isShowController) {
        // The visibility is read before the pending hide is cancelled.
        int visibility = ll_controller.getVisibility();
        // Any pending hide is cancelled first, so showing restarts the 5000 ms countdown and
        // hiding leaves nothing queued.
        autoHideController(false);
        // The controller is hidden with INVISIBLE, which is the state the touch listener tests
        // for.
        if (!isShowController && visibility != View.INVISIBLE) {
            ll_controller.setVisibility(View.INVISIBLE);
        } else if (isShowController && visibility != View.VISIBLE) {
            ll_controller.setVisibility(View.VISIBLE);
            autoHideController(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Returning true keeps volume keys from reaching super.
                mAudioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioService.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                // All other keys keep their default handling.
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }


    private void bindVideoListener() {


        // 让控制器出现或隐藏
        mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // An invisible controller is shown and a visible one hidden. Returning false lets
                // the player view also receive the touch.
                showController(ll_controller.getVisibility() == View.INVISIBLE);
                return false;
            }
        });

        // 点击播放/暂停按钮
        ib_play.setOnClickListener(this);

        mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {


            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                // Stops playback and the progress loop so nothing reads the failed player.
                mVideoPlayer.stopPlayback();
                mHandler.removeMessages(PROGRESS_CHANGED);
                isPrepared = false;
                rl_loading.setVisibility(View.GONE);
                new AlertDialog.Builder(mActivity).setTitle("对不起").setMessage("频播放失败，请稍候重试").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mVideoPlayer.stopPlayback();
                        finish();
                    }
                }).setCancelable(false).show();
                // Returning false makes MediaPlayer also call the completion listener, which
                // resets the button icon and isPaused.
                return false;
            }
        });

        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                mVideoPlayer.start();
                isPrepared = true;
                // Restores the full size after the 1×1 set in showPlayerLoading.
                mVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                showController(true);
                rl_loading.setVisibility(View.GONE);
                ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);
                // Starts the self-repeating progress refresh.
                mHandler.sendEmptyMessage(PROGRESS_CHANGED);
            }
        });
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                ib_play.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
                isPaused = true;
            }
        });


        sb_process.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Bar updates from handleMessage also arrive here with fromUser false, and those
                // must not seek.
                if (fromUser) {
                    if (isPrepared) {
                        long duration = mVideoPlayer.getDuration();
                        // Example: progress 250 with a 120000 ms duration gives 30000 ms. A long
                        // is used so the product cannot overflow an int.
                        long newPosition = (progress * duration) / 1000L;
                        mVideoPlayer.seekTo((int) newPosition);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // No auto-hide while dragging; the timer restarts when the finger lifts.
                autoHideController(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoHideController(true);
            }
        });
    }


    private int getPortraitVideoHeight() {
        int screenWidth = UIUtil.getScreenWidth();
        return (int) (screenWidth / 16f * 9 + 0.5);
    }


    /**
     * 显示格式的时间
     */
    private void setFormatTime(TextView textView, int current, int total) {
        // Builds "current / total", with each part formatted by TimeUtil.getTimeForPlayer.
        String timeStr = TimeUtil.getTimeForPlayer(current);
        timeStr = timeStr + " / " + TimeUtil.getTimeForPlayer(total);
        textView.setText(timeStr);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play:
                // Cancelling and then re-posting makes the 5000 ms count from this tap.
                autoHideController(false);
                autoHideController(true);
                if (isPaused) { // -->继续播放
                    mVideoPlayer.start();
                    ib_play.setImageResource(R.mipmap.ic_pause_white_24dp);
                } else { // -->暂停播放
                    mVideoPlayer.pause();
                    ib_play.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
                }
                // isPaused follows the button taps; a video played to its end counts as paused.
                isPaused = !isPaused;
                break;
            default:
                break;
        }
    }

    private void autoHideController(boolean autoHide) {
        if (autoHide) {
            mHandler.sendEmptyMessageDelayed(AUTO_HIDE_CONTROLLER, AUTO_HIDE_CONTROLLER_TIME);
        } else {
            mHandler.removeMessages(AUTO_HIDE_CONTROLLER);
        }
    }


    @Override
    protected void onDestroy() {
        // The progress refresh reschedules itself, so it is removed with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private int getProgress(int currentPosition) {
        int duration = mVideoPlayer.getDuration();
        // Maps milliseconds to the 0–1000 bar: 30000 of 120000 ms gives 250. The product is a long,
        // as positions past about 36 minutes overflow an int.
        return (int) (currentPosition * 1000L / duration);
    }


    /**
     * 显示播放器缓冲动画
     */
    private void showPlayerLoading() {
        // 隐藏视频播放视图
        mVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
        showController(false);
        rl_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Casts the given object to String, so a non-String argument throws ClassCastException.
     */
    public static String getExtraData(Object url) {
        return (String) url;
    }
}
