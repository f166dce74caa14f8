/*
 * Reads and writes the signed-in user's session in SharedUtil under fixed keys. These hold the
 * token, phone and password used to log in again, the teacher profile copied from TeacherInfo, and
 * the current class and school from TeacherAbout. Getters return a default when a key was never
 * written: null for strings, -1 for ids, and 0 for sex, age and the principal flag. The ownership
 * checks compare stored ids, so they give real answers only after saveUserInfo2Local has run.
 */
package tv.buka.theclass.utils;

import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * The signed-in teacher, kept in SharedUtil. Unset ids read as -1, which BaseProtocol.put leaves out.
 */
public class UserUtil {
    /**
     * Keys private to this class, unlike the ConstantUtil keys that other code also reads and
     * writes.
     */
    private static final String AVATAR_URL = "teacher_avatar_url";
    private static final String CER_URL = "teacher_cer_url";
    private static final String SEX = "teacher_sex";
    private static final String CHILD_NAME = "child_name";

    public static String getToken() {
        return SharedUtil.getString(ConstantUtil.TOKEN, null);
    }

    public static void saveToken(String token) {
        SharedUtil.putString(ConstantUtil.TOKEN, token);
    }

    public static String getPhoneNum() {
        return SharedUtil.getString(ConstantUtil.PHONE_NUM, null);
    }

    public static String getPassword() {
        return SharedUtil.getString(ConstantUtil.PWD, null);
    }

    public static void savePassword(String pwd) {
        SharedUtil.putString(ConstantUtil.PWD, pwd);
    }

    public static void removePassword() {
        // Removes the key rather than storing an empty value, so getPassword returns null
        // afterwards.
        SharedUtil.remove(ConstantUtil.PWD);
    }

    /**
     * Keeps the teacher's id, name, avatar, certificate, sex and principal flag.
     */
    public static void saveUserInfo2Local(TeacherInfo info) {
        // info must not be null, since its fields are read without checks. A later call overwrites
        // every field, including with null or 0.
        SharedUtil.putInt(ConstantUtil.TEACHER_ID, info.teacher_id);
        saveTeacherName(info.teacher_name);
        saveAvatar(info.teacher_avatar_url);
        saveCerUrl(info.teacher_cer_url);
        SharedUtil.putInt(SEX, info.teacher_sex);
        SharedUtil.putInt(ConstantUtil.FLAG_PRINCIPAL, info.flag_principal);
    }

    public static int getTeacherId() {
        return SharedUtil.getInt(ConstantUtil.TEACHER_ID, -1);
    }

    public static String getTeacherName() {
        return SharedUtil.getString(ConstantUtil.TEACHER_NAME, null);
    }

    public static void saveTeacherName(String name) {
        SharedUtil.putString(ConstantUtil.TEACHER_NAME, name);
    }

    public static String getAvatarUrl() {
        return SharedUtil.getString(AVATAR_URL, null);
    }

    public static void saveAvatar(String url) {
        SharedUtil.putString(AVATAR_URL, url);
    }

    public static void saveCerUrl(String url) {
        SharedUtil.putString(CER_URL, url);
    }

    /**
     * Sex 1 is 男, 2 is 女.
     */
    public static String getGenderStr() {
        // Any other value gives an empty string, including the default 0 when no profile was
        // saved.
        switch (SharedUtil.getInt(SEX, 0)) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }

    public static boolean isPrincipal() {
        // Only a stored flag of exactly 1 counts. An unset flag, 0, or any other value gives
        // false.
        return SharedUtil.getInt(ConstantUtil.FLAG_PRINCIPAL, 0) == 1;
    }

    /**
     * Whether the signed-in teacher owns the class (班主任).
     */
    public static boolean isOwnerTeacher(int classOwnerId) {
        // With teacher id 42 stored, only classOwnerId 42 matches. With no teacher stored,
        // getTeacherId gives -1, so only an owner id of -1 would match.
        return getTeacherId() == classOwnerId;
    }

    public static boolean isOwnerTeacher(MomentInfo info) {
        return isOwnerTeacher(info.class_owner_id);
    }

    /**
     * Makes this class the current one: its class id and school id.
     */
    public static void saveTeacherAbout(TeacherAbout about) {
        // Writes the class and school together so that both ids come from the same TeacherAbout.
        saveClassId(about.class_id);
        SharedUtil.putInt(ConstantUtil.SCHOOL_ID, about.school_id);
    }

    public static int getClassId() {
        return SharedUtil.getInt(ConstantUtil.CLASS_ID, -1);
    }

    public static void saveClassId(int classId) {
        SharedUtil.putInt(ConstantUtil.CLASS_ID, classId);
    }

    public static int getSchoolId() {
        return SharedUtil.getInt(ConstantUtil.SCHOOL_ID, -1);
    }

    public static String getChildName() {
        return SharedUtil.getString(CHILD_NAME, null);
    }

    public static int getAge() {
        // Age reads 0 when unset, unlike the -1 that the id getters use.
        return SharedUtil.getInt(ConstantUtil.AGE, 0);
    }

    public static String getGrade() {
        return SharedUtil.getString(ConstantUtil.GRADE, null);
    }
}
