/*
 * Listens to the show animation of the host's target view: at the start it makes the view visible,
 * announces it to accessibility and asks its parent to reapply insets; at the end it sets full
 * opacity and releases the host's animator.
 */
package isaac.aniceta.coderph.util;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class ShowAnimatorListener extends ViewAnimationListener {
    public final ActionModeHost host;

    public ShowAnimatorListener(final ActionModeHost host) {
        this.host = host;
    }

    @Override public void onAnimationStart(final View view) {
        host.targetView.setVisibility(View.VISIBLE);
        // Announces the newly shown view.
        host.targetView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        // Only a parent that is itself a View can be asked to reapply insets.
        final ViewParent parent = host.targetView.getParent();
        if (parent instanceof View)
            ((View) parent).requestApplyInsets();
    }
    @Override public void onAnimationEnd(final View target) {
        host.targetView.setAlpha(1F);
        // Once finished, this listener is detached and the host's animator reference is dropped.
        host.animator.setListener(null);
        host.animator = null;
    }
}
