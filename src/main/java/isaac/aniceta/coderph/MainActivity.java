/*
 * Shows the login screen or the main screen in one activity, chosen on each start by the
 * "isLoginAlready" flag in the "main" prefs. The login click writes the account to
 * MainApplication.securePrefs, sets the flag and builds the main screen in place. The main screen
 * restores the saved network into the name, info and icon views through NetworkListDialog. Those
 * three views reopen the list, the tweak buttons open TweaksSetupDialog, and there are buttons for
 * the expiry check and for logout. The static prefs field is assigned in onCreate and read by the
 * login click, so onCreate must run before any login.
 */
package isaac.aniceta.coderph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.util.ActivityReference;
import isaac.aniceta.coderph.util.ExpiryCheckTask;
import isaac.aniceta.coderph.util.JsonStorage;
import isaac.aniceta.coderph.util.LogoutClickListener;
import isaac.aniceta.coderph.util.NetworkListDialog;
import isaac.aniceta.coderph.util.TweaksSetupDialog;
import isaac.aniceta.coderph.view.graph.graphview.DataTransferGraph;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's start: the login screen until a login is saved, then the main screen with the
 * selected network, the traffic graph and the tweak and account controls.
 */
public class MainActivity extends Activity {
    /**
     * Static so the static showLoginScreen handler can reach it; it is null until the first
     * onCreate assigns it.
     */
    public static SharedPreferences prefs;

    /**
     * These four views are assigned only in showMainScreen and stay null while the login screen is
     * up.
     */
    public TextView networkName, networkInfo;
    public ImageView networkIcon;
    public DataTransferGraph graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("main", MODE_PRIVATE);
        // Defaults to false, so a fresh install starts on the login screen.
        if (prefs.getBoolean("isLoginAlready", false)) {
            showMainScreen();
        } else {
            showLoginScreen(this);
        }
    }

    public static void showLoginScreen(final MainActivity activity) {
        // The layout must be set before the lookups below, because findViewById returns null for
        // views that are not yet in the content.
        activity.setContentView(R.layout.activity_login);
        final EditText username = activity.findViewById(R.id.username);
        final EditText password = activity.findViewById(R.id.password);
        activity.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the account is stored before the main screen
                // reads it; empty fields are saved as empty strings.
                MainApplication.securePrefs.edit()
                        .putString("Username", username.getText().toString())
                        .putString("Password", password.getText().toString()).commit();
                // Set only after the account is saved; every later onCreate goes straight to the
                // main screen until logout clears the flag.
                prefs.edit().putBoolean("isLoginAlready", true).commit();
                activity.showMainScreen();
            }
        });
    }

    public void showMainScreen() {
        // Replaces the login layout in the same activity, which must happen before the view
        // lookups that follow.
        setContentView(R.layout.activity_main);
        networkName = findViewById(R.id.selectedName);
        networkInfo = findViewById(R.id.selectedInfo);
        networkIcon = findViewById(R.id.selectedIcon);
        graph = findViewById(R.id.graph);
        // Fills the three views from the saved selection; this dialog is built only for that and
        // is never shown.
        new NetworkListDialog(this, networkName, networkInfo, networkIcon).selectSavedNetwork();

        // One listener is shared by the three views, and each click builds a new dialog, so the
        // list is read from the store again every time.
        View.OnClickListener openList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NetworkListDialog(MainActivity.this, networkName, networkInfo, networkIcon).dialog.show();
            }
        };
        networkName.setOnClickListener(openList);
        networkInfo.setOnClickListener(openList);
        networkIcon.setOnClickListener(openList);

        findViewById(R.id.addTweak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 with mode 0 opens the dialog to add a new tweak.
                showTweaksSetup(0, 0);
            }
        });
        findViewById(R.id.editTweak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 edits the entry at the selected index, which is -1 when no saved name
                // matches.
                showTweaksSetup(selectedTweakIndex(), 1);
            }
        });
        findViewById(R.id.checkExpiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on each click, because an AsyncTask can be executed only
                // once.
                new ExpiryCheckTask(MainActivity.this, new ActivityReference(MainActivity.this)).execute();
            }
        });
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("Do you want to logout?")
                        .setPositiveButton("LOGOUT", new LogoutClickListener(new ActivityReference(MainActivity.this)))
                        .setNegativeButton("CANCEL", null)
                        .show();
            }
        });
    }

    /**
     * The store index of the entry named by the saved selection, or -1 when none is.
     */
    public int selectedTweakIndex() {
        // null when nothing has been picked; equals(null) is false, so the loop finds no match and
        // -1 is returned.
        String selected = MainApplication.securePrefs.getString("NetworkName", null);
        try {
            // A missing file reads as "[]", which skips the loop; text that is not an array throws
            // here and is caught below.
            JSONArray list = new JSONArray(new JsonStorage(this, "Network").read());
            for (int i = 0; i < list.length(); i++) {
                // The first entry with a matching name wins. An entry without "Name" throws, which
                // ends the search with -1.
                if (list.getJSONObject(i).getString("Name").equals(selected)) {
                    return i;
                }
            }
        } catch (JSONException e) {
            // Only printed; the user sees nothing and gets -1.
            System.out.println("Networks Error: " + e.getMessage());
        }
        return -1;
    }

    public void showTweaksSetup(int position, int mode) {
        try {
            // The constructor can throw when the store is not valid JSON. For stored text "oops",
            // the user gets a toast that starts with "Error: " instead of a crash.
            new TweaksSetupDialog(this, position, mode, networkName, networkInfo, networkIcon).dialog.show();
        } catch (JSONException e) {
            showMessage("Error: " + e.getMessage());
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Disconnects: the graph shows the VPN as off.
     */
    public void submitDisconnectIntent(boolean disconnect) {
        graph.setInternetType(DataTransferGraph.InternetType.VPN_OFF);
    }
}
