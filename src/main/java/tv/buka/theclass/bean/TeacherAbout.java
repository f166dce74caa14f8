/*
 * A serializable record of one of a teacher's classes: class and school ids plus school, grade and
 * class display text.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * One class of the teacher.
 */
public class TeacherAbout implements Serializable {
    public int class_id;
    public int school_id;
    public String school_name;
    public String grade_name;
    public String class_num;
}
