/*
 * Fetches one page of a post's comments from posts/comment/select.do and parses it into a
 * CommentInfo list. The post id and a paging cursor are fixed at construction, so each further
 * page needs a new instance built with a new cursor value.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CommentInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 分页查询评论相关接口, lastCommentId 为 -1 时从头查询
 */

public class CommentQueryProtocol extends BaseProtocol<List<CommentInfo>> {
    private int postsId;
    private int lastCommentId;

    public CommentQueryProtocol(int postsId, int lastCommentId) {
        this.postsId = postsId;
        this.lastCommentId = lastCommentId;
    }

    @Override
    protected String getURL() {
        return "posts/comment/select.do";
    }

    @Override
    protected List<CommentInfo> parseFromJson(String json) {
        // The TypeToken keeps the CommentInfo element type for Gson.
        return GsonUtil.json2List(json, new TypeToken<List<CommentInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.POSTS_ID, postsId);
        // The cursor goes out under the same POSTS_COMMENT_ID key that delete and score use for a
        // single comment; here -1 requests the first page.
        put(ConstantUtil.POSTS_COMMENT_ID, lastCommentId);
        putTokenAndDevice();
        return params;
    }
}
