/*
 * Test helpers that launch MainActivity through its launcher intent under Robolectric, fill in and
 * submit the login form, and advance the paused main looper so posted work runs. They also seed
 * and read the "Network" JSON store and find dialogs and text views. Tests call start() or login()
 * first, then call idle() after each click so that work posted by the click has run before they
 * assert.
 */
package isaac.aniceta.coderph;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.util.JsonStorage;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as its user does: start from the launcher, log in, tap, read dialogs. */
final class Screens {

    static MainActivity start() {
        // Asking the package manager for the launcher intent gives the activity the same intent a
        // launcher would send, not a bare one.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static MainActivity login() {
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.username)).setText("user");
        ((EditText) activity.findViewById(R.id.password)).setText("pass");
        // The click only posts or starts the login work, and the idle(0) after it runs whatever is
        // already due before the activity is handed back.
        activity.findViewById(R.id.login).performClick();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then; a value of 0 runs
        // only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Saves tweak entries as the app does, named as given, each in HTTP mode. */
    static void saveNetworks(String... names) throws Exception {
        JSONArray list = new JSONArray();
        for (String name : names) {
            // For a name "home", this gives Info "info home" and Payload "GET home", with the
            // proxy, SNI and direct fields left empty.
            list.put(new JSONObject().put("Name", name).put("Info", "info " + name).put("CustomSquid", "")
                    .put("Payload", "GET " + name).put("Sni", "").put("Direct", "").put("VPNMod", 0).put("DefaultProxy", true));
        }
        // The whole array is written as one JSON string under "Network", the same name that
        // storedNetworks reads.
        new JsonStorage(RuntimeEnvironment.getApplication(), "Network").saveData(list.toString());
    }

    static JSONArray storedNetworks() throws Exception {
        // The stored text must be a JSON array, or the JSONArray constructor throws JSONException.
        return new JSONArray(new JsonStorage(RuntimeEnvironment.getApplication(), "Network").read());
    }

    static AlertDialog latestDialog() {
        // Returns the most recently shown dialog; the cast throws ClassCastException if that
        // dialog is not an android.app.AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int which) {
        // which is one of the DialogInterface.BUTTON_ constants, and a dialog without that button
        // gives null here.
        dialog.getButton(which).performClick();
        idle(0);
    }

    /** The first text view under root whose text or hint is the given one. */
    static TextView field(View root, String text) {
        // contentEquals compares against any CharSequence, and String.valueOf turns a missing hint
        // into the string "null" instead of throwing.
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || text.contentEquals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match in pre-order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = field(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing under root matches, so callers must check the result.
        return null;
    }
}
