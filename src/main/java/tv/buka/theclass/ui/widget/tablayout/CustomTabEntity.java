/*
 * Supplies one tab's title and its selected and unselected icon resources.
 */
package tv.buka.theclass.ui.widget.tablayout;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
