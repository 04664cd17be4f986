/*
 * Shows a dialog listing saved network profiles, which the user narrows with a radio group of
 * filters and picks from by tapping. Every loader re-reads the JSON array stored under "Network",
 * keeps the entries whose lowercased name passes its filter, and puts a new NetworkAdapter on the
 * list. The checked button id is kept in prefs under "TweaksMode" and the chosen list position
 * under "NetworkPos". The constructor, reloadNetworks and the change listener all dispatch on that
 * id to the same loaders. A tap passes its position and the current adapter to
 * settings.bindNetworkItem, together with the three views supplied by the caller.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.MainApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkListDialog {

    public Context context;
    public VpnSettingsStore settings;


    public AlertDialogHelper dialog;
    public AlertDialogHelper.DialogBuilder dialogBuilder;

    /**
     * Holds the list the last loader built. Each load replaces it rather than refilling it, so
     * after a failed load it can differ from the list the adapter still shows.
     */
    public ArrayList<NetworkEntry> networks;
    public TextView labelView;
    public TextView descriptionView;
    public ImageView iconView;
    /**
     * Null until some loader succeeds. Positions given to bindNetworkItem index this adapter's
     * filtered list, not the full stored array.
     */
    public NetworkAdapter adapter;
    public ListView listView;
    public RadioGroup radioGroup;
    /**
     * The app-wide MainApplication.securePrefs. "TweaksMode" stores a radio button id and
     * "NetworkPos" stores a list position.
     */
    public SharedPreferences prefs;
    public LayoutInflater inflater;

    /**
     * The three views are the ones bindNetworkItem fills on a pick. They come from the caller, not
     * from the inflated dialog layout.
     */
    public NetworkListDialog(Context context, TextView labelView, TextView descriptionView, ImageView iconView) {
        this.context = context;
        this.labelView = labelView;
        this.descriptionView = descriptionView;
        this.iconView = iconView;
        prefs = MainApplication.securePrefs;
        settings = MainApplication.appConfig;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because this view becomes the dialog's content when the builder
        // is set up at the end of the constructor.
        View view = inflater.inflate(R.layout.layout_network_list, null);
        listView = view.findViewById(R.id.lV);
        // The listener reads radioGroup and dialog, which are assigned further down in this
        // constructor. Taps can only arrive once the dialog is shown, and by then both are set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Saves the filter in force together with the pick, so a later reloadNetworks
                    // rebuilds the same filtered list. Any exception from saving, binding or
                    // notifying is dropped.
                    prefs.edit().putInt("TweaksMode", radioGroup.getCheckedRadioButtonId()).commit();
                    settings.bindNetworkItem(position, adapter, labelView, descriptionView, iconView);
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {

                }
                // Runs even when binding threw, so the dialog closes on every tap.
                dialog.dismiss();
            }
        });
        // new Handler() uses the calling thread's Looper, so the constructor must run on a thread
        // that has one. DelayedReload gets this instance and runs about 800 ms later, which is
        // after the rest of this constructor has finished on that thread.
        new Handler().postDelayed(new DelayedReload(this), 800);

        radioGroup = view.findViewById(R.id.networks_tweak_group);

        // Restores the saved button before the change listener is attached. Because of that order,
        // this call neither resets NetworkPos nor triggers a load, and the explicit dispatch below
        // does the first load. The default is button 0, the unfiltered list.
        radioGroup.check(prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Positions index the filtered list, so a position saved under one filter points
                // at another entry, or at none, under a different filter. For example, with
                // entries A, B and C where only C matches the wifi filter, position 2 is C in the
                // full list but has no entry in the one-item wifi list.
                prefs.edit().putInt("NetworkPos", 0).commit(); //set network selected position to 0
                // checkedId is not stored here; TweaksMode only changes when an item is tapped. So
                // a reloadNetworks after switching filters without picking rebuilds the old
                // filter, while NetworkPos is already 0.
                if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton0) {
                    loadAllNetworks();
                }
                else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton1) {
                    loadWifiNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton2) {
                    loadMobilyNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton3) {
                    loadZainNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton4) {
                    loadStcNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton5) {
                    loadUaeNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton6) {
                    loadQatarNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton7) {
                    loadOmanNetworks();
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton8) {
                    loadKsaNetworks();
                }else if (radioGroup.getCheckedRadioButtonId() == R.id.networkdialogRadioButton9) {
                    loadOtherNetworks();
                }
            }
        });


        // This is the same dispatch as in the listener and in reloadNetworks. If the saved id
        // matches none of the ten buttons, nothing loads: networks and adapter stay null and the
        // list stays empty.
        if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton0) {
            loadAllNetworks();
        }

        else  if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton1) {
            loadWifiNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton2) {
            loadMobilyNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton3) {
            loadZainNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton4) {
            loadStcNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton5) {
            loadUaeNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton6) {
            loadQatarNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton7) {
            loadOmanNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton8) {
            loadKsaNetworks();
        }else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton9) {
            loadOtherNetworks();
        }

        // Built last, so the view already carries its adapter. The dialog is created here but not
        // shown.
        dialogBuilder = new AlertDialogHelper.DialogBuilder(context);
        dialogBuilder.params.mView = view;
        dialog = dialogBuilder.create();

    }

    /**
     * Rebuilds the list for the saved filter, then rebinds the saved position against whatever
     * adapter results. NetworkPos is used as stored; it is not checked against the size of the new
     * list.
     */
    public void reloadNetworks() {
        // networks stays null while the saved filter matches no button. Every loader assigns a
        // fresh list, so this only empties the list the previous adapter still holds.
        if (networks != null) {
            networks.clear();
        }
        if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton0) {
            loadAllNetworks();
        }
        else  if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton1) {
            loadWifiNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton2) {
            loadMobilyNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton3) {
            loadZainNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton4) {
            loadStcNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton5) {
            loadUaeNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton6) {
            loadQatarNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton7) {
            loadOmanNetworks();
        } else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton8) {
            loadKsaNetworks();
        }else if (prefs.getInt("TweaksMode", R.id.networkdialogRadioButton0) == R.id.networkdialogRadioButton9) {
            loadOtherNetworks();
        }
        // This refers to the adapter the loader just created, or to the old one if loading failed;
        // there is none while no load has succeeded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        try {
            // While no load has succeeded this passes a null adapter. Any exception from the call
            // is printed and otherwise dropped.
            settings.bindNetworkItem(prefs.getInt("NetworkPos", 0), adapter, labelView, descriptionView, iconView);
        } catch (Exception e) {
            System.out.println("Networks Error: " + e.getMessage());
        }

    }


    /**
     * Keeps only entries that no other filter would claim: a name is dropped if it contains any
     * keyword used by the wifi loader or by any single-keyword loader. For example, "Home Data"
     * contains "data", so it appears under the wifi filter and not here.
     */
    public final void loadOtherNetworks() {
        try {
            // A fresh list is assigned before parsing. If parsing fails partway, this partial list
            // stays in networks, while the old adapter, still set on listView, keeps showing the
            // previous list.
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            // The whole stored array is read and parsed again on every load; no parsed result is
            // kept between filters.
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                // Every element must carry all eight keys with the right types. Otherwise
                // getString, getInt or getBoolean throws JSONException, which abandons the whole
                // load rather than skipping that one element.
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                // Matching is by substring on the lowercased name, so a keyword inside a longer
                // word also excludes the entry; "Metadata" is excluded because it contains "data".
                if (name.toLowerCase().contains("wifi") || name.toLowerCase().contains("data") || name.toLowerCase().contains("protocol") || name.toLowerCase().contains("mobily") || name.toLowerCase().contains("zain") || name.toLowerCase().contains("stc") || name.toLowerCase().contains("uae") || name.toLowerCase().contains("qatar") || name.toLowerCase().contains("oman") || name.toLowerCase().contains("ksa")) {
                    //do nothing
                } else {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            // Swapping in a new adapter, rather than updating the old one, is what makes the list
            // show the new entries.
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps, in stored order, the entries whose lowercased name contains the one keyword tested
     * below. Because matching is by substring, the keyword anywhere in the name counts.
     */
    public final void loadMobilyNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("mobily")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Same parse as the other loaders, with a single-keyword filter. An entry whose name also
     * holds another filter's keyword is listed under that filter as well.
     */
    public final void loadQatarNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("qatar")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Combines three keywords into one filter. For example, "KSA Data" contains both "data" and
     * "ksa", so it is listed here and under the ksa filter, and is excluded from
     * loadOtherNetworks.
     */
    public final void loadWifiNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("wifi") || name.toLowerCase().contains("data") || name.toLowerCase().contains("protocol")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * No filter: every element is kept in array order, so a list position equals the element's
     * index in the stored array. This is the list shown when TweaksMode was never saved.
     */
    public final void loadAllNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");

                networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));

            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Single-keyword filter on the lowercased name. Like every loader, it leaves the previous
     * adapter in place when parsing throws.
     */
    public final void loadOmanNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("oman")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Single-keyword filter. A name such as "KSA Data" also matches the wifi filter, so the same
     * entry can sit at different positions in the two lists.
     */
    public final void loadKsaNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("ksa")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-keyword filter by substring of the lowercased name. An empty result still installs a
     * new, empty adapter.
     */
    public final void loadStcNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("stc")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds the saved position as stored, as reloadNetworks does. Any failure is only printed.
     */
    public void selectSavedNetwork() {
        try {
            // Unlike reloadNetworks, this does not load first. It binds against the adapter from
            // the most recent successful load, which is null if none has succeeded.
            settings.bindNetworkItem(prefs.getInt("NetworkPos",0), adapter, labelView, descriptionView, iconView);
        } catch (Exception e) {
            System.out.println("Networks Error: " + e.getMessage());
        }
    }

    /**
     * Single-keyword filter. A JSONException on any element discards the whole result, not just
     * that element.
     */
    public final void loadZainNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("zain")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-keyword filter on the lowercased name, in stored order. It replaces both networks and
     * the adapter on success.
     */
    public final void loadUaeNetworks() {
        try {
            networks = new ArrayList<>();

            JsonStorage jsonStorage = new JsonStorage(context, "Network");
            JSONArray array = new JSONArray(jsonStorage.read());

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);

                String name = json.getString("Name");
                String info = json.getString("Info");
                String customServer = json.getString("CustomSquid");
                String payload = json.getString("Payload");
                String sni = json.getString("Sni");
                String directPayload = json.getString("Direct");
                int vpnMode = json.getInt("VPNMod");
                boolean defaultProxy = json.getBoolean("DefaultProxy");


                if (name.toLowerCase().contains("uae")) {
                    networks.add(new NetworkEntry(name, info, customServer, payload, sni, directPayload, vpnMode, defaultProxy));
                }
            }
            adapter = new NetworkAdapter(context, networks);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
