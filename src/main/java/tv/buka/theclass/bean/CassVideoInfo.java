/*
 * A serializable classroom video record with id, title, image and video URLs, and a category name
 * and level. Its natural order puts higher category levels first.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class CassVideoInfo implements Serializable, Comparable<CassVideoInfo> {
    public int classroom_id;
    public String classroom_title;
    public String classroom_img_url;
    public String classroom_video_url;
    public String classroom_category_name;
    public int classroom_category_level;

    /**
     * Higher category level first, like the category rows of ClassRoomFrag.
     */
    @Override
    public int compareTo(CassVideoInfo another) {
        // For levels 3 and 1, the level-3 item gets 1 - 3 = -2, so it sorts first.
        return another.classroom_category_level - classroom_category_level;
    }
}
