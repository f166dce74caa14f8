/*
 * One contact row: id, phone, child's name, two avatar URLs, school and grade text, and an
 * invitation state.
 */
package tv.buka.theclass.bean;

public class ContactDetailInfo {
    public int contact_id;
    public String contact_phone_num;
    public String contact_children_name;
    public String head_url;
    public String child_head_url;
    public String school_and_grade_name;
    /**
     * 0 not invited, 1 invited, 2 joined.
     */
    public int flag_join;
}
