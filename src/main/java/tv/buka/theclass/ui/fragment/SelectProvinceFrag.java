package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import tv.buka.theclass.bean.RxInfo;

/**
 * Picks a province, posted as RxInfo 107 with the CommonInfo before the screen closes.
 */
public class SelectProvinceFrag extends SelectAreaFragment {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        post(RxInfo.EVENT_107, mData.get(position));
    }
}
