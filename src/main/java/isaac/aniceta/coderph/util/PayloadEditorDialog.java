/*
 * Builds the payload setup dialog in a single constructor call. It reads the saved JSON list from
 * the Network storage and lays out a scrollable column of protocol buttons and name, payload, SNI,
 * host and proxy fields. It wires listeners that receive this object and the views they act on. It
 * then creates the dialog, whose SAVE button hands every field, the list and the storage to
 * SaveClickListener.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONException;

public class PayloadEditorDialog {

    /**
     * Both fields stay null until the end of the constructor, so listeners fired by the default
     * checks below run while builder and dialog are still unassigned.
     */
    public AlertDialogHelper.DialogBuilder builder;
    public AlertDialogHelper dialog;

    public PayloadEditorDialog(Context context) throws JSONException {
       
        JsonStorage storage = new JsonStorage(context, "Network");
        
        // JSONArray throws JSONException if the stored text is not a JSON array, and in that case
        // the dialog is never built.
        JSONArray payloadList = new JSONArray(storage.read());

        // This fill-width, wrap-height set is shared by the column and the radio row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are in pixels, not dp.
        linearLayout.setPadding(30, 0, 30, 0);
        linearLayout.setLayoutParams(layoutParams);
        
        TextInputLayout name = new TextInputLayout(context);
        InputEditText name_et = new InputEditText(context, null);

        name_et.setHint("Payload Name");
        name_et.setSingleLine(true);

        TextInputLayout payload = new TextInputLayout(context);
        InputEditText payload_et = new InputEditText(context, null);

        // Horizontal orientation places the add icon beside the payload text rather than below it,
        // and the two share the row by their weights.
        payload.setOrientation(LinearLayout.HORIZONTAL);
        payload_et.setHint("Payload");
        payload_et.setMaxLines(4);
        payload_et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        
        ImageView add_payload = new ImageView(context);
        
        add_payload.setPadding(10, 30, 10, 0);
        add_payload.setImageResource(android.R.drawable.ic_menu_add);
        add_payload.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 6.0f));
        
        add_payload.setOnClickListener(new AddPayloadClickListener(this, context, payload_et));

        TextInputLayout sni = new TextInputLayout(context);
        InputEditText sni_et = new InputEditText(context, null);
        
        sni_et.setHint("SNI Hostname");
        sni_et.setSingleLine(true);

        TextInputLayout host = new TextInputLayout(context);
        InputEditText host_et = new InputEditText(context, null);
        
        host_et.setHint("Payload Hostname");
        host_et.setSingleLine(true);
        
        ProxyCheckBox pcb = new ProxyCheckBox(context);
        
        pcb.setText("Use default server proxy");
        
        TextInputLayout custom_proxy = new TextInputLayout(context);
        InputEditText proxy_et = new InputEditText(context, null);
        
        proxy_et.setHint("Custom Proxy ex: 127.0.0.1:8080");
        // The toggle listener is attached before the checkbox is checked at the end, so that
        // initial check already reaches it.
        pcb.setOnCheckedChangeListener(new ProxyToggleListener(this, custom_proxy));

        RadioGroup radioGroup = new RadioGroup(context);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setPadding(10, 20, 10, 0);
        radioGroup.setLayoutParams(layoutParams);
        
        RadioButton http = new RadioButton(context);

        http.setText("HTTP");
        http.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        
        RadioButton ssl = new RadioButton(context);

        ssl.setText("SSL");
        ssl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        
        RadioButton direct = new RadioButton(context);

        direct.setText("DIRECT");
        direct.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        
        // This listener is attached before the buttons are added and before HTTP is checked, so
        // the default selection fires it once for the HTTP button.
        radioGroup.setOnCheckedChangeListener(new ProtocolSelectListener(
            this, http, payload, payload_et, sni, sni_et, host, host_et, pcb, proxy_et, ssl, direct));

        radioGroup.addView(http);
        radioGroup.addView(ssl);
        radioGroup.addView(direct);

        name.addView(name_et);

        payload.addView(payload_et);
        payload.addView(add_payload);

        sni.addView(sni_et);

        host.addView(host_et);

        custom_proxy.addView(proxy_et);

        // The order of these adds sets the on-screen order from top to bottom.
        linearLayout.addView(radioGroup);
        linearLayout.addView(name);
        linearLayout.addView(payload);
        linearLayout.addView(sni);
        linearLayout.addView(host);
        linearLayout.addView(pcb);
        linearLayout.addView(custom_proxy);

        // A ScrollView holds one child, so the whole column goes in as a unit.
        scrollView.addView(linearLayout);

        http.setChecked(true);
        pcb.setChecked(true);
        // Disabling the proxy field after both default checks keeps it disabled whatever the
        // listeners did.
        proxy_et.setEnabled(false);

        AlertDialogHelper.DialogBuilder dialogBuilder = new AlertDialogHelper.DialogBuilder(context);
        AlertController.AlertParams alertParams = dialogBuilder.params;

        // The dialog is configured by writing AlertParams fields directly instead of calling
        // builder setters.
        alertParams.mTitle = "Tweaks Setup";
        alertParams.mView = scrollView;

        builder = dialogBuilder;

        SaveClickListener saveListener = new SaveClickListener(this, name_et, pcb, proxy_et, http, payload_et, ssl, sni_et, direct, host_et, payloadList, storage, context);

        alertParams.mPositiveButtonText = "SAVE";
        alertParams.mPositiveButtonListener = saveListener;
        alertParams.mNegativeButtonText = "CANCEL";
        // CANCEL gets no listener of its own.
        alertParams.mNegativeButtonListener = null;

        // create is called only after every param and the save listener are set.
        dialog = dialogBuilder.create();
    }
}
