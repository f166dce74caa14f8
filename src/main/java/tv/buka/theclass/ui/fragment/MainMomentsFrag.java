/*
 * Shows the class moments screen: a two-page pager with matching tabs, a title naming the current
 * class, a line of scrolling advert titles and a menu for publishing. onLoadData fetches the
 * teacher's class records, then onCreateSuccessView stores the first one and builds the title bar
 * before the pager, tabs and adverts. Tapping the title reloads the classes into a drop-down list,
 * and picking one stores it, retitles the bar and refreshes the pages. Publishing screens are
 * started with request code 206, and a matching OK result also refreshes the pages.
 */
package tv.buka.theclass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.PublishInfo;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.AdInfo;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.protocol.QueryTeacherInfoProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.MemberTalkPostActivity;
import tv.buka.theclass.ui.activity.PublishActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.adapter.MomentsPagerAdapter;
import tv.buka.theclass.ui.adapter.SelectClassAdapter;
import tv.buka.theclass.ui.pager.SelectIdentityPager;
import tv.buka.theclass.ui.widget.AutoScrollTextView;
import tv.buka.theclass.ui.widget.CircularProgress;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.QuickOptionDialog;
import tv.buka.theclass.ui.widget.ToolbarWrapper;
import tv.buka.theclass.ui.widget.divider.DividerItemDecoration;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;
import tv.buka.theclass.ui.widget.tablayout.CustomTabEntity;
import tv.buka.theclass.ui.widget.tablayout.OnTabSelectListener;
import tv.buka.theclass.ui.widget.tablayout.TabEntity;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

@SuppressWarnings("unchecked")
public class MainMomentsFrag extends SwitchStatusBarFrag<TeacherAbout> {
    @Bind(R.id.tv_title_bar)
    TextView tvTitleView;
    @Bind(R.id.pg_select_class)
    CircularProgress pgSelectClass;
    @Bind(R.id.vp)
    ViewPager viewpager;
    @Bind(R.id.rl_titlebar)
    View titlebar;
    @Bind(R.id.text_switcher)
    AutoScrollTextView mScrollText;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * Created by initDialog during initTitleBar, which also gives tvRight the click that shows it,
     * so the dialog exists before any tap.
     */
    private QuickOptionDialog mDialog;
    private MomentsPagerAdapter mAdapter;
    /**
     * Adverts from the last load. The scrolling text shows their titles in this same order, so a
     * clicked text position indexes straight into this list.
     */
    private List<AdInfo> mAdList = new ArrayList<>();
    /**
     * Set once the adverts come back empty or the 15 second display has run out. After that,
     * selecting page 0 no longer brings the scrolling text back.
     */
    private boolean isHide;
    /**
     * Mode passed to PublishActivity by goPublish. Both page selection and the quick option clicks
     * overwrite it.
     */
    private int mPublishMode = PublishActivity.MODE_MOMENTING;
    private QueryTeacherInfoProtocol mQueryTeacherInfoProtocol;
    private SelectClassAdapter selectClassAdapter;
    /**
     * Built once by initSelectViewAndAdapter and reused as the content of each new popup window.
     */
    RecyclerView rvSelectClass;
    PopupWindow popupWindow;
    /**
     * Bound to the looper of the thread that creates the fragment, so the timer thread sends
     * message 101 here instead of touching the view itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // The hide is recorded before the view changes, which keeps a later page
                    // change from showing the text again.
                    isHide = true;
                    try {
                        mScrollText.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // Blocking load whose list check turns into the LoadResult that decides whether the
        // success view is built.
        mData = new QueryTeacherInfoProtocol().load();

        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        // Only the first record is stored here. A null or empty list skips the save.
        if (mData != null && mData.size() > 0) {
            UserUtil.saveTeacherAbout(mData.get(0));
        }

        // The title bar is built first: it creates mDialog and sets tvTitleView's listener before
        // initView runs showClassList(false), which sets the title's down arrow.
        initTitleBar();
        initView();
        return mView;
    }


    @Override
    protected int getBindRes() {
        return R.layout.fragment_main_moments;
    }

    private void initView() {
        // Closing at start only sets the title's arrow, because no popup exists yet.
        showClassList(false);

        mAdapter = new MomentsPagerAdapter(mActivity);
        viewpager.setAdapter(mAdapter);


        // The two tabs match the two pager pages. Tab and page selection update each other through
        // the two listeners below.
        ArrayList<CustomTabEntity> tabDatas = new ArrayList<>();
        tabDatas.add(new TabEntity("全部"));
        tabDatas.add(new TabEntity("班圈"));
        tabLayout.setTabData(tabDatas);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // tvRight, which opens the publish menu, is shown on every page except index 1.
                UIUtil.setViewVisibility(tvRight, position != 1);
                // Page 0 uses moments mode and shows the scrolling text unless it has been hidden
                // for good. Any other page hides the text and clears the mode to 0.
                switch (position) {
                    case 0:
                        mPublishMode = PublishActivity.MODE_MOMENTING;
                        if (!isHide) {
                            mScrollText.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        mScrollText.setVisibility(View.GONE);
                        mPublishMode = 0;
                        break;
                }
            }
        });

        // Kept hidden until the adverts arrive with at least one entry.
        mScrollText.setVisibility(View.GONE);
        // The callback for the type 5 advert request replaces mAdList, so a repeated call does not
        // keep old entries.
        new AdverProtocol().asType(5).execute(new Action1<List<AdInfo>>() {
            @Override
            public void call(List<AdInfo> adInfos) {
                mAdList.clear();
                mAdList.addAll(adInfos);
                // An empty result marks the text as hidden, so page changes never show it.
                if (mAdList.size() < 1) {
                    isHide = true;
                    return;
                }
                ArrayList<String> list = new ArrayList<String>();
                for (AdInfo adInfo : mAdList) {
                    list.add(adInfo.ad_title);
                }

                if (list.size() > 0) {
                    mScrollText.setVisibility(View.VISIBLE);
                    mScrollText.setTextList(list);
                    // 开始滚动
                    mScrollText.startAutoScroll();
                    // 设置点击事件
                    mScrollText.setOnItemClickListener(
                            new AutoScrollTextView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // position indexes mAdList, which has the same order as the
                                    // title list. Click type 1 opens the content as a URL only
                                    // when it is non-empty. Type 2 shows the content as a single
                                    // image. Other types do nothing.
                                    if (mAdList.get(position).ad_click_type == 1) {
                                        if (!StringUtil.isEquals("", mAdList.get(position).ad_click_content)) {
                                            Intent intent = new Intent(mActivity, WebActivity.class);
                                            intent.putExtra("title", mAdList.get(position).ad_title);
                                            intent.putExtra("url", mAdList.get(position).ad_click_content);
                                            startActivity(intent);
                                        }
                                    } else if (mAdList.get(position).ad_click_type == 2) {
                                        ArrayList<String> arrayList = new ArrayList<>();
                                        arrayList.add(mAdList.get(position).ad_click_content);
                                        ImageViewerInfo imageViewerInfo = new ImageViewerInfo(0, arrayList, 0);
                                        Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                                        intent.putExtra("isSee", true);
                                        intent.putExtra("bundle", imageViewerInfo);

                                        UIUtil.startActivity(mActivity, intent, null);

                                    }

                                }
                            }
                    );
                    // 15 秒后隐藏滚动文字
                    final Timer timer = new Timer();
                    // The task runs once on the timer's own thread. It hands the hide to handler
                    // as message 101, then cancels the timer so that its thread can end.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(101);
                            timer.cancel();
                        }
                    }, 15000);
                }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Reads the first class record loaded by onLoadData.
        final TeacherAbout data = mData.get(0);
        mActivity.initToolbar(titlebar);
        initDialog();
        ToolbarWrapper tw = mActivity.getToolbarWrapper();
        tw.setLeft(R.mipmap.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.gotoPagerActivity(mActivity, true, SelectIdentityPager.class, UIUtil.getString(R.string.select_identity));
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
            }
        });
        // The right toolbar icon gets no listener here. The publish menu opens from tvRight
        // instead.
        tw.setRight(R.mipmap.edit, null);

        tvTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClass(v);
            }
        });
        // The title is grade_name and class_num joined by + and formatted with the class suffix.
        // onSelectClassItemClick builds the same text for a newly chosen class.
        tvTitleView.setText(String.format("%s班", data.grade_name + data.class_num));
        UserUtil.saveTeacherAbout(data);
    }

    private void onSelectClass(View view) {
        // The spinner stays up until one of the two callbacks below hides it.
        UIUtil.setViewVisibility(pgSelectClass, true);
        // The protocol is created on the first tap and reused for every later one.
        if (mQueryTeacherInfoProtocol == null) {
            mQueryTeacherInfoProtocol = new QueryTeacherInfoProtocol();
        }
        mQueryTeacherInfoProtocol.execute(new Action1<List<TeacherAbout>>() {
            @Override
            public void call(List<TeacherAbout> teacherAbouts) {

                UIUtil.setViewVisibility(pgSelectClass, false);
                // The list must be built before showClassList(true), because the popup wraps
                // rvSelectClass, which exists only after the first successful load.
                initSelectViewAndAdapter(teacherAbouts);
                showClassList(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                UIUtil.setViewVisibility(pgSelectClass, false);
                ToastUtil.showToast(throwable);
            }
        });
    }


    /**
     * The adapter and RecyclerView are built once. Later calls only replace the adapter data. The
     * click listener looks positions up in the adapter's current list.
     */
    private void initSelectViewAndAdapter(final List<TeacherAbout> teacherAbouts) {
        if (selectClassAdapter == null) {
            selectClassAdapter = new SelectClassAdapter(mActivity, teacherAbouts);
            selectClassAdapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Reads through getData so that positions still match after later calls
                    // replace the list.
                    onSelectClassItemClick(selectClassAdapter.getData().get(position));
                }
            });
            if (rvSelectClass == null) {
                rvSelectClass = ViewUtil.getRecyclerView(selectClassAdapter);
                // Layout animation is switched off so the items are not animated each time the
                // popup opens.
                rvSelectClass.setLayoutAnimation(null);
                DividerItemDecoration decoration = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL,
                        UIUtil.getDrawable(R.drawable.divider_grey));
                rvSelectClass.addItemDecoration(decoration);
            }
        } else {
            selectClassAdapter.setDataAndNotifyDataSetChanged(teacherAbouts);
        }
    }


    private void onSelectClassItemClick(final TeacherAbout data) {
        // The chosen record becomes the stored class. Then the popup closes and the pager reloads
        // its pages.
        UserUtil.saveTeacherAbout(data);
        tvTitleView.setText(String.format("%s班", data.grade_name + data.class_num));
        showClassList(false);
        mAdapter.updatePagerData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 206 is the request code for both the PublishActivity and the MemberTalkPostActivity
        // starts. Cancelled results leave the pages as they are.
        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            //刷新数据
            mAdapter.updatePagerData();
        }
    }

    private void showClassList(boolean show) {
        if (show) {
            // A new focusable window is made for each opening. It uses the shared rvSelectClass as
            // content, fills the width, wraps its height and drops below the title bar.
            popupWindow = new PopupWindow(rvSelectClass, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(UIUtil.dip2px(2));
            }
            // Any dismissal, including an outside touch, resets the popup state, the arrow and the
            // background dim. When the delayed dismiss below fires this listener, it posts one
            // more delayed run, which finds popupWindow already null and ends.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showClassList(false);
                    UIUtil.showBgDim(getActivity(), false);
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
            popupWindow.showAsDropDown(titlebar);
            UIUtil.showBgDim(getActivity(), true);
        } else {
            if (popupWindow != null) {
                // Closing waits 130 ms and then checks popupWindow again, since another close may
                // have cleared it in the meantime.
                UIUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                    }
                }, 130);
            }
        }
        // Runs in both branches, so the arrow points up while the list is being opened and down
        // otherwise.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvTitleView,
                0, 0, show ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
    }

    private void initDialog() {
        mDialog = new QuickOptionDialog(mActivity);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOptionHide(false);
        // The three option labels are set in the dialog's order. Clicks come back to
        // onQuickOptionClickThis by view id.
        mDialog.setOptionText("发作业", UIUtil.getString(R.string.num_person_speak), UIUtil.getString(R.string.post_text));
        mDialog.setOnQuickOptionFormClickListener(new QuickOptionDialog.OnQuickOptionFormClick() {
            @Override
            public void onQuickOptionClick(View v) {
                onQuickOptionClickThis(v);
            }
        });
    }

    private void onQuickOptionClickThis(View v) {
        // num_per_speak and tv_select set MODE_HOME_WORK and MODE_MOMENTING right before
        // goPublish. tv_photograph opens MemberTalkPostActivity instead. All three use request
        // code 206, and ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.num_per_speak:
                mPublishMode = PublishActivity.MODE_HOME_WORK;
                goPublish();
                break;
            case R.id.tv_photograph:
                startActivityForResult(new Intent(mActivity, MemberTalkPostActivity.class), 206);
                break;
            case R.id.tv_select:
                mPublishMode = PublishActivity.MODE_MOMENTING;
                goPublish();
                break;
        }
    }

    private void goPublish() {
        Intent intent = new Intent(mActivity, PublishActivity.class);
        // The current mode is wrapped in PublishInfo under the "bundle" key. The 206 result is
        // handled in onActivityResult.
        intent.putExtra("bundle", new PublishInfo(mPublishMode));
         LogUtil.d(TAG, "mPublishMode = " + mPublishMode);
        startActivityForResult(intent, 206);
    }


}
