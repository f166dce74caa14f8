/*
 * Serializable arguments for an image viewer: a list of image URLs, a position and one of the two
 * MODE constants.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class ImageViewerInfo implements Serializable {

    public static final int MODE_MOMENTS = 0;
    public static final int MODE_MOMENTING = 1;

    public int position;
    public List<String> imgUrls;
    public int mode;

    /**
     * Stores the arguments as given; the list is kept by reference and position is not checked
     * against its size.
     */
    public ImageViewerInfo(int position, List<String> imgUrls, int mode) {
        this.position = position;
        this.imgUrls = imgUrls;
        this.mode = mode;
    }
}
