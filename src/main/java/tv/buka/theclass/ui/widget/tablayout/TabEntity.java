/*
 * Both icon getters return 0, which is not a valid resource id, so the tab has no icons.
 */
package tv.buka.theclass.ui.widget.tablayout;

/**
 * A tab with a title and no icons.
 */
public class TabEntity implements CustomTabEntity {
    private final String mTitle;

    public TabEntity(String title) {
        mTitle = title;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
