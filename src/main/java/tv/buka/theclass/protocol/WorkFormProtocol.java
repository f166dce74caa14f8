/*
 * Fetches the homework report list using the token and device params and converts each server
 * record into a display record. For each post it builds a grade label, copies the content, images
 * and id, and splits the commenting users into completed and uncompleted names.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.WorkFormInfo;
import tv.buka.theclass.bean.WorkFormInfoServer;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 作业汇报表
 */
public class WorkFormProtocol extends BaseProtocol<List<WorkFormInfo>> {
    @Override
    protected String getURL() {
        return "posts/work/report.do";
    }

    @Override
    protected List<WorkFormInfo> parseFromJson(String json) {
        List<WorkFormInfoServer> lsServer = GsonUtil.json2List(json, new TypeToken<List<WorkFormInfoServer>>() {
        }.getType());
        // An unparseable response gives null, while an empty array gives an empty list.
        if (lsServer == null)
            return null;
        List<WorkFormInfo> listInfo = new ArrayList<>();
        for (WorkFormInfoServer workFormInfoServer : lsServer) {
            WorkFormInfo workFormInfo = new WorkFormInfo();
            workFormInfo.date = workFormInfoServer.posts_create_time;
            // Joins grade name and class number, e.g. grade_name "三年级" with class_num 2 gives
            // "三年级2班".
            workFormInfo.grade = String.format("%s%s班", workFormInfoServer.grade_name, workFormInfoServer.class_num);
            // Counts every comment, both completed and uncompleted, as a student.
            int studentCount = 0;
            if (workFormInfoServer.comments != null) {
                studentCount = workFormInfoServer.comments.size();
            }
            workFormInfo.student_count = studentCount;
            workFormInfo.content = workFormInfoServer.posts_content;
            workFormInfo.imgs = workFormInfoServer.posts_img;
            workFormInfo.posts_id = workFormInfoServer.posts_id;
            // When comments is null, the name lists stay unassigned and complete_person_count is
            // not set.
            if (workFormInfoServer.comments != null) {
                workFormInfo.un_completes = new ArrayList<>();
                workFormInfo.completes = new ArrayList<>();
                for (WorkFormInfoServer.CommentsBean comment : workFormInfoServer.comments) {
                    // A comment whose post id and comment id are both 0 counts as not yet
                    // completed. Any other comment counts as completed.
                    if (comment.posts_comment_posts_id == 0 && comment.posts_comment_id == 0) {
                        workFormInfo.un_completes.add(comment.user_name);
                    } else {
                        workFormInfo.completes.add(comment.user_name);
                    }
                }
                workFormInfo.complete_person_count = workFormInfo.completes.size();
            }
            listInfo.add(workFormInfo);
        }
        return listInfo;
    }

    @Override
    protected Map<String, String> getParams() {
        putTokenAndDevice();
        return params;
    }
}
