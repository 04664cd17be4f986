/*
 * Keeps an alert dialog's top and bottom shadow views in step with a list's scrolling by passing
 * them, with the list, to the controller's indicator routine on each scroll event.
 */
package isaac.aniceta.coderph.util;

import android.support.v7.app.AlertController;
import android.view.View;
import android.widget.AbsListView;

public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final View topShadow, bottomShadow;

    /**
     * The controller argument is not stored; only the two shadow views are kept.
     */
    public ScrollVisibilityListener(final AlertController dialog, final View topShadow, final View bottomShadow) {
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
    }

    /**
     * Runs on every scroll callback and ignores the item counts, passing the list itself instead.
     */
    @Override public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AlertController.manageScrollIndicators(v, topShadow, bottomShadow);
    }
    /**
     * Scroll state changes need no action.
     */
    @Override public void onScrollStateChanged(AbsListView v, int state) {}
}
