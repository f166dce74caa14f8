/*
 * Builds the fragments for the home screen in two ways: by mapping a tab index to a fixed fragment
 * class, or by instantiating any BaseFragment subclass reflectively from its Class object. Both
 * methods create a new instance on every call and keep no state, so any reuse is left to callers.
 * Both return null instead of throwing when no fragment can be made.
 */
package tv.buka.theclass.factory;

import android.support.v4.app.Fragment;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.fragment.ClassRoomFrag;
import tv.buka.theclass.ui.fragment.MainMeFragment;
import tv.buka.theclass.ui.fragment.MainMessageFrag;
import tv.buka.theclass.ui.fragment.MainMomentsFrag;
import tv.buka.theclass.ui.fragment.MainSchoolFrag;
import tv.buka.theclass.ui.fragment.MainSchoolMomentsFrag;
import tv.buka.theclass.utils.LogUtil;

/**
 * 两种方式来创建Fragment：
 *  1、Class字节码文件方式，通过反射创建实例。
 *  2、根据首页tab位置直接创建对应的Fragment实例。
 */
public class FragmentFactory {

    /**
     * These are the tab indexes accepted by createHomeFragment. Each value matches one switch
     * case, so 0 through 5 yield a fragment and any other value yields null.
     */
    public static final int TAB_SCHOOL_MOMENTS = 0;//校园圈
    public static final int TAB_SCHOOL = 1; // 专校
    public static final int TAB_GRADE_MOMENTS = 2;//班级圈
    public static final int TAB_INTEREST = 3; // 兴趣
    public static final int TAB_DISCOVER = 4; // 发现
    public static final int TAB_ME = 5; // 我的

    private static final String TAG = "FragmentFactory";

    // 创建首页的Fragment，未知tab返回null
    public static Fragment createHomeFragment(int tab) {
        Fragment fragment = null;
        switch (tab) {
            case TAB_SCHOOL_MOMENTS:
                fragment = new MainSchoolMomentsFrag();
                break;
            case TAB_SCHOOL:
                fragment = new MainSchoolFrag();
                break;
            case TAB_GRADE_MOMENTS:
                fragment = new MainMomentsFrag();
                break;
            case TAB_INTEREST:
                fragment = new ClassRoomFrag();
                break;
            case TAB_DISCOVER:
                fragment = new MainMessageFrag();
                break;
            case TAB_ME:
                fragment = new MainMeFragment();
                break;
        }
        return fragment;
    }

    public static void destroyFragments() {
    }

    /**
     *
     * 使用反射机制 创建Fragment的实例
     *
     * 根据Fragment的类对象进行创建
     */
    public static BaseFragment createFragment(Class<?> fragmentClazz) {
        BaseFragment fragment = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. A missing
            // constructor, an abstract class, a constructor that throws, or a class that is not a
            // BaseFragment all land in the catch, which logs the error and leaves the result null.
            fragment = (BaseFragment) fragmentClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }
        return fragment;
    }
}
