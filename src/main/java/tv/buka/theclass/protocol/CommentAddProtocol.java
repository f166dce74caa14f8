/*
 * Adds a comment with text and an image to one post through posts/comment/add.do. All three values
 * are fixed at construction and sent with the token and device fields. The reply is parsed as a
 * single CommentInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 添加评论相关接口
 */

public class CommentAddProtocol extends BaseProtocol<CommentInfo> {
    private String content;
    private String image;
    private int postsId;

    public CommentAddProtocol(String content, String image, int postsId) {
        this.content = content;
        this.image = image;
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/comment/add.do";
    }

    @Override
    protected CommentInfo parseFromJson(String json) {
        // json2Bean is used here, not json2List, because the endpoint returns the one new comment
        // as an object.
        return GsonUtil.json2Bean(json, CommentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // The content, image and post id are all put in before the token and device fields, and
        // all of them end up in the one returned params map.
        put(ConstantUtil.CONTENT, content);
        put(ConstantUtil.IMAGE, image);
        put(ConstantUtil.POSTS_ID, postsId);
        putTokenAndDevice();
        return params;
    }
}
