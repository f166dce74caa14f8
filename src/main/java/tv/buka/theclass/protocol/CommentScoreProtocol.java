/*
 * Scores one comment on a post through posts/comment/score.do. It sends the comment id, the post
 * id and the score with the token and device fields, and treats any non-null reply as success.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 给作业评论打分相关接口
 */

public class CommentScoreProtocol extends BaseProtocol<Boolean> {
    private int commentId;
    private int postsId;
    /**
     * Kept as a String and sent exactly as given; no numeric check is made here.
     */
    private String score;

    public CommentScoreProtocol(int commentId, int postsId, String score) {
        this.commentId = commentId;
        this.postsId = postsId;
        this.score = score;
    }

    @Override
    protected String getURL() {
        return "posts/comment/score.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // A non-null body maps to true, and a null body to null rather than false.
        if (json != null) {
            return true;
        }

        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        put(ConstantUtil.POSTS_COMMENT_ID, commentId);
        put(ConstantUtil.POSTS_ID, postsId);
        put(ConstantUtil.SCORE, score);
        putTokenAndDevice();
        return params;
    }
}
