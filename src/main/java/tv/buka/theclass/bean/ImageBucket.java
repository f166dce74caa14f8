/*
 * A named group of images whose imageList starts as an empty list rather than null.
 */
package tv.buka.theclass.bean;

import java.util.ArrayList;

public class ImageBucket {
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
}
