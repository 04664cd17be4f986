package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemeContextWrapper extends ContextWrapper {
    public static final Object CONTEXT_LOCK = new Object();

    public static Context wrap(Context context) {
        // The given context is returned as it is; no wrapping takes place
        if (
                !(context instanceof ThemeContextWrapper) &&
                        !(context.getResources() instanceof TintResources)) {
            context.getResources();
        }
        return context;
    }

    protected ThemeContextWrapper() {
        super(null);
    }
}
