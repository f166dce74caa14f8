/*
 * Walks the class and contact protocols through the stub server while switching the app's token
 * between two teachers. The owner creates a class, then adds and invites a contact. A second
 * teacher finds the class by the owner's phone, joins it and sees the contact, but is refused when
 * deleting it. The owner then deletes it. A second test reads the seeded school types, schools and
 * grades.
 */
package tv.buka.theclass.protocol;

import org.junit.Test;

import java.util.List;

import tv.buka.theclass.ServerTest;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.bean.ContactClassInfo;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static tv.buka.theclass.protocol.AccountProtocolTest.assertServerError;

public class ClassProtocolTest extends ServerTest {

    @Test
    public void createJoinAndTheContactsOwnerRule() throws Throwable {
        String ownerPhone = newPhone();
        register(ownerPhone, "secret1");
        TeacherAbout about = createClass();
        // Saved because registering the second teacher replaces the app's token; saving it back
        // later switches to the owner again.
        String owner = UserUtil.getToken();
        ContactDetailInfo added = call(new ContactAddUserProtocol("13700000001", "小明", about.class_id));
        call(new ContactInviteProtocol(added.contact_id));
        // After the invite, the contact's flag_join reads 1.
        assertEquals(1, call(new QueryContactUserInfoProtocol(added.contact_id)).flag_join);

        // From here on the app acts as the new teacher, whose token register left in place.
        register(newPhone(), "secret2");
        List<ClassGroupInfo> found = call(new FindClassGroupByPhoneNumProtocol(ownerPhone));
        assertEquals(about.class_id, found.get(0).class_id);
        call(new JoinClassGroupProtocol(found.get(0).class_id, 2));
        // Joining makes the joined class the first entry of this teacher's info.
        assertEquals(about.class_id, call(new QueryTeacherInfoProtocol()).get(0).class_id);
        ContactClassInfo contacts = call(new QueryContactDetailProtocol(about.class_id));
        assertEquals("小明", contacts.contact_list.get(0).contact_children_name);
        // A member who is not the owner is refused with the server's message, so the contact stays
        // for the owner to delete.
        assertServerError(new ContactDeleteProtocol(added.contact_id), "只有本班班主任才可以删除");

        UserUtil.saveToken(owner);
        call(new ContactDeleteProtocol(added.contact_id));
        assertEquals(0, call(new QueryContactDetailProtocol(about.class_id)).contact_list.size());
    }

    @Test
    public void schoolTypesSchoolsAndGrades() throws Throwable {
        register(newPhone(), "secret1");
        // These names and counts come from the stub server's seeded data, so changing that seed
        // means changing these assertions.
        assertEquals("初中", call(new CommonProtocol(5)).get(1).name);
        assertEquals(4, call(new CommonProtocol(4)).size());
        List<SelectDetailInfo> schools = call(new QuerySchoolNameProtocol().asSchoolType(1));
        assertEquals("海淀实验小学", schools.get(0).school_name);
        List<SelectDetailInfo> grades = call(new QueryClassSessionProtocol(schools.get(0).school_id));
        assertEquals(3, grades.get(0).school_grade_class_num);
        assertEquals(2, grades.size());
    }
}
