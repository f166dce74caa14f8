/*
 * Recommends one post by its id. The reply is reduced to true, or to null when there is none.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 推荐说说到校园圈相关接口
 */

public class RecommendProtocol extends BaseProtocol<Boolean> {
    private int postsId;

    public RecommendProtocol(int postsId) {
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/recommend.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // The body is not read. Any non-null reply gives true, and false never occurs.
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
