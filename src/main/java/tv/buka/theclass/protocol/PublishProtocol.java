/*
 * Publishes a post with text and images to the current class. asWork and asFlagVideo add homework
 * and video entries to the same params map.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 发表作业和说说相关接口
 */

public class PublishProtocol extends BaseProtocol<MomentInfo> {

    private String content;
    private String images;

    /**
     * The image argument is stored in images and sent under the image key.
     */
    public PublishProtocol(String content, String image) {
        this.content = content;
        this.images = image;
    }

    @Override
    protected String getURL() {
        return "posts/add.do";
    }

    @Override
    protected MomentInfo parseFromJson(String json) {
        return GsonUtil.json2Bean(json, MomentInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {

        // flag_posts and the UserUtil class id are put on every call, so asWork only adds
        // flag_work and end_time on top of a normal post.
        put("content", content);
        put("image", images);
        put("flag_posts", 1);//说说
        put("class_id", UserUtil.getClassId());
        putTokenAndDevice();
        return params;
    }

    public PublishProtocol asWork(long endTime) {
        put("flag_work", 1);
        put("end_time", endTime);
        return this;
    }

    public PublishProtocol asFlagVideo(int flag_video) {
        put("flag_video", flag_video);
        return this;
    }
}
