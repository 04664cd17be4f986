package isaac.aniceta.coderph;

import android.app.Application;
import android.content.SharedPreferences;

import isaac.aniceta.coderph.util.VpnSettingsStore;

public class MainApplication extends Application {
    /** The account and VPN settings, private to the app. */
    public static SharedPreferences securePrefs;
    public static VpnSettingsStore appConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // The store captures securePrefs when it is built, so the prefs come first.
        securePrefs = getSharedPreferences("secure", MODE_PRIVATE);
        appConfig = new VpnSettingsStore();
    }
}
