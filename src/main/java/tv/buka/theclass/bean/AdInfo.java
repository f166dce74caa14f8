/*
 * Serializable holder for one advertisement: id, type, image, title, and a click type with its
 * content string.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class AdInfo implements Serializable{
    public int ad_id;
    public int ad_type;
    public String ad_img;
    public String ad_title;

    public int ad_click_type;
    public String ad_click_content;
}
