/*
 * Leaves the discussion of one post. The id is set through asPostId, and the reply only shows
 * whether a response arrived.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 退出讨论相关接口
 */

public class OutRoomProtocol extends BaseProtocol<Boolean> {
    /**
     * Stays 0 until asPostId is called, and getParams sends 0 in that case.
     */
    private int postsId;

    /**
     * Returns this so it can be chained before the request runs.
     */
    public OutRoomProtocol asPostId(int postsId) {
        this.postsId = postsId;
        return this;
    }

    @Override
    protected String getURL() {
        return "posts/out.do";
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
        putTokenAndDevice();
        return params;
    }
}
