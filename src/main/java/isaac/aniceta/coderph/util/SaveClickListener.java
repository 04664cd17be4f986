/*
 * Runs when the tweak dialog's save button is pressed. TweaksSetupDialog.networkConfigData turns
 * the name, proxy box and field, protocol buttons and their fields into one JSON object. The
 * object is added to the array handed in at construction, and the whole array is written back as
 * the store's text. Any exception from building or adding the entry becomes a short toast.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends the tweak entered in a PayloadEditorDialog to the list parsed when the dialog was built,
 * and saves that list to the store.
 */
public class SaveClickListener implements DialogInterface.OnClickListener {
    public final PayloadEditorDialog owner;
    public final TextView name, proxy, payload, sni, host;
    public final CompoundButton defaultProxyBox, http, ssl, direct;
    /**
     * The same array is kept across clicks, so each press of save on one instance adds another
     * entry to it.
     */
    public final JSONArray list;
    public final JsonStorage storage;
    public final Context context;

    public SaveClickListener(PayloadEditorDialog owner, TextView name, CompoundButton defaultProxyBox, TextView proxy,
                             CompoundButton http, TextView payload, CompoundButton ssl, TextView sni,
                             CompoundButton direct, TextView host, JSONArray list, JsonStorage storage, Context context) {
        this.owner = owner;
        this.name = name;
        this.defaultProxyBox = defaultProxyBox;
        this.proxy = proxy;
        this.http = http;
        this.payload = payload;
        this.ssl = ssl;
        this.sni = sni;
        this.direct = direct;
        this.host = host;
        this.list = list;
        this.storage = storage;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            JSONObject entry = TweaksSetupDialog.networkConfigData(name, defaultProxyBox, proxy, http, payload, ssl, sni,
                    direct, host);
            // Appended at the end: with one saved entry, the new one lands at index 1, as the
            // tests check.
            list.put(entry);
            // saveData replaces the whole file with the array's text. Write errors are caught and
            // printed inside JsonStorage, so they raise no toast here.
            storage.saveData(list.toString());
        } catch (Exception e) {
            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
