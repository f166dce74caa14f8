/*
 * Lists schools matching a name key and an area. search and setAreaIdAndNotifyData store their
 * input and call refresh, which runs onLoadData again with both values sent as request parameters.
 * The loaded SelectDetailInfo list is shown as plain names in a ListView, and a tapped row opens
 * that school's pager through the same list index.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.protocol.QuerySchoolNameProtocol;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * The schools found by name and area inside MainSchoolFrag; a school opens its circle.
 */
public class SearchSchoolFrag extends BaseFragment<SelectDetailInfo> implements AdapterView.OnItemClickListener {
    /**
     * Null until search is first called.
     */
    private String mKey;
    /**
     * 0 for every area.
     */
    private int mAreaId;

    public void search(String key) {
        mKey = key;
        refresh();
    }

    public void setAreaIdAndNotifyData(int areaId) {
        mAreaId = areaId;
        refresh();
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // school/select.do also narrows by area_id and by a key in the school name.
        mData = new QuerySchoolNameProtocol() {
            @Override
            protected Map<String, String> getParams() {
                // getParams reads both fields at load time, so a refresh after search or an area
                // change sends the newest values; the base map is returned after the two entries
                // are added.
                put(ConstantUtil.AREA_ID, mAreaId);
                put(ConstantUtil.KEY, mKey);
                return super.getParams();
            }
        }.load();
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        List<String> names = new ArrayList<>();
        // Names keep the order of mData, so a list position maps straight back to the same
        // SelectDetailInfo in onItemClick.
        for (SelectDetailInfo school : mData) {
            names.add(school.school_name);
        }
        ListView listView = new ListView(mActivity);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2, for example, opens the third school, passing its school_id and using its
        // name as the page title.
        SelectDetailInfo school = mData.get(position);
        UIUtil.gotoPagerActivity(mActivity, school.school_id, MomentsSchoolPager.class, school.school_name);
    }
}
