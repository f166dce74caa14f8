/*
 * The dialog has no title and its window is pinned to the bottom at full width. Its three option
 * views are kept together so they can be relabelled or hidden as a group. A tap dismisses the
 * dialog before handing the tapped view to the listener, which can tell the options apart by id.
 */
package tv.buka.theclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import tv.buka.theclass.R;

/**
 * A bottom sheet of three options; a tap closes it and passes the option's view on.
 */
public class QuickOptionDialog extends Dialog {

    public interface OnQuickOptionFormClick {
        void onQuickOptionClick(View v);
    }

    private final TextView[] mOptions;
    /**
     * This must be set before any option is tapped, because the click handler calls it without a
     * null check.
     */
    private OnQuickOptionFormClick mListener;

    public QuickOptionDialog(Context context) {
        super(context);
        // The platform throws if a window feature is requested after the content view is set, so
        // this call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quick_option);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOptions = new TextView[]{(TextView) findViewById(R.id.num_per_speak),
                (TextView) findViewById(R.id.tv_photograph), (TextView) findViewById(R.id.tv_select)};
        for (TextView option : mOptions) {
            option.setOnClickListener(v -> {
                dismiss();
                mListener.onQuickOptionClick(v);
            });
        }
    }

    public void setOptionHide(boolean hide) {
        for (TextView option : mOptions) {
            option.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The texts follow the order of mOptions: num_per_speak, then tv_photograph, then tv_select.
     */
    public void setOptionText(String first, String second, String third) {
        mOptions[0].setText(first);
        mOptions[1].setText(second);
        mOptions[2].setText(third);
    }

    public void setOnQuickOptionFormClickListener(OnQuickOptionFormClick l) {
        mListener = l;
    }
}
