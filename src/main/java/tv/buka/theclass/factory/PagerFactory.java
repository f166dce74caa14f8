/*
 * Creates pager objects either from a fixed index for the moments module or reflectively from a
 * pager class and its hosting activity. Unlike FragmentFactory, both paths throw rather than
 * return null when nothing can be built.
 */
package tv.buka.theclass.factory;

import java.lang.reflect.Constructor;
import java.util.List;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.pager.MomentsAllPager;
import tv.buka.theclass.ui.pager.MomentsSchoolPager;
import tv.buka.theclass.utils.LogUtil;

/**
 * Pager工厂：创建各个tab界面对应的pager对象
 */
public class PagerFactory {

    /**
     * These are the indexes compared in createMomentsPager.
     */
    public static final int MOMENTS_ALL = 0;
    public static final int MOMENTS_HOMEWORK = 1;
    public static final int MOMENTS_SCHOOL = 1;
    private static final String TAG = "PagerFactory";

    /**
     * 创建教圈模块的Pager，参数无效时抛出IllegalArgumentException
     */
    public static BasePager createMomentsPager(BaseActivity context, int tabIndex) {
        BasePager<List<MomentInfo>> pager = null;
        switch (tabIndex) {
            case MOMENTS_ALL:
                pager = new MomentsAllPager(context);
                break;
            case MOMENTS_SCHOOL:
                pager = new MomentsSchoolPager(context);
                break;
        }

        // Any index other than the two handled cases leaves pager null. For example, tabIndex 2
        // ends here with an IllegalArgumentException.
        if (pager == null) {
            throw new IllegalArgumentException("参数错误，无法创建pager");
        }

        return pager;
    }

    /**
     * 通过已经创建的pager的Class字节码文件来创建对应的pager对象
     */
    public static BasePager createPager(Class<? extends BasePager> clazz, BaseActivity activity) {
        BasePager pager = null;
        try {
            for(Constructor c :clazz.getConstructors()){
                System.out.println(c);
            }
            // getConstructor matches parameter types exactly, so the class needs a public
            // constructor declared with a BaseActivity parameter. Reflection failures are logged
            // and leave pager null, and the check below turns that into a RuntimeException naming
            // the class.
            Constructor<? extends BasePager> constructor =  clazz.getConstructor(BaseActivity.class);
            pager = constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }

        if (pager == null) {
            throw new RuntimeException(TAG + ": " + clazz.getSimpleName() + " pager is null!!!");
        }
        return pager;
    }
}
