package isaac.aniceta.coderph.util;

import android.content.res.Resources;

/**
 * Resources built over the assets, metrics and configuration of other Resources.
 */
public class TintResources extends Resources {
    public TintResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
