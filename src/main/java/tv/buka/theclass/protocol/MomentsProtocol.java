/*
 * Builds a paged request for posts, with chained methods adding filters to the shared params map.
 * as picks class, homework, school or own-history scope; since sets the paging start id; refresh
 * removes that id. getParams adds the posts flag with token and device, and replies are parsed
 * into MomentInfo objects.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 获取说说和作业列表的协议类
 */

public class MomentsProtocol extends BaseProtocol<List<MomentInfo>> {

    @Override
    protected String getURL() {
        return "posts/select.do";
    }

    @Override
    protected List<MomentInfo> parseFromJson(String json) {
        return GsonUtil.json2List(json, new TypeToken<List<MomentInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {//参数的添加
        put("flag_posts", 1);
        putTokenAndDevice();
        return params;
    }

    //获取校园圈请求列表
    public static final int M_ALL = 0;
    public static final int M_HOMEWORK = 1;
    public static final int M_SCHOOL = 2;
    public static final int M_HISTORY = 3;

    /**
     * Unlike as(M_SCHOOL), this takes the school id from the caller rather than from UserUtil.
     */
    public MomentsProtocol asSchool(int schoolId) {
        put("school_id", schoolId);
        put(ConstantUtil.FLAG_SCHOOL, 1);
        return this;
    }

    /**
     * A flag outside M_ALL through M_HISTORY adds nothing. Ids are read from UserUtil at call
     * time; for example, as(M_HOMEWORK) adds flag_work 1 plus the current class_id.
     */
    public MomentsProtocol as(int flag) {
        switch (flag) {
            case M_ALL:
                put("class_id", UserUtil.getClassId());
                break;
            case M_HOMEWORK:
                put("flag_work", 1);
                put("class_id", UserUtil.getClassId());
                break;
            case M_SCHOOL:
                put("school_id", UserUtil.getSchoolId());
                put(ConstantUtil.FLAG_SCHOOL, 1);
                break;
            case M_HISTORY:
                put(ConstantUtil.TEACHER_ID, UserUtil.getTeacherId());
                break;
        }
        return this;
    }

    //分页，从ID开始往后拿
    public MomentsProtocol since(int id) {
        put("id", id);
        return this;
    }

    //刷新
    public MomentsProtocol refresh() {
        // Removing id keeps the scope filters. For example, after since(120), refresh() makes the
        // request go out with no id entry.
        if (params.containsKey("id"))
            params.remove("id");//删除分页起始ID
        return this;
    }
}
