package isaac.aniceta.coderph.util;

import android.view.View;

/**
 * A view animation listener whose callbacks do nothing until overridden.
 */
public abstract class ViewAnimationListener {
    public void onAnimationStart(View view) {
    }

    public void onAnimationEnd(View view) {
    }
}
