package isaac.aniceta.coderph.util;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Enables the custom proxy layout only while the default server proxy is not used.
 */
public class ProxyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PayloadEditorDialog owner;
    public final View proxyLayout;

    public ProxyToggleListener(PayloadEditorDialog owner, View proxyLayout) {
        this.owner = owner;
        this.proxyLayout = proxyLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOnCheck) {
        proxyLayout.setEnabled(!isOnCheck);
    }
}
