package isaac.aniceta.coderph.util;

import android.view.View;
import android.view.Window;

/**
 * A toolbar's view, the window callback its menu items go to, and its menu title.
 */
public class ToolbarHost {
    public View view;
    public Window.Callback windowCallback;
    public boolean menuEnabled;
    public CharSequence menu;
}
