/*
 * Screen tests of the contacts flow, run under Robolectric. Each test registers a teacher and
 * creates classes and contacts through server protocols. It then drives the class list, a class's
 * member screen, the add-parent form and the contact detail page, and checks both the rows and
 * what the server reports afterwards. Rows are looked up by adapter position among the views the
 * RecyclerView has laid out, so the tests wait for a row to be non-null before reading it.
 */
package tv.buka.theclass.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.ScreenTest;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.protocol.ContactAddUserProtocol;
import tv.buka.theclass.protocol.ContactInviteProtocol;
import tv.buka.theclass.protocol.QueryContactDetailProtocol;
import tv.buka.theclass.protocol.QueryTeacherInfoProtocol;
import tv.buka.theclass.utils.UIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ContactTest extends ScreenTest {
    /**
     * Used both to register and to log in again through contacts(), so the two must match.
     */
    private static final String PWD = "123456";

    @Test
    public void myClassesAreListedAndAPullRefreshesThem() throws Throwable {
        String phone = newPhone();
        register(phone, PWD);
        TeacherAbout first = createClass();
        Activity contacts = contacts(phone, PWD);
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        // With one class created the list has one row, and that row is itself a TextView whose
        // text is the label built by name().
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(name(first), ((TextView) row(list, 0)).getText().toString());

        createClass();
        // The second class exists only on the server until the pull refreshes the list. Once the
        // count reaches 2, the short run lets the new row bind before row(list, 1) reads it, and
        // the expected label is the server's second class.
        pull(list, 1);
        until(() -> list.getAdapter().getItemCount() == 2);
        run(300);
        assertEquals(name(call(new QueryTeacherInfoProtocol()).get(1)), ((TextView) row(list, 1)).getText().toString());
    }

    @Test
    public void theOwnerAddsInvitesOpensAndRemovesAParent() throws Throwable {
        String phone = newPhone();
        register(phone, PWD);
        TeacherAbout clazz = createClass();
        // Adds and invites one parent over the server before the UI opens, so the member screen
        // starts with exactly one row.
        call(new ContactInviteProtocol(call(new ContactAddUserProtocol("13812340000", "王小雨", clazz.class_id)).contact_id));
        Activity members = click(row(contacts(phone, PWD).findViewById(R.id.rv_contact), 0));
        until(() -> members(members) != null);
        assertEquals(1, members(members).getAdapter().getItemCount());

        Activity add = opens(members.findViewById(R.id.tv_right), R.id.btn_add_to_contact);
        View submit = add.findViewById(R.id.btn_add_to_contact);
        EditText phoneNum = add.findViewById(R.id.et_phone_num), child = add.findViewById(R.id.et_child_name);
        // Each assertToast clicks submit and expects one message, so the checks fail in this
        // order: a 7-digit phone first, then the empty child name, then a name that is not
        // Chinese.
        phoneNum.setText("1390000");
        assertToast(UIUtil.getString(R.string.please_input_correct_phone_num), submit);
        phoneNum.setText("13812345678");
        assertToast(UIUtil.getString(R.string.please_input_child_name), submit);
        child.setText("Tom");
        assertToast(UIUtil.getString(R.string.please_input_chinese), submit);
        child.setText("小明");
        submit.performClick();
        until(add::isFinishing);
        // The new parent is read from the last row, so this waits until the member list has
        // reloaded with it and shows its invite label.
        until(() -> "邀请".equals(rowText(members, R.id.tv_right)));
        View parent = row(members(members), 1);
        assertEquals("小明的家长", text(parent, R.id.tv_title));
        assertEquals("13812345678", text(parent, R.id.tv_subtitle));
        assertEquals("邀请", text(parent, R.id.tv_right));

        click(parent);
        // Clicking a row that shows the invite label opens a confirmation dialog, and confirming
        // it changes the last row's label to the invited text.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        until(() -> "已邀请".equals(rowText(members, R.id.tv_right)));
        assertEquals("已邀请", rowText(members, R.id.tv_right));

        opens(row(members(members), 0), R.id.btn_delete).finish(); // 王小雨's page, and back
        Activity info = opens(row(members(members), 1), R.id.btn_delete);
        assertEquals("小明", text(info.findViewById(R.id.fl_container), R.id.tv_child_name));
        assertEquals("13812345678", text(info.findViewById(R.id.fl_container), R.id.tv_parent_phone_num));
        assertEquals(name(clazz), text(info.findViewById(R.id.fl_container), R.id.tv_school_name));
        // Deleting needs a second confirmation. After it the detail page finishes and the member
        // list drops back to one row, the parent added over the server.
        click(info.findViewById(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        until(info::isFinishing);
        until(() -> members(members).getAdapter().getItemCount() < 2);
        assertEquals(1, members(members).getAdapter().getItemCount());
        assertEquals("王小雨的家长", text(row(members(members), 0), R.id.tv_title));
        // Confirms on the server that the removal was stored, not only hidden from the list.
        List<ContactDetailInfo> left = call(new QueryContactDetailProtocol(clazz.class_id)).contact_list;
        assertEquals(1, left.size());
        assertEquals("王小雨", left.get(0).contact_children_name);
    }

    @Test
    public void someoneWhoIsNotTheOwnerIsRefusedRemoval() throws Throwable {
        register(newPhone(), PWD);
        TeacherAbout clazz = createClass();
        ContactDetailInfo parent = call(new ContactAddUserProtocol("13812345678", "小红", clazz.class_id));
        call(new ContactInviteProtocol(parent.contact_id));

        // The class is opened from a fixed account rather than the teacher who created it, so the
        // owner-only rules apply.
        Activity contacts = contacts("13900000001", "123456");
        RecyclerView classes = contacts.findViewById(R.id.rv_contact);
        int at = 0;
        // Steps through laid-out rows until one shows the class name. If none does, row returns
        // null and the cast read throws a NullPointerException instead of looping forever.
        while (!name(clazz).equals(((TextView) row(classes, at)).getText().toString())) {
            at++;
        }
        Activity members = click(row(classes, at));
        until(() -> rowText(members, R.id.tv_right) != null);
        // For someone who is not the owner, the add button has no click listener at all.
        assertFalse(members.findViewById(R.id.tv_right).hasOnClickListeners());
        Activity info = opens(row(members(members), 0), R.id.btn_delete);
        click(info.findViewById(R.id.btn_delete));
        // Confirming the delete shows the owner-only toast, the detail page stays open and the
        // server keeps its one contact.
        assertToast("只有本班班主任才可以删除", ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertFalse(info.isFinishing());
        assertEquals(1, call(new QueryContactDetailProtocol(clazz.class_id)).contact_list.size());
    }

    /** Logs in from the launcher with a saved login and opens the contacts from the me tab. */
    private static Activity contacts(String phone, String pwd) throws Exception {
        Activity main = startLoggedIn(phone, pwd);
        main.findViewById(R.id.rb_me).performClick();
        // The me tab's content appears after the click, so the contacts card is waited for before
        // it is opened.
        until(() -> main.findViewById(R.id.cv_contact) != null);
        Activity contacts = opens(main.findViewById(R.id.cv_contact), R.id.rv_contact);
        // Waits until the first row is bound so callers can read row 0 straight away.
        until(() -> row(contacts.findViewById(R.id.rv_contact), 0) != null);
        return contacts;
    }

    private static String name(TeacherAbout c) {
        // Builds the class label by plain concatenation, e.g. school "A", grade "B" and class
        // number 3 give "AB3班".
        return c.school_name + c.grade_name + c.class_num + "班";
    }

    private static View row(RecyclerView list, int position) {
        // Returns null when the position is not laid out or is out of range, which is what the
        // waits poll on.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The class's members on their screen. */
    private static RecyclerView members(Activity members) {
        // Null until the member list is shown inside fl_container, so callers wait for a non-null
        // list.
        return find(members.findViewById(R.id.fl_container), RecyclerView.class);
    }

    /** The text of the last row's view. */
    private static String rowText(Activity members, int id) {
        RecyclerView list = members(members);
        // On an empty list the position is -1, which finds no row, so null comes back instead of
        // an exception.
        View row = list == null ? null : row(list, list.getAdapter().getItemCount() - 1);
        return row == null ? null : text(row, id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
