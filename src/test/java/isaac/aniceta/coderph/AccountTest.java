/*
 * Runs Robolectric tests of the account flow: the first start, login and restart, logout, and the
 * expiry check. The check runs once against a local HTTP server and once against a closed port.
 * The check's URL format is put in the system property under URL_KEY, and clearUrl removes it
 * after each test so later tests get the default again. start, login, press, latestDialog and idle
 * come from Screens.
 */
package isaac.aniceta.coderph;

import android.app.AlertDialog;
import android.app.Dialog;

import app.rjconnectvpn.best.R;

import com.sun.net.httpserver.HttpServer;

import expiry.ExpiryServer;
import isaac.aniceta.coderph.view.graph.graphview.DataTransferGraph;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static isaac.aniceta.coderph.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used only as a system property name; setting it overrides the text that
     * ResourceStrings.resolve returns for that key.
     */
    static final String URL_KEY = "QGlzdmJ1aWxk";

    @After
    public void clearUrl() {
        System.clearProperty(URL_KEY);
    }

    @Test
    public void startsOnTheLoginScreen() {
        MainActivity activity = start();
        // The login layout has the login button but no addTweak button, which tells the two
        // screens apart.
        assertNotNull(activity.findViewById(R.id.login));
        assertNull(activity.findViewById(R.id.addTweak));
    }

    @Test
    public void loginSavesTheAccountAndARestartGoesToTheMainScreen() {
        login();
        // appConfig reports the account that the login click wrote to securePrefs.
        assertEquals("user", MainApplication.appConfig.getUsername());
        assertEquals("pass", MainApplication.appConfig.getPassword());
        // A new activity reads the saved flag, so it opens on the main screen.
        assertNotNull(start().findViewById(R.id.addTweak));
    }

    @Test
    public void logoutAsksThenShowsTheLoginScreen() {
        MainActivity activity = login();
        activity.findViewById(R.id.logout).performClick();
        // Confirming the logout dialog returns this activity to the login layout, and a new start
        // does too, so the flag is cleared persistently.
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNotNull(activity.findViewById(R.id.login));
        assertNotNull(start().findViewById(R.id.login));
    }

    @Test
    public void expiryCheckAgainstTheStandInIsRefusedAndDisconnects() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = ExpiryServer.start(0);
        try {
            System.setProperty(URL_KEY, ExpiryServer.urlFormat(server));
            MainActivity activity = login();
            activity.findViewById(R.id.checkExpiry).performClick();
            awaitCheck();
            assertEquals("Your account has been expired, buy new account and continue use this VPN!",
                    ShadowToast.getTextOfLatestToast());
            // After the refusal, the graph is in VPN_OFF, the state that submitDisconnectIntent
            // sets.
            assertEquals(DataTransferGraph.InternetType.VPN_OFF, activity.graph.internetType);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void expiryCheckWithNoServerOnlyPrintsTheError() throws Exception {
        int port;
        // Binds a free port and closes it at once, so requests to that port fail to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A URL format with four %s slots, aimed at the closed port.
        System.setProperty(URL_KEY, "http://127.0.0.1:" + port + "/check?u=%s&p=%s&id=%s&m=%s");
        MainActivity activity = login();
        activity.findViewById(R.id.checkExpiry).performClick();
        awaitCheck();
        // The failure is only printed: no toast, the graph type is never set, and the activity
        // does not finish.
        assertNull(ShadowToast.getLatestToast());
        assertNull(activity.graph.internetType);
        assertFalse(activity.isFinishing());
    }

    /** Waits until the check's progress dialog is dismissed. */
    static void awaitCheck() throws InterruptedException {
        // The latest dialog is the progress dialog that the check's click just showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls at most 200 times at 50 ms, about 10 seconds, running idle(0) between sleeps so
        // work queued for the main thread can dismiss the dialog.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertFalse(progress.isShowing());
    }
}
