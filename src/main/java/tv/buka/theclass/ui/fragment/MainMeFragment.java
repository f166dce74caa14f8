/*
 * Builds the me tab from the frag_me layout. onLoadData fetches nothing, and onCreateSuccessView
 * hands the header and information areas to their two adapters and registers this fragment as the
 * click listener for three cards. onStart refreshes both adapters each time the fragment starts
 * again, activity results are passed on to the information adapter, and onClick opens the page
 * that matches the card.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.ui.adapter.MeHeadViewAdapter;
import tv.buka.theclass.ui.adapter.MeInformationAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;

/**
 * The "me" tab: the profile header, the teacher's own information, and the ways to the child's
 * page, the contacts and the settings.
 */
public class MainMeFragment extends SwitchStatusBarFrag implements View.OnClickListener {
    private MeHeadViewAdapter mHeadViewAdapter;
    private MeInformationAdapter mInformationAdapter;

    @Override
    protected int getBindRes() {
        return R.layout.frag_me;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // Nothing is fetched here; the content comes from the adapters created in
        // onCreateSuccessView.
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        // mView is the layout inflated from getBindRes; each adapter receives only the sub-view it
        // fills.
        mHeadViewAdapter = new MeHeadViewAdapter(mActivity, mView.findViewById(R.id.rl_head));
        mHeadViewAdapter.init(getString(R.string.me), false);
        mInformationAdapter = new MeInformationAdapter(mActivity, mView.findViewById(R.id.ll_information));
        mInformationAdapter.init();
        mView.findViewById(R.id.cv_baby).setOnClickListener(this);
        mView.findViewById(R.id.cv_contact).setOnClickListener(this);
        mView.findViewById(R.id.cv_setting).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows what the modify pages changed meanwhile.
        if (mHeadViewAdapter != null) {
            mHeadViewAdapter.notifyDataSetChanged();
            mInformationAdapter.setDataChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on onCreateSuccessView having run, since mInformationAdapter is only set there.
        mInformationAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each card opens its fragment in a new activity titled with the matching string; any
        // other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.cv_baby:
                UIUtil.gotoFragmentActivity(mActivity, null, MeBabyFrag.class, getString(R.string.me_baby));
                break;
            case R.id.cv_contact:
                UIUtil.gotoFragmentActivity(mActivity, null, MainContactFrag.class, getString(R.string.contact));
                break;
            case R.id.cv_setting:
                UIUtil.gotoFragmentActivity(mActivity, null, MeSettingFrag.class, getString(R.string.setting));
                break;
        }
    }
}
