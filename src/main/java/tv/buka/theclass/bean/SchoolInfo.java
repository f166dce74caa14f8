package tv.buka.theclass.bean;

public class SchoolInfo {
    public int school_id;
    public String school_name;
    public int teacher_id;
    /**
     * Pin order, 0 = not pinned.
     */
    public int school_top;
}
