/*
 * Logs the user out when a dialog button is pressed. It opens the login screen for the owner's
 * activity, then clears the stored isLoginAlready flag with a synchronous commit.
 */
package isaac.aniceta.coderph.util;

import android.content.DialogInterface;

import isaac.aniceta.coderph.MainActivity;

public class LogoutClickListener
        implements DialogInterface.OnClickListener {
    public final ActivityReference owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.showLoginScreen(owner.activity);
        MainActivity.prefs.edit().putBoolean("isLoginAlready", false).commit();
    }

    public LogoutClickListener(ActivityReference owner) {
        this.owner = owner;
    }
}
