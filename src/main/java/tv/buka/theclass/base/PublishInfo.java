/*
 * Serializable pair of a mode and a post id; the one-argument constructor leaves postsId at 0.
 */
package tv.buka.theclass.base;

import java.io.Serializable;

public class PublishInfo implements Serializable{
    public int mode;
    public int postsId;

    public PublishInfo(int mode) {
        this.mode = mode;
    }

    public PublishInfo(int mode, int postsId) {
        this.mode = mode;
        this.postsId = postsId;
    }
}
