/*
 * Uploads image files to an upload host and turns the server's JSON list of relative paths into
 * full image URLs. The constructor maps the chosen UploadType to a numeric directory id and to a
 * URL prefix. loadFromNet passes the files to BitmapHelper for pixel scaling, then posts them with
 * the params from getParams. parseFromJson prefixes each returned path and picks between a bare
 * URL and a JSON array, depending on the type and the count.
 */
package tv.buka.theclass.protocol;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.image.BitmapHelper;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 上传图片
 */
public class UploadImgProtocol extends BaseProtocol<String> {

    /**
     * The images sent in one request; the same array is scaled and then uploaded.
     */
    private File[] files;
    /**
     * The enum's numeric value. It is sent as file_directory_id and checked again in
     * parseFromJson.
     */
    private int uploadType;
    /**
     * The base URL prepended to every path the server returns.
     */
    private String mUrlPrefix;

    public enum UploadType {
        HEAD_IMG(1), TEACHER_CERTIFICATE(2), POSTS(3);
        int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public UploadImgProtocol(UploadType uploadType, File... files) {
        this.uploadType = uploadType.getValue();
        this.files = files;
        // Each of the three constants sets a prefix, so mUrlPrefix is never left unset after
        // construction.
        switch (uploadType) {
            case HEAD_IMG:
                mUrlPrefix = ConstantNetUtil.URL_IMG_AVATAR;
                break;
            case TEACHER_CERTIFICATE:
                mUrlPrefix = ConstantNetUtil.URL_IMG_CER;
                break;
            case POSTS:
                mUrlPrefix = ConstantNetUtil.URL_IMG_POSTS;
                break;
        }
    }

    @Override
    public String loadFromNet() {
        LogUtil.d(TAG, Arrays.toString(files));
        BitmapHelper.revisionImageSize(files);// 像素缩放
        return NetUtil.upload(getURL(), getParams(), files);
    }

    @Override
    protected String getURL() {
        return "http://upload-host.example/file/upload.do";
    }

    @Override
    protected String parseFromJson(String json) {
        List<String> urls = GsonUtil.json2List(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        String result = null;
        // A null or empty list makes the result null.
        if (urls != null && urls.size() != 0) {
            for (int i = 0; i < urls.size(); i++) {
                urls.set(i, mUrlPrefix + urls.get(i));
            }
            // For the head-image and certificate types, a single result comes back as a plain
            // string, e.g. ["a.png"] gives prefix + "a.png". The posts type always gets a JSON
            // array, even for one URL.
            if (uploadType == 1 || uploadType == 2) {
                if (urls.size() == 1) {
                    result = urls.get(0);
                } else {
                    result = GsonUtil.toJson(urls);
                }
            } else {
                result = GsonUtil.toJson(urls);
            }
        }
        return result;
    }

    @Override
    protected Map<String, String> getParams() {
        put("file_directory_id", uploadType);
        put("type", "png");
        return params;
    }
}
