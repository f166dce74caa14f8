package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.AreaProtocol;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * Picks an area: a province, then one of its districts, which is posted as RxInfo 100 with the
 * CommonInfo before the screen closes.
 */
public class SelectAreaFragment extends BaseFragment<CommonInfo> implements AdapterView.OnItemClickListener {
    /**
     * 0 while the provinces show, then the province whose districts show.
     */
    private int mProvinceId;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = new AreaProtocol(mProvinceId).load();
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        List<String> names = new ArrayList<>();
        for (CommonInfo area : mData) {
            names.add(area.name);
        }
        ListView listView = new ListView(mActivity);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mProvinceId == 0) {
            mProvinceId = mData.get(position).id;
            refresh();
        } else {
            post(RxInfo.EVENT_100, mData.get(position));
        }
    }

    /**
     * Hands the picked area to the screen that opened this one and closes.
     */
    protected void post(int type, CommonInfo area) {
        RxBus.post(new RxInfo().setType(type).setData(area));
        mActivity.finish();
    }
}
