/*
 * Builds a selection dialog through chained calls. The constructor shows an AlertDialog at once
 * and fills its window with a layout holding up to four options, a single item, a title, and
 * cancel and sure buttons. Each optionN or single call looks up its view, makes it visible and
 * adds it to showingOptions. optionN also makes a tap mark option N in mOptionChecked and
 * highlight it. When sure is tapped, onSure reads and resets that choice, or shows a toast if
 * nothing is chosen and more than one view is shown. The optionNOnClick and singleOnClick methods
 * need their view set up first, because those fields stay null until then.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * AlertDialog封装
 */
public class AlertDialogWrapper {
    private static final String TAG = "AlertDialogWrapper";
    private AlertDialog mAlertDialog;
    private TextView tvOption1, tvOption2, tvOption3, tvOption4, tvTitle, tvSingle, tvSure, tv_cancel;
    private View vLine2, vLine3, vLine4, centerLine;
    /**
     * The option currently highlighted, kept so the next pick can restore its color.
     */
    private TextView mLastTvSelect;
    private String mToastMsg = "请至少选择一个选项";
    private LinearLayout mBtnLayout;
    /**
     * Chosen option number from 1 to 4, where 0 means none; cancel clears it, and so does each
     * read through getOptionChecked.
     */
    private int mOptionChecked;
    /**
     * The views the caller made visible. Its size decides whether a choice is required and whether
     * a lone option stays clickable. Being a set, repeated calls for the same view count once.
     */
    private Set<TextView> showingOptions;

    public AlertDialogWrapper(Context context) {
        mAlertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .create();
        // Showing first lets AlertDialog build its own content, so the layout set in init replaces
        // it and is not overwritten later.
        mAlertDialog.show();
        init();
    }

    private AlertDialogWrapper init() {
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_select_gender);
        tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvSure = (TextView) window.findViewById(R.id.tv_sure);
        centerLine = window.findViewById(R.id.center_line);
        mBtnLayout = (LinearLayout) window.findViewById(R.id.btn_layout);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                // Clears the choice so a later sure tap starts with none selected.
                mOptionChecked = 0;
            }
        });
        showingOptions = new HashSet<>();
        return this;
    }

    public AlertDialogWrapper setBottomText(String cancel, String sure) {
        tv_cancel.setText(cancel);
        tvSure.setText(sure);
        return this;
    }

    public AlertDialogWrapper toastMsg(String msg) {
        mToastMsg = msg;
        return this;
    }

    public AlertDialogWrapper title(String title) {
        tvTitle = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }
     /*
     *隐藏底部取消 确定按钮
     * */
    public AlertDialogWrapper hideButtons() {
        mBtnLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * Needs option1 first, since tvOption1 is null until then. It replaces the selection listener,
     * so a tap dismisses and reports 1 without marking a choice.
     */
    public AlertDialogWrapper option1OnClick(final Action1<Integer> option1) {
        tvOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                option1.call(1);
            }
        });
        return this;
    }

    public AlertDialogWrapper option1Str(String str) {
        tvOption1.setText(str);
        return this;
    }

    /**
     * Must be called after option2(String). Like option1OnClick, it replaces selection with
     * dismiss-and-call(2).
     */
    public AlertDialogWrapper option2OnClick(final Action1<Integer> option2) {
        tvOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                option2.call(2);
            }
        });
        return this;
    }

    /**
     * Needs single first; it reports 1, the same value option1OnClick reports.
     */
    public AlertDialogWrapper singleOnClick(final Action1<Integer> singleOn) {
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                singleOn.call(1);
            }
        });
        return this;
    }

    /**
     * Needs option3 first; the given listener replaces the one that marks option 3 as chosen.
     */
    public AlertDialogWrapper option3OnClick(View.OnClickListener onClickListener) {
        tvOption3.setOnClickListener(onClickListener);
        return this;

    }

    /**
     * Needs option4 first; the given listener replaces the one that marks option 4 as chosen.
     */
    public AlertDialogWrapper option4OnClick(View.OnClickListener onClickListener) {
        tvOption4.setOnClickListener(onClickListener);
        return this;

    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    /**
     * Looks the view up on each call, so calling again only resets the text and listener, and the
     * set still holds one entry for it.
     */
    public AlertDialogWrapper option1(String title) {
        tvOption1 = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_option1);
        tvOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick(tvOption1, 1);
            }
        });
        tvOption1.setText(title);
        tvOption1.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption1);
        return this;
    }

    public AlertDialogWrapper option2(String title) {
        tvOption2 = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_option2);
        tvOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick(tvOption2, 2);
            }
        });
        // Options 2 to 4 each also reveal their own divider view; option1 has none.
        vLine2 = mAlertDialog.getWindow().findViewById(R.id.v_line2);
        tvOption2.setText(title);
        tvOption2.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption2);
        return this;
    }


    public AlertDialogWrapper option3(String title) {
        Window window = mAlertDialog.getWindow();
        tvOption3 = (TextView) window.findViewById(R.id.tv_option3);
        tvOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick(tvOption3, 3);
            }
        });
        vLine3 = window.findViewById(R.id.v_line3);
        tvOption3.setText(title);
        tvOption3.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption3);
        return this;
    }

    public AlertDialogWrapper option4(String title) {
        Window window = mAlertDialog.getWindow();
        tvOption4 = (TextView) window.findViewById(R.id.tv_option4);
        tvOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick(tvOption4, 4);
            }
        });
        vLine4 = window.findViewById(R.id.v_line4);
        tvOption4.setText(title);
        tvOption4.setVisibility(View.VISIBLE);
        vLine4.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption4);
        return this;
    }

    public AlertDialogWrapper hideCancel() {
        centerLine.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        return this;
    }

    /**
     * single is counted in showingOptions but gets no selection listener, so tapping it never sets
     * mOptionChecked.
     */
    public AlertDialogWrapper single(String title) {
        tvSingle = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_single);
        tvSingle.setText(title);
        tvSingle.setTextColor(UIUtil.getColor(R.color.colorAccent));
        tvSingle.setVisibility(View.VISIBLE);
        showingOptions.add(tvSingle);
        return this;
    }

    /**
     * Resolves the string resource through the dialog's context and delegates to the String
     * version.
     */
    public AlertDialogWrapper option1(@StringRes int resId) {
        return option1(mAlertDialog.getContext().getString(resId));
    }

    public AlertDialogWrapper option2(@StringRes int resId) {
        return option2(mAlertDialog.getContext().getString(resId));
    }

    public AlertDialogWrapper option3(@StringRes int resId) {
        return option3(mAlertDialog.getContext().getString(resId));
    }

    public AlertDialogWrapper option4(@StringRes int resId) {
        return option4(mAlertDialog.getContext().getString(resId));
    }

    public AlertDialogWrapper single(@StringRes int resId) {
        return single(mAlertDialog.getContext().getString(resId));
    }

    public AlertDialogWrapper onSure(final Action1<Integer> onSure) {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A choice is required only when more than one view is shown. With one view,
                // onSure reports whatever mOptionChecked holds, which is 0 unless setSingleOption
                // set it. For example, with options 1 and 2 shown and none tapped, this shows the
                // toast and the dialog stays open.
                if (mOptionChecked == 0 && getOptionSize() > 1) {
                    ToastUtil.showToast(mToastMsg);
                } else {
                    mAlertDialog.dismiss();
                    onSure.call(getOptionChecked());
                }
            }
        });
        return this;
    }

    private int getOptionSize() {
        return showingOptions.size();
    }

    /**
     * Reads and resets in one step, so the next onSure starts with no choice.
     */
    private int getOptionChecked() {
        int option = mOptionChecked;
        mOptionChecked = 0;
        return option;
    }

    /**
     * 直接设置选中的选项。
     */
    public void setSingleOption(int option) {
        // Sets the choice without any highlighting, which lets a dialog with one option report a
        // preset value from onSure.
        mOptionChecked = option;
    }

    private void onOptionClick(TextView select, int option) {
        // With only one view shown, taps do nothing, which matches show() making that view
        // unclickable.
        if (getOptionSize() == 1) {
            return;
        }
        mOptionChecked = option;
        select.setTextColor(UIUtil.getColor(R.color.colorAccent));
        // Restores the previous pick's color, and skips this when the same view is tapped again.
        if (mLastTvSelect != null && mLastTvSelect != select) {
            mLastTvSelect.setTextColor(UIUtil.getColor(R.color.textColorPrimary));
        }
        mLastTvSelect = select;
        LogUtil.d(TAG, "选择option" + mOptionChecked);
    }

    /**
     * Does not display the dialog, since the constructor already did. It only locks a lone option,
     * so call it after the options are added.
     */
    public void show() {
        if (getOptionSize() == 1) { //如果只显示一个选项，则不能点击。
            showingOptions.iterator().next().setClickable(false);
        }
    }
}
