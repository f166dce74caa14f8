/*
 * Public fields describing one class: its id, school name, grade name and class number.
 */
package tv.buka.theclass.bean;

public class ClassGroupInfo {
    public int class_id;
    public String school_name;
    public String grade_name;
    public String class_num;
}
