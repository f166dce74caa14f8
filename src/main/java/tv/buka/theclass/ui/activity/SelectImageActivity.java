package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.fragment.SelectImageBucketFrag;

/**
 * Picks images for a post: the album list first, then an album's images. The fragments set the
 * result code (201 album, 202 camera) and finish it.
 */
public class SelectImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        if (savedInstanceState == null) {
            redirectTo(new SelectImageBucketFrag(), false);
        }
    }

    /**
     * Shows fragment in place of the current one; with addToBackStack, back returns to that one.
     */
    public void redirectTo(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
