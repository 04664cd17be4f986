package isaac.aniceta.coderph.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The view an action mode shows and the animator that shows it.
 */
public class ActionModeHost {
    public View targetView;
    public ViewPropertyAnimator animator;
}
