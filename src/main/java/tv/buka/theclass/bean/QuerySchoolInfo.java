/*
 * A serializable query descriptor. The constructor sets only queryType; schoolType, schoolId and
 * classCount stay 0 until assigned, which the later query steps fill as the selection narrows.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class QuerySchoolInfo implements Serializable {
    /**
     * 0 school types, 1 schools, 2 grades, 3 class numbers.
     */
    public int queryType;
    public int schoolType;
    public int schoolId;
    public int classCount;

    public QuerySchoolInfo(int queryType) {
        this.queryType = queryType;
    }
}
