/*
 * Network constants: server base URLs, a file upload endpoint, image folder URL prefixes, and the
 * OkHttp media type for JSON request bodies.
 */
package tv.buka.theclass.utils.constant;

import okhttp3.MediaType;

/**
 * 常用的目录，字段常量
 */

public class ConstantNetUtil {


    public static final String PROJECT_TAG = "teacher";

    public static final String URL_MAIN = "http://www.video-host.example/";
    public static final String URL_Test = "http://www.video-host.example/";
    public static final String NET_URL = "http://m.school-service.example/";
    public static final String NET_URL_ = "http://m.school-service.example/";
    public static final String URL_FILE_UPLOAD = "http://manager.school-service.example/file/upload.do";


    /**
     * Carries the UTF-8 charset, so OkHttp encodes string bodies created with this type as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * These prefixes end in a slash so a file name can be appended. They are not final and can be
     * reassigned at runtime.
     */
    public static  String URL_IMG_AVATAR = "http://m.school-service.example/file/avatar/";
    public static  String URL_IMG_CER = "http://m.school-service.example/file/cer/";
    public static  String URL_IMG_POSTS = "http://m.school-service.example/file/posts/";
}
