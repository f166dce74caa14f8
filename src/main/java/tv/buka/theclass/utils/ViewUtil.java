/*
 * Static helpers that build and adjust Android views. They cover detaching a view from its parent,
 * pushing layout requests up the parent chain, and hit-testing raw touch coordinates. They also
 * build list and grid RecyclerViews, TextViews and button states using the app's colours and
 * drawables. The factories that take no Context get one from getContext, which delegates to
 * UIUtil; the grid builder and loading view use the activity they are given. ButterKnife binding
 * is wrapped so callers bind after inflation and unbind on teardown, and any unbind failure is
 * logged rather than thrown.
 */
package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;

/**
 * 本类主要是视图View相关的工具类，其中的方法和界面直接相关联
 */
public class ViewUtil {


    /**
     * Log tag used when ButterKnife.unbind throws inside unbind.
     */
    private static final String TAG = "ViewUtil";


    /**
     * 将自身从父布局中移除
     *
     * @param view
     */
    public static void removeSelfFromParent(View view) {
        if (view == null) return;
        ViewParent viewParent = view.getParent();
        // Only a ViewGroup parent has removeView, so a view with no parent, or with a parent that
        // is not a ViewGroup, is left where it is.
        if (viewParent == null || !(viewParent instanceof ViewGroup)) return;
        ViewGroup viewGroup = (ViewGroup) viewParent;
        viewGroup.removeView(view);

    }

    /**
     * 请求布局父容器重新布局
     *
     * @param view
     * @param isAll true-直到父布局不再是View才停止
     *              false-只请求一次父布局重新布局
     */
    public static void requestLayoutParent(View view, boolean isAll) {

        // The view must not be null, because unlike removeSelfFromParent there is no null check
        // here; a view with no parent returns at once.
        ViewParent viewParent = view.getParent();
        // The climb stops at the first parent that is not a View, which is the top of the window's
        // hierarchy.
        while (viewParent != null && viewParent instanceof View) {
            // Parents already marked for layout are skipped and do not count as the single
            // request. With isAll false, the loop climbs past such ancestors and stops right after
            // the first one it actually asks to relayout.
            if (!viewParent.isLayoutRequested()) {
                viewParent.requestLayout();
                if (!isAll)
                    break;
            }
            viewParent = viewParent.getParent();
        }

    }

    /**
     * 判断触摸点是否落在view内
     *
     * @param ev
     * @param v
     * @return
     */
    public static boolean isTouchInView(MotionEvent ev, View v) {
        // Both sides use screen coordinates: getRawX and getRawY are screen-relative, and
        // getLocationOnScreen fills in the view's top-left corner. All four edges are inclusive.
        // For a view at (100, 200) of size 50x40, x must fall in 100..150 and y in 200..240, so a
        // touch at (150, 240) counts as inside.
        int[] vLoc = new int[2];
        v.getLocationOnScreen(vLoc);
        float motionX = ev.getRawX();
        float motionY = ev.getRawY();
        return motionX >= vLoc[0] && motionX <= vLoc[0] + v.getWidth()
                && motionY >= vLoc[1] && motionY <= vLoc[1] + v.getHeight();
    }


    /**
     * 获取布局中的某一个view
     *
     * @param layout
     * @param id
     * @param <T>
     * @return
     */
    public static <T extends View> T findViewById(View layout, int id) {
        // Unchecked cast, with T inferred at the call site. A wrong type surfaces as a
        // ClassCastException at the caller's assignment, and a missing id returns null.
        return (T) layout.findViewById(id);
    }


    public static RecyclerView getRecyclerView(RecyclerView.Adapter adapter) {
        return getRecyclerView(null, adapter);
    }

    /**
     * The same padding in pixels goes on top and bottom. Turning off clipToPadding lets items
     * scroll into the padded strip instead of being cut off at its edge.
     */
    public static RecyclerView getRecyclerView(RecyclerView.Adapter adapter, int topAndBottomSize) {
        RecyclerView recyclerView = getRecyclerView(null, adapter);
        recyclerView.setPadding(0, topAndBottomSize, 0, topAndBottomSize);
        recyclerView.setClipToPadding(false);
        return recyclerView;
    }

    /**
     * 封装recycleView,采用线性布局管理器LinearLayoutManager
     *
     * @param recyclerView
     * @param adapter
     * @return
     */
    public static RecyclerView getRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {

        // Passing an existing RecyclerView, such as one from a layout, reconfigures it in place
        // and replaces its layout manager, background and adapter; null creates a new one on the
        // UIUtil context.
        if (recyclerView == null)
            recyclerView = new RecyclerView(getContext());

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        // A layout animation plays when children are laid out for the first time after the adapter
        // is set.
        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }


    /**
     * 获取当前的环境上下文
     *
     * @return
     */
    public static Context getContext() {
        return UIUtil.getContext();
    }

    /**
     * A large centred label on the main colour, with text size 38 passed directly to setTextSize.
     */
    public static View getTestView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(38);
        textView.setBackgroundResource(R.color.main);
        textView.setTextColor(UIUtil.getColor(R.color.white_255));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }


    /**
     * Shorthand for getTextView with no shadow.
     */
    public static TextView getTextView(Context activity, String text) {
        return getTextView(activity, text, false);
    }

    /**
     * 获取一个文本，默认文本大小为UIUtil.setTextSize(28)，文本颜色为textColorSecondary，
     * 且居中
     *
     * @param activity
     * @param text
     * @return
     */
    public static TextView getTextView(Context activity, String text, boolean canSetShadows) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        // These match-parent params are replaced by callers that need a fixed size, such as
        // getItemEmptyView.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        UIUtil.setTextSize(textView, 28);
        textView.setTextColor(UIUtil.getColor(R.color.textColorSecondary));
        textView.setGravity(Gravity.CENTER);
        if (canSetShadows) {
            // Shadow blur radius 8, offset 35 px right and 35 px down.
            textView.setShadowLayer(8, 35, 35, UIUtil.getColor(R.color.textColorShadow));
        }
        return textView;
    }


    /**
     * 获取一个项目为空的textView提示内容
     *
     * @param activity
     * @param text
     * @return
     */
    public static View getItemEmptyView(Activity activity, String text) {
        TextView textView = getTextView(activity, text);
        // The height is 200 dp converted to pixels. LinearLayout params are used so the gravity
        // field applies when the parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(200));
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        // The shadow is added here directly, because getTextView(activity, text) passes false for
        // canSetShadows.
        textView.setShadowLayer(8, 35, 35, UIUtil.getColor(R.color.textColorShadow));
        return textView;
    }

    /**
     * 绑定butterKnife与activity
     *
     * @param activity
     */
    public static void bind(Activity activity) {
        // Fields are looked up from the activity's content, so this must run after setContentView.
        ButterKnife.bind(activity);
    }

    /**
     * 绑定butterKnife与其他类型视图
     *
     * @param target
     * @param source
     */
    public static void bind(Object target, View source) {
        // View lookups happen inside source, which suits fragments and view holders whose layout
        // is not the activity's content.
        ButterKnife.bind(target, source);
    }


    /**
     * 取消与butterKnife的绑定
     *
     * @param object
     */
    public static void unbind(Object object) {
        // Null targets are ignored. Exceptions from unbinding are logged under TAG and swallowed
        // so teardown continues.
        if (object != null) {
            try {
                ButterKnife.unbind(object);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }


    /**
     * 设置按钮背景资源
     *
     * @param btn
     * @param canClick
     */
    public static void setBtnClickable(Button btn, boolean canClick) {
        // Uses the default blue selector as the enabled background.
        setBtnClickable(btn, canClick, R.drawable.selector_button_blue);
    }

    /**
     * 设置按钮背景资源
     *
     * @param btn
     * @param canClick
     * @param resId
     */
    public static void setBtnClickable(Button btn, boolean canClick, @DrawableRes int resId) {
        // Disabling only stops click handling and swaps in the grey background; the text colour is
        // unchanged, unlike setBtnClickableWhite.
        btn.setClickable(canClick);
        btn.setBackgroundDrawable(UIUtil.getDrawable(canClick ? resId : R.drawable.bg_button_grey));
    }


    /**
     * 设置按钮背景资源(背景为白色)
     *
     * @param btn
     * @param canClick
     * @param resId
     */
    public static void setBtnClickableWhite(Button btn, boolean canClick, @DrawableRes int resId) {
        btn.setClickable(canClick);
        // Opaque ARGB colours: white when clickable and a grey when not.
        btn.setTextColor(canClick ? 0xFFFFFFFF : 0xFFC7C7C7);
        btn.setBackgroundDrawable(UIUtil.getDrawable(canClick ? resId : R.drawable.btn_color_white));
    }


    /**
     * column becomes the GridLayoutManager span count and must be at least 1. Each call adds
     * another SpaceItemDecoration, so passing the same RecyclerView twice stacks the spacing.
     */
    public static RecyclerView getGridRecyclerView(BaseActivity activity, RecyclerView recyclerView, int column, RecyclerView.Adapter adapter) {
        if (recyclerView == null)
            recyclerView = new RecyclerView(activity);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, column);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(UIUtil.getColor(R.color.bg_layout));
        recyclerView.setLayoutAnimation(AnimationUtil.getAnimationController());
        recyclerView.setClipToPadding(false);
        // For example, on a screen with density 2, _8dp is 16 px.
        int _8dp = UIUtil.dip2px(8);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(_8dp, _8dp);
        // Left, top and bottom padding are 8 dp and right padding is 0; SpaceItemDecoration
        // receives 8 dp for both of its spacing arguments.
        recyclerView.setPadding(_8dp, _8dp, 0, _8dp);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }


    /**
     * 设置TextView左边的图片
     *
     * @param tv
     * @param resId
     */
    public static void setTextViewDrawableLeft(TextView tv, @DrawableRes int resId) {
        // Sets the start drawable at its intrinsic size, which appears on the right in
        // right-to-left layouts; top, end and bottom are cleared.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, UIUtil.getDrawable(resId), null, null, null);
    }


    public static View getLoadingView(BaseActivity context) {
        // Inflating with a null root means the XML root's layout params are not applied until the
        // caller adds the view to a parent.
        return LayoutInflater.from(context).inflate(R.layout.pager_loading_loading, null, false);
    }
}
