/*
 * Shared string keys for Bundle extras and request parameters, plus timing, naming, message and
 * action constants. Many fields are static but not final, so any code can reassign them and every
 * later reader sees the new value. Keys are only strings, so two constants with the same text
 * address the same Bundle or map slot.
 */
package tv.buka.theclass.utils.constant;

/**
 * 常用的目录，字段常量
 */

public class ConstantUtil {


    /**
     * Parsed once when the class loads. Because the field is not final, code can switch the mode
     * at runtime; TEST_MODE is the key name for storing it.
     */
    public static boolean IS_TEST_MODE = Boolean.parseBoolean("true");

    public static final String TEST_MODE = "test_mode";

    public static final String TEST_PHONE_NUM = "";

    /**************************************Bundle相关的参数**********************************************************************************************************************************************************************/
    public static final String UID = "uid";
    /**
     * Each key must be used consistently on the writing and reading side. USERNAME and USER_NAME,
     * and UID and USER_ID, are distinct keys, so writing one and reading the other yields nothing.
     */
    public static final String AGE = "age";
    public static  String NEW_PWD = "new_pwd";
    public static  String REFERRER = "referrer";
    public static final String OLD_PWD = "old_pwd";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String PARENT_NAME = "parent_name";
    public static final String USER_ID = "user_id";
    public static final String USERNAME = "username";
    public static final String GENDER = "gender";
    public static final String PWD = "pwd";
    public static final String USER_NAME = "user_name";
    public static final String PHONE_NUM = "phone_num";
    public static final String SEX = "sex";
    public static final String USER_PARENT_NAME = "user_parent_name";
    public static final String USER_SEX = "user_sex";
    public static final String USER_PARENT_TYPE_ID = "user_parent_type_id";
    public static  String CLASS_IMG_URL = "class_img_url";
    public static  String CLASS_NAME = "class_name";
    public static final String EXTRA_ID = "extra_id";
    public static  String SCORE = "score";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String CONTENT = "content";

    public static final String GRADE = "grade";
    /**
     * Has the same text as C_SCHOOL_ID, so putting both into one Bundle writes a single entry and
     * the later put wins.
     */
    public static final String SCHOOL_TYPE = "c_school_id";
    public static final String SCHOOL_ID = "school_id";
    public static  String GRADE_ID = "grade_id";
    public static  String TEACHER_ID = "teacher_id";
    public static final String CLASS_ID = "class_id";
    public static  String C_TEACHER = "c_teacher";
    public static  String FLAG_TEACHER = "flag_teacher";
    public static  String FLAG_SCHOOL = "flag_school";
    public static  String POSTS_ID = "posts_id";
    public static final String AREA_DATA = "area_data";
    public static final String AREA_ID = "area_id";
    public static  String POSTS_COMMENT_ID = "posts_comment_id";
    public static final String CONTACT = "contact";
    public static final String IMAGE = "image";
    public static  String CONTACT_ID = "contact_id";
    public static  String C_SCHOOL_ID = "c_school_id";
    public static  String C_AREA_ID = "c_area_id";


    public static  String KEY = "key";
    public static  String FLAG_TOP = "flag_top";
    public static  String FLAG_PRINCIPAL = "flag_principal";

    public static  String CLASS_NUM = "class_num";

    /*****************************************其他******************************************************************************************************************************************************************/
    public static final String HEAD_IMG = "head";
    public static final String ROOT_PACKAGE_NAME = "tv.buka.theclass";
    public static final String FILE_APK = ".apk";
    /**
     * Equals 2000. It is declared long so it can be compared with long millisecond timestamps
     * without a cast.
     */
    public static final long DOUBLE_QUITE_TIME = 2 * 1000;
    public static final String TYPE = "type";
    /**
     * 5000, an int, suitable for APIs that take timeouts in milliseconds as int.
     */
    public static final int TIME_OUT = 5000;
    /**
     * A user-facing message string, not a key.
     */
    public static final String NET_ERROR = "网络错误";
    public static final String VERSION_CODE = "version_code";
    public static final String ROOT_NAME = "buka";
    public static final String HARDWARE = "hardware";
    public static final String MAIN_ACTIVITY = "main_activity";
    public static final String BUNDLE = "bundle";
    public static final String PAGE_SIZE = "page_size";
    public static final String TOKEN = "token";
    public static final String OS = "os";
    public static final String DEVICE = "device";
    public static final String CER = "cer"; //证件照片地址
    public static final String SHOPPING_TYPE = "shoppingtype";
    public static final String PRODUCT_ID = "productid";
    public static final String PARENT_ID = "parent_id";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String PARENT_TYPE_ID = "parent_type_id";
    public static final String SUCCESS = "success";
    public static final String FLAG_WORK = "flag_work";

    //动作
    public static final String ACTION_UPDATE_CHECK = "tv.buka.theclass.UPDATE_CHECK";
    /**
     * The key "code" is separate from VERSION_CODE's "version_code".
     */
    public static final String VER_CODE = "code";
    public static final String PARAM_INFO = "paramInfo";
    public static final String UPDATE_INFO = "updateInfo";
    /**
     * Not final, unlike most keys here.
     */
    public static String NAME = "name";
}
