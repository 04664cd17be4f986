/*
 * Turns a click on the toolbar's navigation view into an options-menu selection of a home item
 * carrying the android.R.id.home id. The window callback then handles it like any other menu item.
 */
package isaac.aniceta.coderph.util;

import android.view.View;
import android.view.Window;

public class HomeNavClickListener
        implements View.OnClickListener {
    public final HomeMenuItem homeItem;
    public final ToolbarHost toolbar;

    @Override
    public void onClick(View v) {
        Window.Callback callback = toolbar.windowCallback;
        // Nothing happens when no callback is attached or the menu is disabled.
        if (callback != null && toolbar.menuEnabled) {
            callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem);
        }
    }

    public HomeNavClickListener(ToolbarHost toolbar) {
        this.toolbar = toolbar;
        homeItem = new HomeMenuItem(toolbar.view.getContext(), 0, android.R.id.home, 0, 0, toolbar.menu);
    }
}
