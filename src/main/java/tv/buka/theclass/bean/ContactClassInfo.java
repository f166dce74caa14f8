/*
 * Wraps a class owner's id in a nested object, alongside that class's contact list.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class ContactClassInfo {
    public ClassIdBean class_id;
    public List<ContactDetailInfo> contact_list;

    public static class ClassIdBean {
        public int class_owner_id;
    }
}
