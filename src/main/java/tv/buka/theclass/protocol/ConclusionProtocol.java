/*
 * Posts a discussion conclusion for one post through posts/conclusion.do. The post id and text are
 * set with as() before the request, and the raw reply string is returned unparsed.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 发布讨论结论相关接口
 */

public class ConclusionProtocol extends BaseProtocol<String> {
    private int postsId;
    private String content;

    /**
     * Sets both values and returns this for chaining; until it is called, the id is 0 and the
     * content null.
     */
    public ConclusionProtocol as(int postsId, String content) {
        this.postsId = postsId;
        this.content = content;
        return this;
    }

    @Override
    protected String getURL() {
        return "posts/conclusion.do";
    }

    @Override
    protected String parseFromJson(String json) {
        // The reply is handed back as-is, so a null body stays null.
        return json;
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.POSTS_ID, postsId);
        put(ConstantUtil.CONTENT, content);
        putTokenAndDevice();
        return params;
    }
}
