/*
 * Runs the school search screen, whose results are shown by a child SearchSchoolFrag. Edits to the
 * search field go through a subject that waits for 500 ms of quiet, then pass the field's text to
 * the child as a key. An EventBus event carrying the chosen area sets the title bar label, resets
 * the area bar and stores the area id. The area bar then opens a popup of that area's sub-areas
 * and sends the picked id to the child. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package tv.buka.theclass.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import tv.buka.theclass.R;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.ui.adapter.AreaPopupWindowAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 描述：探校界面
 */
public class MainSchoolFrag extends SwitchStatusBarFrag {
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.tv_area_bar)
    TextView tvAreaBar;
    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Null until init runs from onCreateSuccessView, so edits made before then are dropped by
     * afterTextChanged.
     */
    private PublishSubject<Editable> mPublishSubject;
    private AreaPopupWindowAdapter mAreaPopupWindowAdapter;
    private SearchSchoolFrag mSearchSchoolFrag;

    /**
     * Stays 0 until an area event arrives, and selectArea treats 0 as no area chosen yet.
     */
    private int mAreaId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_main_school;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // There is nothing to fetch, so the pager always reports success and goes straight on to
        // onCreateSuccessView.
        return LoadingPager.LoadResult.LOAD_SUCCESS;
    }

    @Override
    protected View onCreateSuccessView() {
        init();
        return mView;
    }

    private void init() {
        mPublishSubject = PublishSubject.create();
        // Only the last edit in a 500 ms quiet spell gets through. For example, typing three
        // letters within 300 ms gives one search, 500 ms after the last letter. debounce emits on
        // a computation thread by default, so observeOn brings the call back to the main thread
        // for the UI.
        mPublishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Editable>() {
                    @Override
                    public void call(Editable editable) {
                        // The Editable passed in is not used; the key is read fresh from
                        // et_search.
                        onSearchInputTextChangedAfter500ms(editable);
                    }
                });
        initView();
    }

    private void initView() {
        mActivity.initToolbar(rlTitlebar, UIUtil.getString(R.string.school), false);
        // The child comes from the fragment declared in this layout under R.id.fragment, and the
        // cast assumes it is a SearchSchoolFrag.
        mSearchSchoolFrag = (SearchSchoolFrag) getChildFragmentManager().findFragmentById(R.id.fragment);
        mActivity.getToolbarWrapper().setRight("选择地区", R.mipmap.arrow_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.gotoFragmentActivity(mActivity,null, SelectProvinceFrag.class,"选择省份");
            }
        });
    }

    /**
     * Only EVENT_107 is handled, and its data is cast to CommonInfo. A name that starts with 新疆 is
     * cut down to those two characters before it is shown. The area bar goes back to the all-areas
     * text, because the earlier sub-area no longer applies.
     */
    @Subscribe
    public void onEvent(RxInfo info){
        if (info.getType() == RxInfo.EVENT_107){
            CommonInfo commonInfo = (CommonInfo) info.getData();
            if (StringUtil.startWith(commonInfo.name,"新疆")){
                commonInfo.name = "新疆";
            }
            // The other school tab may have set up the shared title bar after this one, so the
            // name goes to this tab's own bar.
            mActivity.initToolbar(rlTitlebar);
            mActivity.getToolbarWrapper().setRight(commonInfo.name);
            tvAreaBar.setText(R.string.area_all);
            mAreaId=commonInfo.id;
            mSearchSchoolFrag.setAreaIdAndNotifyData(mAreaId);
        }
    }

    @OnClick({
            R.id.tv_area_bar,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area_bar:
                selectArea();
                break;
            default:
                break;
        }
    }


    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable et) {
        // The guard covers edits that fire before init has created the subject.
        if (mPublishSubject != null) mPublishSubject.onNext(et);
    }

    private void onSearchInputTextChangedAfter500ms(Editable editable) {
        String key = StringUtil.getTvString(et_search);
        mSearchSchoolFrag.search(key);
    }

    /**
     * With no area id it shows a toast and nothing opens. Otherwise the arrow flips up, the
     * keyboard is hidden and the popup opens for that id.
     */
    private void selectArea() {
        if (mAreaId == 0) {
            ToastUtil.showToast(R.string.please_select_area);
        } else {
            turnArrow(true);
            showPopupWindow(mAreaId);
        }
    }

    /**
     * Hides the soft keyboard on every call, both when the popup opens and when it closes.
     */
    private void turnArrow(boolean isUp) {
        int res = isUp ? R.mipmap.arrow_up : R.mipmap.arrow_down;
        ViewUtil.setTextViewDrawableLeft(tvAreaBar, res);
        UIUtil.hideInputMethod(et_search);
    }

    /**
     * A new adapter is built each time the popup is shown.
     */
    private void showPopupWindow(int areaId) {
        mAreaPopupWindowAdapter = new AreaPopupWindowAdapter(mActivity, areaId);
        mAreaPopupWindowAdapter.setOnDismissListener(new Action1<String>() {
            @Override
            public void call(String areaName) {
                // An empty name leaves the current bar text as it is, but the arrow still turns
                // back down.
                if (!StringUtil.isEmpty(areaName)) tvAreaBar.setText(areaName);
                turnArrow(false);
            }
        });

        mAreaPopupWindowAdapter.setOnItemClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer id) {
                // The picked id goes only to the child; mAreaId keeps the event's area, so the
                // next popup lists the same area again.
                mSearchSchoolFrag.setAreaIdAndNotifyData(id);
            }
        });
        mAreaPopupWindowAdapter.show(tvAreaBar);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
