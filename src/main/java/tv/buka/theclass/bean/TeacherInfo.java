/*
 * Serializable teacher profile with names, image URLs, counts and flags as public fields.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class TeacherInfo implements Serializable{
    public int class_count;
    public String pwd;
    public String teacher_name;
    public int teacher_id;
    public int teacher_sex;
    public String class_img_url;
    public String teacher_cer_url;
    public String grade_name;
    public String teacher_avatar_url;
    public int flag_principal;
    public String teacher_phone_num;
    public int flag_check;
    public int teacher_count;
    public int teacher_area_id;

    /**
     * Prints ten fields one per line as name=value and leaves out pwd, class_img_url, grade_name
     * and teacher_avatar_url; null strings print as "null".
     */
    @Override
    public String toString() {
        return "teacher_phone_num="+teacher_phone_num+"\nflag_check="+flag_check+"\nclass_count="+class_count+"\nteacher_name="+teacher_name+"\nteacher_cer_url="+teacher_cer_url+"\nteacher_count="+teacher_count+"\nteacher_id="+teacher_id+"\nteacher_area_id="+teacher_area_id+"\nteacher_sex="+teacher_sex+"\nflag_principal="+flag_principal;
    }
}
