/*
 * Stores VPN connection settings in the application's shared preferences and reads them back.
 * bindNetworkItem copies one network entry's fields into preferences and fills its row views.
 * saveServerFromJson picks one server object from a JSON array and stores its fields. The getters
 * read these values back, choosing host, port and payload from the saved proxy flag and mode.
 * Until a network and a server have been saved, the getters return empty strings, or fall back to
 * ServerHost and DefSquidPort, and DefSquidPort is not written in this class.
 */
package isaac.aniceta.coderph.util;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.MainApplication;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnSettingsStore implements CredentialStore {
    /**
     * Read from MainApplication when the instance is created, so instances share the application's
     * preferences object unless this field is reassigned.
     */
    public SharedPreferences prefs = MainApplication.securePrefs;

    public void bindNetworkItem(final int position,
                                final NetworkAdapter networkAdapter,
                                final TextView name,
                                final TextView info,
                                final ImageView logo) {

        // Each field of the item is read through toString, so a null field throws before anything
        // is stored.
        final String networkName = networkAdapter.items.get(position).name.toString();
        final String networkInfo = networkAdapter.items.get(position).info.toString();
        final String customSquid = networkAdapter.items.get(position).customSquid.toString();
        final String payload = networkAdapter.items.get(position).payload.toString();
        final String sni = networkAdapter.items.get(position).sni.toString();
        final String direct = networkAdapter.items.get(position).direct.toString();
        final int vpnMode = networkAdapter.items.get(position).vpnMode;
        final boolean defaultProxy = networkAdapter.items.get(position).defaultProxy;

        // Every value is committed in its own edit and written synchronously; if a later commit
        // fails, the earlier ones stay saved.
        prefs.edit().putString("NetworkName", networkName).commit();
        prefs.edit().putString("Info", networkInfo).commit();
        prefs.edit().putString("CustomSquid", customSquid).commit();
        prefs.edit().putString("Payload", payload).commit();
        prefs.edit().putString("Sni", sni).commit();
        prefs.edit().putString("Direct", direct).commit();
        prefs.edit().putInt("VPNMod", vpnMode).commit();
        prefs.edit().putBoolean("DefaultProxy", defaultProxy).commit();

        // The selected position is saved along with the entry's fields.
        prefs.edit().putInt("NetworkPos", position).commit();

        name.setText(networkName);
        info.setText(networkInfo);

        // The name is lowered once and every keyword is lower case, so matching ignores case.
        final String netName = networkName.toLowerCase();

        // Pick the provider icon from keywords in the network name
        int icon = R.drawable.ic_default;
        // Keywords are tried from top to bottom and the first substring hit wins. A name
        // containing both data and whatsapp gets the data icon, and one matching no keyword keeps
        // ic_default.
        if (netName.indexOf("data") != -1) {
            icon = R.drawable.ic_data_black;
        } else if (netName.indexOf("wifi") != -1) {
            icon = R.drawable.ic_data_black;
        } else if (netName.indexOf("whatsapp") != -1) {
            icon = R.drawable.ic_whatsapp;
        } else if (netName.indexOf("facebook") != -1) {
            icon = R.drawable.ic_facebook;
        } else if (netName.indexOf("twitter") != -1) {
            icon = R.drawable.ic_twitter;
        } else if (netName.indexOf("youtube") != -1) {
            icon = R.drawable.ic_youtube;
        } else if (netName.indexOf("wechat") != -1) {
            icon = R.drawable.ic_wechat;
        } else if (netName.indexOf("netflix") != -1) {
            icon = R.drawable.ic_netflix;
        } else if (netName.indexOf("tiktok") != -1) {
            icon = R.drawable.ic_tiktok;
        } else if (netName.indexOf("gtm") != -1) {
            icon = R.drawable.ic_gtm;
        }else if  (netName.indexOf("globe switch") != -1) {
            icon = R.drawable.ic_globe;
        }else if  (netName.indexOf("tm") != -1) {
            icon = R.drawable.ic_tm;
        }else if (netName.indexOf("globe") != -1) {
            icon = R.drawable.ic_globe;
        } else if (netName.indexOf("smart") != -1) {
            icon = R.drawable.ic_smart;
        } else if (netName.indexOf("tnt") != -1) {
            icon = R.drawable.ic_tnt;
        } else if (netName.indexOf("sun") != -1) {
            icon = R.drawable.ic_sun;
        } else if (netName.indexOf("etisalat") != -1) {
            icon = R.drawable.ic_etisalat;
        } else if (netName.indexOf("du") != -1) {
            icon = R.drawable.ic_du;
        } else if (netName.indexOf("zain") != -1) {
            icon = R.drawable.ic_zain;
        } else if (netName.indexOf("stc") != -1) {
            icon = R.drawable.ic_stc;
        } else if (netName.indexOf("mobily") != -1) {
            icon = R.drawable.ic_mobily;
        } else if (netName.indexOf("vivobee") != -1) {
            icon = R.drawable.ic_vivobee;
        } else if (netName.indexOf("vivobe") != -1) {
            icon = R.drawable.ic_vivobee;
        } else if (netName.indexOf("vodafone") != -1) {
            icon = R.drawable.ic_vodafone;
        } else if (netName.indexOf("ooredoo") != -1) {
            icon = R.drawable.ic_ooredoo;
        } else if (netName.indexOf("dhiraagu") != -1) {
            icon = R.drawable.ic_dhiraagu;
        } else if (netName.indexOf("lebara") != -1) {
            icon = R.drawable.ic_lebera;
        } else if (netName.indexOf("airtel") != -1) {
            icon = R.drawable.ic_airtel;
        } else if (netName.indexOf("digi") != -1) {
            icon = R.drawable.ic_digi;
        } else if (netName.indexOf("starhub") != -1) {
            icon = R.drawable.ic_starhub;
        } else if (netName.indexOf("imagin") != -1) {
            icon = R.drawable.ic_imagin;
        }


        logo.setImageResource(icon);
    }

    public String getSquidPort() {
        if (prefs.getBoolean("DefaultProxy", false)) {
            return prefs.getString("DefSquidPort", "");
        } else {
            final String[] customSquid = prefs.getString("CustomSquid", "").split(":");
            if (customSquid.length < 2 || customSquid[1].isEmpty()) {
                return prefs.getString("DefSquidPort", "");
            } else {
                return customSquid[1];
            }

        }
    }

    /**
     * Chooses the stored string by VPNMod: 0 gives Payload, 1 gives Sni and 2 gives Direct. An
     * unset mode counts as 0, and any other value returns null.
     */
    public String getPayloadForMode() {
        if (prefs.getInt("VPNMod", 0) == 0) {
            return prefs.getString("Payload", "");
        } else if (prefs.getInt("VPNMod", 0) == 1) {
            return prefs.getString("Sni", "");
        } else if (prefs.getInt("VPNMod", 0) == 2) {
            return prefs.getString("Direct", "");
        }

        return null;
    }

    public String getServerHost() {
        return prefs.getString("ServerHost", "");
    }

    /**
     * Returns the text before the first colon of CustomSquid, or ServerHost when the default proxy
     * flag is set or that text is empty. An unset value or :8080 yields ServerHost. Host and port
     * fall back separately, so :8080 gives ServerHost with port 8080.
     */
    public String getSquidHost() {
        if (prefs.getBoolean("DefaultProxy", false)) {
            return prefs.getString("ServerHost", "");
        } else {
            if (prefs.getString("CustomSquid", "").split(":")[0].isEmpty()) {
                return prefs.getString("ServerHost", "");
            } else {
                return prefs.getString("CustomSquid", "").split(":")[0];
            }

        }
    }

    public String getPassword() {
        return prefs.getString("Password", "");
    }

    public String getUsername() {
        return prefs.getString("Username", "");
    }

    /**
     * Parses serverData as a JSON array and stores the chosen object's Name, ServerHost,
     * ServerProtocol, WarnMsg and Torrent. A missing key or an out-of-range index throws
     * JSONException at that point, and values committed before it stay saved.
     */
    public void saveServerFromJson(final int position,
                                   final String serverData) throws JSONException {
        final JSONObject server_data;
        // Position 0 means a random entry rather than index 0. nextInt draws 0 to length-1, and a
        // draw of 0 becomes 1, so with 4 entries the draws 0 to 3 map to indexes 1, 1, 2, 3. A
        // one-entry array throws because index 1 is out of range, and an empty array makes nextInt
        // throw IllegalArgumentException.
        if (position == 0) {
            final JSONArray all_server_array = new JSONArray(serverData);
            final int new_value = new Random().nextInt(all_server_array.length());
            server_data = all_server_array.getJSONObject(new_value == 0 ? 1 : new_value);
        } else {
            final JSONArray jsonArray = new JSONArray(serverData);
            server_data = jsonArray.getJSONObject(position);
        }

        prefs.edit().putString("ServerName", server_data.getString("Name")).commit();
        prefs.edit().putString("ServerHost", server_data.getString("ServerHost")).commit();
        prefs.edit().putString("ServerProtocol", server_data.getString("ServerProtocol")).commit();
        prefs.edit().putBoolean("WarnMsg", server_data.getBoolean("WarnMsg")).commit();
        prefs.edit().putBoolean("Torrent", server_data.getBoolean("Torrent")).commit();

        // The requested position is saved, so 0 is stored even when a random server was chosen.
        prefs.edit().putInt("ServerSpin", position).commit();
    }
}
