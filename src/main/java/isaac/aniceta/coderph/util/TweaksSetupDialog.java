/*
 * Builds in code the form for adding or editing one tunnel tweak and saves it to the "Network"
 * JSON storage. The constructor loads the stored array, creates the inputs, and wires a radio
 * group that shows only the fields of the chosen mode: an HTTP payload, an SSL SNI host or a
 * direct hostname. When mode is non-zero, it fills the form from an existing entry. SAVE turns the
 * form into a JSON object with networkConfigData, replaces the entry at position or appends a new
 * one, and writes the whole array back. It then refreshes the selected-network views through
 * NetworkListDialog. The dialog field is created at the end of the constructor but is not shown
 * there.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertController;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TweaksSetupDialog {
    public AlertDialogHelper dialog;
    public AlertDialogHelper.DialogBuilder builder;

    /**
     * Mode 0 means a new entry. Any other mode edits the entry at position, which must exist in
     * the stored array or getJSONObject throws. The constructor also throws JSONException if
     * storage holds something other than a JSON array.
     */
    public TweaksSetupDialog(
            final Context context,
            final int position,
            final int mode,
            final TextView networkSelectedName,
            final TextView networkSelectedInfo,
            final ImageView networkSelectedImage) throws JSONException {
        final JsonStorage storage = new JsonStorage(context,"Network");
        // The whole array is held in memory and rewritten on save, so edits and additions both go
        // through this one list.
        final JSONArray networkList = new JSONArray(storage.read());

        // Full-width, wrap-height params shared by the outer column and the radio group.
        final LinearLayout.LayoutParams param
                =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final ScrollView scrollView = new ScrollView(context);

        final LinearLayout main = new LinearLayout(context);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setPadding(30,0,30,0);
        main.setLayoutParams(param);
        // Each TextInputLayout wraps one InputEditText; the hint set on the edit text is shown as
        // that field's label.
        final TextInputLayout networkNameLayout = new TextInputLayout(context, null);
        final InputEditText networkNameInput = new InputEditText(context, null);
        networkNameInput.setHint("Payload Name");
        networkNameInput.setSingleLine(true);

        //Payload
        final TextInputLayout payloadLayout = new TextInputLayout(context, null);
        final InputEditText payloadInput = new InputEditText(context, null);
        // The payload field and its add button sit side by side in one horizontal row.
        payloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        payloadInput.setHint("Payload");
        payloadInput.setMaxLines(4);
        payloadInput.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView addBtn = new ImageView(context);
        addBtn.setPadding(10, 30, 10, 0);
        addBtn.setImageResource(android.R.drawable.ic_menu_add);
        addBtn.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 6));
        // The add button opens a separate PayloadEditDialog that works on this same payload field.
        addBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PayloadEditDialog(context, payloadInput).dialog.show();
                    }
                });
        //sni
        final TextInputLayout sniLayout = new TextInputLayout(context, null);
        final InputEditText sniInput = new InputEditText(context, null);
        sniInput.setHint("SNI Hostname");
        sniInput.setSingleLine(true);
        //direct
        final TextInputLayout directLayout = new TextInputLayout(context, null);
        final InputEditText directInput = new InputEditText(context, null);
        directInput.setHint("Payload Hostname");
        directInput.setSingleLine(true);

        //Proxy
        final ProxyCheckBox defaultProxyBox = new ProxyCheckBox(context);
        defaultProxyBox.setText("Use default server proxy");
        final TextInputLayout proxyLayout = new TextInputLayout(context, null);
        final InputEditText proxyInput = new InputEditText(context, null);
        proxyInput.setHint("Custom Proxy ex: 127.0.0.1:8080");
        // Checking the default proxy box disables the custom proxy layout, and unchecking it
        // enables the layout again.
        defaultProxyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOnCheck) {
                proxyLayout.setEnabled(!isOnCheck);
            }
        });

        //vpnmod
        final RadioGroup radioGroup = new RadioGroup(context);
        // The three mode buttons each have weight 1, so they share the row evenly.
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setPadding(10, 20, 10, 0);
        radioGroup.setLayoutParams(param);

        final RadioButton httpOption = new RadioButton(context);
        httpOption.setText("HTTP");
        httpOption.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        final RadioButton sslOption = new RadioButton(context);
        sslOption.setText("SSL");
        sslOption.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        final RadioButton directPayloadOpt = new RadioButton(context);
        directPayloadOpt.setText("DIRECT");
        directPayloadOpt.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The listener checks which button is checked and ignores the id argument. HTTP and DIRECT
        // fall through to re-enable the proxy controls at the end. SSL disables those controls and
        // returns early, and with none checked nothing changes. For example, switching from SSL to
        // HTTP shows the payload row, hides SNI and direct, and enables the proxy box and field
        // again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(httpOption.isChecked()){
                    payloadLayout.setVisibility(View.VISIBLE);
                    payloadLayout.setEnabled(true);
                    payloadInput.setEnabled(true);
                    sniLayout.setVisibility(View.GONE);
                    sniLayout.setEnabled(false);
                    sniInput.setEnabled(false);
                    directLayout.setVisibility(View.GONE);
                    directLayout.setEnabled(false);
                    directInput.setEnabled(false);
                }
                else if(sslOption.isChecked()){
                    payloadLayout.setVisibility(View.GONE);
                    payloadLayout.setEnabled(false);
                    payloadInput.setEnabled(false);
                    sniLayout.setVisibility(View.VISIBLE);
                    sniLayout.setEnabled(true);
                    sniInput.setEnabled(true);
                    directLayout.setVisibility(View.GONE);
                    directLayout.setEnabled(false);
                    directInput.setEnabled(false);
                    defaultProxyBox.setEnabled(false);
                    proxyInput.setEnabled(false);
                    return;
                } else if(directPayloadOpt.isChecked()){
                    payloadLayout.setVisibility(View.GONE);
                    payloadLayout.setEnabled(false);
                    payloadInput.setEnabled(false);
                    sniLayout.setVisibility(View.GONE);
                    sniLayout.setEnabled(false);
                    sniInput.setEnabled(false);
                    directLayout.setVisibility(View.VISIBLE);
                    directLayout.setEnabled(true);
                    directInput.setEnabled(true);
                } else {
                    return;
                }
                defaultProxyBox.setEnabled(true);
                proxyInput.setEnabled(true);
            }
        });
        //end vpn mod

        radioGroup.addView(httpOption);
        // The buttons join the group before any setChecked call below, so those calls fire the
        // group listener and apply the matching visibility.
        radioGroup.addView(sslOption);
        radioGroup.addView(directPayloadOpt);

        networkNameLayout.addView(networkNameInput);
        payloadLayout.addView(payloadInput);
        payloadLayout.addView(addBtn);
        sniLayout.addView(sniInput);
        directLayout.addView(directInput);
        proxyLayout.addView(proxyInput);

        // The order of these addView calls sets the on-screen order: mode choice, name, payload,
        // SNI, direct, default proxy box, custom proxy.
        main.addView(radioGroup);
        main.addView(networkNameLayout);
        main.addView(payloadLayout);
        main.addView(sniLayout);
        main.addView(directLayout);
        main.addView(defaultProxyBox);
        main.addView(proxyLayout);
        scrollView.addView(main);

        // A new entry starts with HTTP and the default proxy checked. Checking HTTP runs the group
        // listener, which enables proxyInput, so disabling proxyInput has to come afterwards.
        if(mode == 0){
            httpOption.setChecked(true);
            defaultProxyBox.setChecked(true);
            proxyInput.setEnabled(false);
        } else {
            // The keys read here match those written by networkConfigData; a missing key throws
            // JSONException out of the constructor.
            JSONObject data = networkList.getJSONObject(position);
            networkNameInput.setText(data.getString("Name"));
            payloadInput.setText(data.getString("Payload"));
            sniInput.setText(data.getString("Sni"));
            directInput.setText(data.getString("Direct"));

            // VPNMod 0, 1 and 2 map to HTTP, SSL and DIRECT. Any other value leaves no button
            // checked, and the fields keep their default visibility.
            if(data.getInt("VPNMod") == 0){
                httpOption.setChecked(true);
                sslOption.setChecked(false);
                directPayloadOpt.setChecked(false);
                payloadLayout.setVisibility(View.VISIBLE);
                payloadLayout.setEnabled(true);
                payloadInput.setEnabled(true);
                sniLayout.setVisibility(View.GONE);
                sniLayout.setEnabled(false);
                sniInput.setEnabled(false);
                directLayout.setVisibility(View.GONE);
                directLayout.setEnabled(false);
                directInput.setEnabled(false);
            } else if(data.getInt("VPNMod") == 1){
                httpOption.setChecked(false);
                sslOption.setChecked(true);
                directPayloadOpt.setChecked(false);
                payloadLayout.setVisibility(View.GONE);
                payloadLayout.setEnabled(false);
                payloadInput.setEnabled(false);
                sniLayout.setVisibility(View.VISIBLE);
                sniLayout.setEnabled(true);
                sniInput.setEnabled(true);
                directLayout.setVisibility(View.GONE);
                directLayout.setEnabled(false);
                directInput.setEnabled(false);
            } else if(data.getInt("VPNMod") == 2) {
                httpOption.setChecked(false);
                sslOption.setChecked(false);
                directPayloadOpt.setChecked(true);
                payloadLayout.setVisibility(View.GONE);
                payloadLayout.setEnabled(false);
                payloadInput.setEnabled(false);
                sniLayout.setVisibility(View.GONE);
                sniLayout.setEnabled(false);
                sniInput.setEnabled(false);
                directLayout.setVisibility(View.VISIBLE);
                directLayout.setEnabled(true);
                directInput.setEnabled(true);
            }

            // Setting the box also fires its listener, which enables the proxy layout only when
            // DefaultProxy is false.
            defaultProxyBox.setChecked(data.getBoolean("DefaultProxy"));

            // The stored custom proxy is shown either way. The field is editable only when the
            // default proxy is off and the mode is not SSL, which matches the group listener.
            if(data.getBoolean("DefaultProxy")){
                proxyInput.setText(data.getString("CustomSquid"));
                proxyInput.setEnabled(false);
            } else {
                proxyInput.setText(data.getString("CustomSquid"));
                proxyInput.setEnabled(!sslOption.isChecked());

            }

        }

        // The title, view and buttons are set directly on the builder's AlertParams before
        // create() is called.
        AlertDialogHelper.DialogBuilder dialogBuilder = new AlertDialogHelper.DialogBuilder(context);
        AlertController.AlertParams alertParams = dialogBuilder.params;
        alertParams.mTitle = "Tweaks Setup";
        alertParams.mView = scrollView;
        builder = dialogBuilder;

        alertParams.mPositiveButtonText = "SAVE";
        // SAVE reads the form when it is clicked, so it stores whatever the user last entered.
        alertParams.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        JSONObject networkConfigData = networkConfigData(networkNameInput, defaultProxyBox, proxyInput,
                                httpOption, payloadInput, sslOption, sniInput, directPayloadOpt, directInput);

                        // put with an index replaces the entry at position, while put with only a
                        // value appends to the end of the array.
                        if (mode != 0) {
                            // Put the updated network configuration data into the networkList array at the specified position
                            networkList.put(position, networkConfigData);
                        } else {
                            // Add the new network configuration data to the networkList array
                            networkList.put(networkConfigData);
                        }

                        // Save the updated networkList array as a JSON string to storage
                        if(storage.exists("1")){
                            // saveData is used when storage.exists("1") returns true and writeData
                            // otherwise; both receive the full serialized array.
                            storage.saveData(networkList.toString());
                        } else {
                            storage.writeData(networkList.toString());
                        }

                        // Update the network selection on the UI
                        new NetworkListDialog(context, networkSelectedName, networkSelectedInfo, networkSelectedImage).selectSavedNetwork();
                    } catch (Exception e) {
                        // Show an error message if there was an exception while creating or updating the network configuration data
                        Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            };

        alertParams.mNegativeButtonText = "CANCEL";
        // With no negative listener, CANCEL writes nothing to storage, so any edits in the form
        // are dropped.
        alertParams.mNegativeButtonListener = null;
        dialog = dialogBuilder.create();
    }

    /**
     * The stored form of one tweak, as both tweak setup dialogs save it. With no protocol checked,
     * the payload, SNI, direct and mode keys are left out.
     */
    public static JSONObject networkConfigData(TextView networkNameInput, CompoundButton defaultProxyBox,
                                               TextView proxyInput, CompoundButton httpOption, TextView payloadInput,
                                               CompoundButton sslOption, TextView sniInput,
                                               CompoundButton directPayloadOpt, TextView directInput) throws JSONException {
        // Create a new JSONObject to store the network configuration data
        JSONObject networkConfigData = new JSONObject();
        // Info is always "Custom Tweaks", and DefaultProxy and CustomSquid are saved whatever the
        // mode.
        networkConfigData.put("Name", networkNameInput.getText().toString());
        networkConfigData.put("Info", "Custom Tweaks");
        networkConfigData.put("DefaultProxy", defaultProxyBox.isChecked());
        networkConfigData.put("CustomSquid", proxyInput.getText().toString());

        // Set payload, SNI, and direct values based on radio group selection
        if (httpOption.isChecked()) {
            networkConfigData.put("Payload", payloadInput.getText().toString());
            networkConfigData.put("Sni", "");
            networkConfigData.put("Direct", "");
            networkConfigData.put("VPNMod", 0);
        } else if (sslOption.isChecked()) {
            networkConfigData.put("Payload", "");
            networkConfigData.put("Sni", sniInput.getText().toString());
            networkConfigData.put("Direct", "");
            networkConfigData.put("VPNMod", 1);
        } else if (directPayloadOpt.isChecked()) {
            networkConfigData.put("Payload", "");
            networkConfigData.put("Sni", "");
            networkConfigData.put("Direct", directInput.getText().toString());
            networkConfigData.put("VPNMod", 2);
        }
        return networkConfigData;
    }
}
