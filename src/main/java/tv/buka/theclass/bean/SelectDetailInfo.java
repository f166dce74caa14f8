/*
 * Holds one selection path as id and name pairs: school type, school, grade with its class count,
 * then the chosen class.
 */
package tv.buka.theclass.bean;

public class SelectDetailInfo {
    public int school_type;
    public String school_type_name;
    public int school_id;
    public String school_name;
    public int school_grade_id;
    public String school_grade_name;
    public int school_grade_class_num;
    public int classNameId;
    public String className;
}
