/*
 * Receives a tab's position when it is selected or selected again.
 */
package tv.buka.theclass.ui.widget.tablayout;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
