/*
 * Runs on each change in the protocol radio group. It reads all three buttons rather than the
 * checked id, then shows the checked protocol's layout and input and hides the other two. It also
 * turns the default-proxy box and proxy input off while SSL is checked.
 */
package isaac.aniceta.coderph.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Shows the field of the checked protocol (HTTP payload, SSL SNI or DIRECT host) and hides the
 * others; the proxy controls are off for SSL.
 */
public class ProtocolSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final PayloadEditorDialog owner;
    public final RadioButton http, ssl, direct;
    public final View payloadLayout, payloadInput, sniLayout, sniInput, hostLayout, hostInput;
    public final CompoundButton defaultProxyBox;
    public final View proxyInput;

    public ProtocolSelectListener(PayloadEditorDialog owner, RadioButton http, View payloadLayout, View payloadInput,
                                  View sniLayout, View sniInput, View hostLayout, View hostInput,
                                  CompoundButton defaultProxyBox, View proxyInput, RadioButton ssl, RadioButton direct) {
        this.owner = owner;
        this.http = http;
        this.payloadLayout = payloadLayout;
        this.payloadInput = payloadInput;
        this.sniLayout = sniLayout;
        this.sniInput = sniInput;
        this.hostLayout = hostLayout;
        this.hostInput = hostInput;
        this.defaultProxyBox = defaultProxyBox;
        this.proxyInput = proxyInput;
        this.ssl = ssl;
        this.direct = direct;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // When no button is checked, for example after the group is cleared, the fields are left
        // as they were rather than all three being hidden.
        if (!http.isChecked() && !ssl.isChecked() && !direct.isChecked()) {
            return;
        }
        // Example: with SSL checked, the payload layout becomes GONE, the SNI layout VISIBLE and
        // the host layout GONE.
        show(payloadLayout, payloadInput, http.isChecked());
        show(sniLayout, sniInput, ssl.isChecked());
        show(hostLayout, hostInput, direct.isChecked());
        // Only SSL disables the proxy controls. Switching to HTTP or DIRECT enables them again,
        // whatever the box's checked state.
        defaultProxyBox.setEnabled(!ssl.isChecked());
        proxyInput.setEnabled(!ssl.isChecked());
    }

    /**
     * GONE also frees the layout's space in the dialog. Both the layout and its input get the same
     * enabled state as the visibility.
     */
    private static void show(View layout, View input, boolean shown) {
        layout.setVisibility(shown ? View.VISIBLE : View.GONE);
        layout.setEnabled(shown);
        input.setEnabled(shown);
    }
}
