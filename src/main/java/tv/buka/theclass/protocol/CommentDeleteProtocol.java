/*
 * Deletes one comment through posts/comment/delete.do. The request names both the comment and the
 * post it belongs to, and any non-null reply counts as success.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 删除评论相关接口
 */

public class CommentDeleteProtocol extends BaseProtocol<Boolean> {
    private int commentId;
    private int postsId;

    public CommentDeleteProtocol(int commentId, int postsId) {
        this.commentId = commentId;
        this.postsId = postsId;
    }

    @Override
    protected String getURL() {
        return "posts/comment/delete.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // Only whether a body arrived is checked: non-null gives true, and null passes through as
        // null.
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        // The comment id and its post id are both sent, so each deletion identifies the pair.
        put(ConstantUtil.POSTS_COMMENT_ID, commentId);
        put(ConstantUtil.POSTS_ID, postsId);
        putTokenAndDevice();
        return params;
    }
}
