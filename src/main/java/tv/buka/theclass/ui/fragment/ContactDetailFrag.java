/*
 * Loads the contacts of one class, whose id arrives in mExtraData, and shows them in a
 * RecyclerView, or a text message when there are none. The load in onLoadData also posts a task
 * that adds a toolbar "more" button when the user is the class owner as teacher, and that button
 * opens ContactAddUserPager. The fragment is registered with RxBus from onCreate to onDestroy and
 * reloads whenever it receives an EVENT_105.
 */
package tv.buka.theclass.ui.fragment;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.ContactClassInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.QueryContactDetailProtocol;
import tv.buka.theclass.ui.adapter.ContactDetailAdapter;
import tv.buka.theclass.ui.pager.ContactAddUserPager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactDetailFrag extends BaseFragment
{
    ContactClassInfo mData;

    @Override
    protected LoadingPager.LoadResult onLoadData()
    {
        // load() runs synchronously here and may leave mData null, which is why the posted task
        // checks for null.
        mData = new QueryContactDetailProtocol(getExtraData(mExtraData)).load();
        UIUtil.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 如果是老师，则显示添加用户按钮
                if (mData != null && mData.class_id != null
                        && UserUtil.isOwnerTeacher(mData.class_id.class_owner_id))
                    mActivity.getToolbarWrapper().setRight(R.mipmap.more, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            onMoreClick(v);
                        }
                    });
            }
        });
        // check(mData) decides whether the success view or another state is shown.
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView()
    {
        // The list comes from contact_list of the data loaded above.
        return ViewUtil.getRecyclerView(new ContactDetailAdapter(mActivity, mData.contact_list));
    }

    @Override
    protected View getEmptyView()
    {
        return ViewUtil.getTextView(mActivity, "还没有通讯录成员", true);
    }

    private void onMoreClick(View v)
    {
        UIUtil.gotoPagerActivity(mActivity, mExtraData, ContactAddUserPager.class, UIUtil.getString(R.string.add_to_contact));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy so events stop reaching a
        // destroyed fragment.
        RxBus.register(this);
    }

    @Override
    public void onDestroy()
    {
        RxBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RxInfo info)
    {
        if (info.getType() == RxInfo.EVENT_105)
        {
            refresh();
        }
    }

    public static int getExtraData(Object classId)
    {
        // Unboxes the extra as an Integer; a null value throws NullPointerException and a
        // non-Integer value throws ClassCastException.
        return (int) classId;
    }
}
