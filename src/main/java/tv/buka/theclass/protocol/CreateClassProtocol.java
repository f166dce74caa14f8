/*
 * Creates a class from a cover image URL plus a school id, a grade id and a class number, and
 * parses the server's reply into a CreateClassInfo.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.CreateClassInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 创建班级相关接口
 */

public class CreateClassProtocol extends BaseProtocol<CreateClassInfo> {
    /**
     * The constructor sets all four values once, and getParams reads them each time it runs.
     */
    private String classImgUrl;
    private int schoolId;
    private int gradeId;
    private int classNum;

    public CreateClassProtocol(String classImgUrl, int schoolId, int gradeId, int classNum) {
        this.classImgUrl = classImgUrl;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.classNum = classNum;
    }

    @Override
    protected String getURL() {
        return "class/add.do";
    }

    @Override
    protected CreateClassInfo parseFromJson(String json) {
        // GsonUtil maps the reply JSON onto the fields of CreateClassInfo.
        return GsonUtil.json2Bean(json, CreateClassInfo.class);
    }

    @Override
    protected Map<String, String> getParams() {
        // The image URL goes under a literal key, while the three numbers use keys from
        // ConstantUtil.
        put("class_img_url", classImgUrl);
        put(ConstantUtil.SCHOOL_ID, schoolId);
        put(ConstantUtil.GRADE_ID, gradeId);
        put(ConstantUtil.CLASS_NUM, classNum);
        putTokenAndDevice();
        return params;
    }
}
