/*
 * Fetches update information with any uid entry removed from the parameters, and reports whether
 * the server's version code differs from the installed one.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 检查更新协议类
 */

public class CheckUpdateProtocol extends BaseProtocol<UpdateInfo.DataEntity> {
    @Override
    protected String getURL() {
        return "";
    }

    @Override
    protected UpdateInfo.DataEntity parseFromJson(String json) {
        UpdateInfo info = GsonUtil.json2Bean(json, UpdateInfo.class);
        UpdateInfo.DataEntity jsonResult = NetUtil.getJsonResult(info);

        // A version code that is null or not an integer makes parseInt throw
        // NumberFormatException, which is logged and falls through to return null. For example,
        // server 12 with local 11 returns the server data, while 12 with 12 returns an empty
        // DataEntity. That DataEntity is built through an UpdateInfo instance because it is an
        // inner class.
        if (jsonResult != null) {
            try {
                int onlineCode = Integer.parseInt(info.data.versionCode);//服务器端版本号
                int localCode = PackageUtil.getVersionCode();
                if (onlineCode != localCode) {//不一致则返回
                    return jsonResult;
                } else {//一致则返回默认数据
                    return new UpdateInfo().new DataEntity();
                }
            } catch (NumberFormatException e) {
                LogUtil.e("CheckUpdateProtocol：" + e);
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        if (params.containsKey("uid"))
            params.remove("uid");
        return params;
    }


}
