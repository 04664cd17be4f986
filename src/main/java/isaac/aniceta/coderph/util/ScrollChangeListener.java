/*
 * Stores the top and bottom shadow views for a scroll-change listener on an alert dialog's nested
 * scroll view; the controller passed in is not kept.
 */
package isaac.aniceta.coderph.util;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertController;
import android.view.View;

public class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final View topShadow,bottomShadow;

    public ScrollChangeListener(final AlertController dialog, final View topShadow, final View bottomShadow) {
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
    }

}
