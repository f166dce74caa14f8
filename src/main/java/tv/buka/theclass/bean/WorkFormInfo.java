/*
 * One work post's content, completion and student counts, a date as a long, and two string lists
 * for completed and not completed entries.
 */
package tv.buka.theclass.bean;

import java.util.List;

public class WorkFormInfo {
    public int posts_id;
    public String content;
    public int complete_person_count;
    public int student_count;
    public long date;
    public String imgs;
    public String grade;
    public String subject;
    public List<String> un_completes;
    public List<String> completes;
}
