package my.com.elnefen.posh.model.vo;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * Model VO for a tab of a tabbed screen: its title, its icons and the fragment it shows.
 */
public class TabVO {
    private String tabTitle;
    private Drawable tabIcon;
    private Drawable tabSelectedIcon;
    private Fragment tabFragment;

    public TabVO(String tabTitle, Drawable tabIcon, Drawable tabSelectedIcon, Fragment tabFragment) {
        this.tabTitle = tabTitle;
        this.tabIcon = tabIcon;
        this.tabSelectedIcon = tabSelectedIcon;
        this.tabFragment = tabFragment;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public Fragment getTabFragment() {
        return tabFragment;
    }
}
