package isaac.aniceta.coderph.util;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The "Use default server proxy" box of the tweak dialogs.
 */
public class ProxyCheckBox extends CheckBox {
    public ProxyCheckBox(Context context) {
        super(context);
    }
}
