/*
 * Pairs a TeacherInfo with a token string in one object.
 */
package tv.buka.theclass.bean;

public class TeacherInfoWithToken {
    public TeacherInfo teacher;
    public String token;
}
