/*
 * Checks the shared UI base classes on an activity built by Robolectric. The pager's check maps
 * null to error, an empty collection to empty and anything else to success. A pager whose first
 * load fails shows a retry button, and its reload runs off the main thread. A fragment whose load
 * returns null still shows its success view. The option dialog refuses to confirm until an option
 * is picked. await idles the main looper between checks, so work posted to it runs.
 */
package tv.buka.theclass.base;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.buka.theclass.R;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.LoadingPager.LoadResult;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseUiTest {
    /**
     * setUp rebuilds this before each test, so pagers and dialogs never share an activity across
     * tests.
     */
    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Fails its first load off the main thread, then succeeds with a "ok" TextView. */
    static class FlakyPager extends BasePager<String> {
        /**
         * Counts calls to load. The first call yields the error result and every later one
         * succeeds, so one retry leaves it at 2.
         */
        int loads;
        /**
         * Any load that ran on the main thread sets this, and the OR keeps it true after that.
         */
        boolean loadedOnMainThread;

        FlakyPager(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected LoadResult load() {
            loadedOnMainThread |= UIUtil.isRunInMainThread();
            // mData is null on the first call, which check turns into LOAD_ERROR, and "ok" on
            // later calls, which gives LOAD_SUCCESS.
            mData = ++loads == 1 ? null : "ok";
            return check(mData);
        }

        @Override
        protected View getSuccessView() {
            TextView tv = new TextView(mActivity);
            tv.setText(mData);
            return tv;
        }
    }

    /**
     * Public and static with an implicit no-argument constructor, as Android needs to recreate a
     * fragment. The case under test is onLoadData returning null.
     */
    public static class NullResultFrag extends BaseFragment<String> {
        @Override
        protected LoadResult onLoadData() {
            return null;
        }

        @Override
        protected View onCreateSuccessView() {
            TextView tv = new TextView(mActivity);
            tv.setText("grid");
            return tv;
        }
    }

    /**
     * Polls up to 500 times, about five seconds with the 10 ms sleeps, and idles the main looper
     * each round so work posted to it runs. The final assertTrue fails the test if the condition
     * never held.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of continuing the loop.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean shows(View root, String text) {
        // Only the first child is examined, and root must be a ViewGroup or the cast fails.
        View child = ((ViewGroup) root).getChildAt(0);
        return child instanceof TextView && text.equals(((TextView) child).getText().toString());
    }

    @Test
    public void checkTellsErrorEmptyAndSuccessApart() {
        FlakyPager pager = new FlakyPager(activity);
        assertEquals(LoadResult.LOAD_ERROR, pager.check(null));
        // Only an empty collection counts as empty; an empty string is still a success.
        assertEquals(LoadResult.LOAD_EMPTY, pager.check(new ArrayList<>()));
        assertEquals(LoadResult.LOAD_SUCCESS, pager.check(Collections.singletonList(1)));
        assertEquals(LoadResult.LOAD_SUCCESS, pager.check(""));
    }

    @Test
    public void failedLoadShowsErrorAndRetryShowsSuccess() {
        FlakyPager pager = new FlakyPager(activity);
        pager.show();
        View root = pager.getView();
        // The retry button appearing shows that the failed first load has switched the pager to
        // its error view.
        await(() -> root.findViewById(R.id.btn_retry) != null);

        root.findViewById(R.id.btn_retry).performClick();
        await(() -> shows(root, "ok"));
        // Two loads in total: the failed first one and the reload triggered by retry.
        assertEquals(2, pager.loads);
        assertFalse(pager.loadedOnMainThread);
    }

    @Test
    public void fragmentShowsSuccessViewForNullResult() {
        NullResultFrag frag = new NullResultFrag();
        // commitNow attaches the fragment synchronously, so its view exists before await starts
        // polling it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        await(() -> shows(frag.getView(), "grid"));
    }

    @Test
    public void dialogRefusesSureWithoutAPickedOption() {
        List<Integer> picked = new ArrayList<>();
        // The test relies on this chain having shown the dialog, which getLatestDialog then
        // returns.
        new AlertDialogWrapper(activity).option1("A").option2("B").onSure(picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming with nothing picked keeps the dialog open, calls no callback and shows a
        // toast prompt.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(picked.isEmpty());
        assertEquals("请至少选择一个选项", ShadowToast.getTextOfLatestToast());

        // After option 2 is picked, confirming passes 2 to the callback and dismisses the dialog.
        dialog.findViewById(R.id.tv_option2).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(2), picked);
    }
}
