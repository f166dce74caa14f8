/*
 * Sets or clears a like on one post. The post id comes from the constructor and the mode comes
 * from as().
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 点赞/取消点赞相关接口 (1: 点赞, 0: 取消)
 */

public class MomentLikeProtocol extends BaseProtocol<Boolean> {
    private int postsId;
    /**
     * Stays 0 unless as() is called, so a request built without it sends flag_like 0.
     */
    private int mode;

    public MomentLikeProtocol(int postsId) {
        this.postsId = postsId;
    }

    /**
     * Returns this so the mode can be chained onto the constructor call before the request runs.
     */
    public MomentLikeProtocol as(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected String getURL() {
        return "posts/like.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.POSTS_ID, postsId);
        // The mode is sent exactly as given, with no check that it is 0 or 1.
        put("flag_like", mode);
        putTokenAndDevice();
        return params;
    }
}
