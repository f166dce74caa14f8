/*
 * Fetches one post by its id and parses the reply into a MomentInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 查询说说详情相关接口
 */

public class PostsDetailProtocol extends BaseProtocol<MomentInfo> {
    private int postsId;

    public PostsDetailProtocol(int postsId) {
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/detail.do";
    }

    @Override
    protected MomentInfo parseFromJson(String json) {
        // Gson maps the reply's fields onto MomentInfo by name.
        return GsonUtil.json2Bean(json, MomentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // The post id goes in first, then the token and device fields, all in the inherited params
        // map that is returned.
        put(ConstantUtil.POSTS_ID, postsId);
        putTokenAndDevice();
        return params;
    }
}
