/*
 * A serializable image path with a mutable flag marking whether the image is selected.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imagePath;
    public boolean isSelected;
}
