/*
 * Robolectric tests of a principal account's school screens. The first test seeds eleven
 * recommended posts for the principal's school. It then checks the school-circle tab's own and
 * ranked school rows, deletes a post in the opened circle and pulls in the next page, then fills a
 * pinned school's empty circle by refreshing once a post there exists. The second walks the
 * explore tab's filters, province through the title bar's picker, sub-area through a popup list,
 * then a name search, each narrowing the school list. rows reads names and ranks from row views,
 * schools reads the list adapter's items and province drives the picker screen.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.protocol.CreateClassProtocol;
import tv.buka.theclass.protocol.LoginProtocol;
import tv.buka.theclass.protocol.PublishProtocol;
import tv.buka.theclass.protocol.QueryTeacherInfoProtocol;
import tv.buka.theclass.protocol.RecommendProtocol;
import tv.buka.theclass.ui.activity.FragActivity;
import tv.buka.theclass.ui.activity.PagerActivity;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.buka.theclass.ui.MomentsTest.expect;
import static tv.buka.theclass.ui.MomentsTest.text;

public class SchoolTest extends ScreenTest {

    @Test
    public void schoolCircleTabListsOwnAndPinnedSchoolsAndOpensAPagedCircle() throws Throwable {
        call(new LoginProtocol("13900000001", "123456"));
        createClass();
        // A principal never picks a class, so the app keeps no school id of theirs.
        SharedUtil.remove(ConstantUtil.SCHOOL_ID);
        // Eleven recommended posts: the circle's first page holds ten, which leaves one to be
        // loaded after a delete.
        for (int i = 0; i < 11; i++) {
            call(new RecommendProtocol(call(new PublishProtocol("post " + i, null)).posts_id));
        }
        Activity main = startLoggedIn("13900000001", "123456");
        // The ranked list is filled later than the screen opens, so the asserts wait for its first
        // child.
        until(() -> main.findViewById(R.id.ll_top_schools) != null
                && ((ViewGroup) main.findViewById(R.id.ll_top_schools)).getChildCount() > 0);
        ViewGroup mine = main.findViewById(R.id.ll_my_schools), top = main.findViewById(R.id.ll_top_schools);
        assertEquals("[海淀实验小学]", rows(mine).toString());
        // Only the ranked list shows rank numbers, each before its name as rows builds it.
        assertEquals("[1 海淀实验小学, 2 深圳外国语学校, 3 广州第六中学, 4 广州第二中学, 5 广州执信中学]", rows(top).toString());

        mine.getChildAt(1).performClick();
        Activity circle = awaitNext();
        assertTrue(String.valueOf(circle), circle instanceof PagerActivity);
        until(() -> circle.findViewById(R.id.recycler_view) != null);
        RecyclerView rv = circle.findViewById(R.id.recycler_view);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("校园头条 2 条", ((TextView) circle.findViewById(R.id.tv_headline)).getText().toString());

        // Lets the list bind its rows so a view holder for position 0 exists.
        run(300);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_other).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // For this post the menu hides option1 and offers only delete in its single slot; deleting
        // needs a second confirmation.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_option1).getVisibility());
        TextView single = menu.findViewById(R.id.tv_single);
        assertEquals("删除", single.getText().toString());
        single.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        until(() -> rv.getAdapter().getItemCount() == 9);
        assertEquals(9, rv.getAdapter().getItemCount());

        // Scrolling to the last row and pulling up with -1 loads the next page: the eleventh post
        // brings the count back to ten.
        rv.scrollToPosition(8);
        run(300);
        pull(rv, -1);
        until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(10, rv.getAdapter().getItemCount());

        top.getChildAt(3).performClick(); // a pinned school with no posts yet
        Activity pinned = awaitNext();
        until(() -> pinned.findViewById(R.id.recycler_view) != null);
        RecyclerView none = pinned.findViewById(R.id.recycler_view);
        expect("暂无数据", () -> text(none, 0, View.NO_ID));
        // A second class is created and its id, the second entry of the teacher info, is saved as
        // current so the next post belongs to it.
        call(new CreateClassProtocol("http://m.school-service.example/file/posts/cover.png", 3, 4, 1));
        UserUtil.saveClassId(call(new QueryTeacherInfoProtocol()).get(1).class_id);
        call(new RecommendProtocol(call(new PublishProtocol("深圳的帖子", null)).posts_id));
        // Pulling down with 1 refreshes the empty circle, which then shows the new post.
        pull(none, 1);
        expect("深圳的帖子", () -> text(none, 0, R.id.tv_content));
    }

    @Test
    public void exploreTabNarrowsSchoolsByProvinceSubAreaAndName() throws Throwable {
        Activity main = startLoggedIn("13900000001", "123456");
        // With no filter set, the explore tab lists seven schools.
        main.findViewById(R.id.rb_school).performClick();
        until(() -> schools(main).size() == 7);
        assertEquals(7, schools(main).size());

        // Choosing a sub-area before a province only shows a toast asking for a province first.
        main.findViewById(R.id.tv_area_bar).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        // The explore tab's own title bar, whichever tab set up its bar last.
        TextView right = ((View) main.findViewById(R.id.tv_area_bar).getParent().getParent()).findViewById(R.id.tv_right);
        // Picking province row 1 shows its name on the title button and narrows the list to five
        // schools.
        assertEquals("广东省", province(right, 1));
        assertEquals("广东省", right.getText().toString());
        until(() -> schools(main).size() == 5);
        assertEquals("[深圳外国语学校, 广州执信中学, 广州第六中学, 广州铁一中学, 广州第二中学]", schools(main).toString());

        TextView areaBar = main.findViewById(R.id.tv_area_bar);
        areaBar.performClick();
        // The sub-area list is a popup whose content view is a RecyclerView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView areas = (RecyclerView) popup.getContentView();
        // Waits for both sub-area rows and for the first row to be bound before reading it.
        until(() -> areas.getAdapter().getItemCount() == 2 && areas.findViewHolderForAdapterPosition(0) != null);
        assertEquals("广州市", ((TextView) areas.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Picking a sub-area puts its name on the bar and narrows the list to four schools.
        areas.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("广州市", areaBar.getText().toString());
        until(() -> schools(main).size() == 4);
        assertEquals(4, schools(main).size());

        ((TextView) main.findViewById(R.id.et_search)).setText("执信");
        until(() -> schools(main).size() == 1);
        assertEquals("[广州执信中学]", schools(main).toString());

        province(right, 0); // another province: no sub-area of the old one stays on the bar
        // The bar falls back to the all-areas label.
        assertEquals(UIUtil.getString(R.string.area_all), areaBar.getText().toString());
    }

    /** Opens the province picker from the title bar's button, picks row i and returns its name. */
    private static String province(TextView right, int i) throws Exception {
        right.performClick();
        Activity provinces = awaitNext();
        assertTrue(String.valueOf(provinces), provinces instanceof FragActivity);
        until(() -> find(provinces.getWindow().getDecorView(), ListView.class) != null);
        ListView list = find(provinces.getWindow().getDecorView(), ListView.class);
        // Clicks position i with a null view; the picker must finish itself after the pick.
        list.performItemClick(null, i, i);
        assertTrue(provinces.isFinishing());
        // The name comes from the adapter item at i, the same row that was clicked.
        return String.valueOf(list.getAdapter().getItem(i));
    }

    /** The school rows of a list: the name, after its rank where one shows. */
    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a name view are skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                TextView rank = list.getChildAt(i).findViewById(R.id.tv_ranking);
                // The rank and a space come first only when the rank view is visible.
                rows.add((rank.getVisibility() == View.VISIBLE ? rank.getText() + " " : "") + name.getText());
            }
        }
        return rows;
    }
    /** The names the explore tab's school list shows. */
    private static List<String> schools(Activity main) {
        List<String> names = new ArrayList<>();
        // Before the tab builds its fragment there is no list, and the result is empty so polling
        // callers simply try again.
        View frag = main.findViewById(R.id.fragment);
        ListView list = frag == null ? null : find(frag, ListView.class);
        // Reads adapter items rather than child views, so rows not laid out still count.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }
}
