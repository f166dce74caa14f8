/*
 * Looks up the class groups linked to a phone number and returns them as a list of ClassGroupInfo.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 根据老师手机号查询班级相关接口
 */

public class FindClassGroupByPhoneNumProtocol extends BaseProtocol<List<ClassGroupInfo>> {
    private String phoneNum;

    public FindClassGroupByPhoneNumProtocol(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected String getURL() {
        return "class/select/phone.do";
    }

    @Override
    protected List<ClassGroupInfo> parseFromJson(String json) {
        // The anonymous TypeToken subclass keeps the list's element type at run time, which a
        // plain List.class would lose. Gson needs it to build ClassGroupInfo elements.
        return GsonUtil.json2List(json, new TypeToken<List<ClassGroupInfo>>() {
        }.getType());
    }

    @Override
    protected Map<String, String> getParams() {
        // The phone number is the only field sent besides the token and device fields.
        put(ConstantUtil.PHONE_NUM, phoneNum);
        putTokenAndDevice();
        return params;
    }
}
