/*
 * Checks the current account's validity against a remote endpoint and reacts to the answer on the
 * UI thread. The constructor captures the username and password from MainApplication.appConfig,
 * plus the device's Android ID and model. onPreExecute shows a progress dialog, and doInBackground
 * sends one GET and returns either the raw body or a string starting with "error". onPostExecute
 * then closes the dialog, parses the JSON, and either shows the expiry or tells the activity to
 * disconnect. The listener passed in must be an ActivityReference, because onPostExecute casts it
 * to reach the activity.
 */
package isaac.aniceta.coderph.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import isaac.aniceta.coderph.MainActivity;
import isaac.aniceta.coderph.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ExpiryCheckTask extends AsyncTask {

    public VpnSettingsStore settings;
    public String deviceToken;
    public String accountKey;
    public String androidId;
    public String deviceModel;
    public ExpiryListener listener;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * The connection, stream and reader are kept as fields so the finally block in doInBackground
     * can close whichever of them were opened before a failure.
     */
    public HttpURLConnection connection;
    public InputStream inputStream;
    public BufferedReader reader;

    public ExpiryCheckTask(Context activity, ExpiryListener exp) {
        VpnSettingsStore config = MainApplication.appConfig;
        settings = config;
        context= activity;
        listener= exp;
        deviceToken = config.getUsername();
        accountKey  = ((VpnSettingsStore) settings).getPassword();
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceModel = Build.MODEL;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Checking Expiry, Please wait...");
        // Because setCancelable(false) blocks the back key, the CANCEL button added below is the
        // only way for the user to close the dialog before the request returns.
        progressDialog.setCancelable(false);
        progressDialog.setButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelled();
                    }
                });
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String result;
        StringBuilder stringBuilder = new StringBuilder();

        // Username, password, Android ID and device model
        String functionURL = ResourceStrings.resolve("QGlzdmJ1aWxk", "2B5B84B9C570B3DD396B980D43E4AFA0E42501F9CBCDA5947756F2E55E55875782C561312E427E8F8FD5A77C53F313FEBA75F585D69CD87D4A1EDA150D3518CFB19E74B2D899BB6E55DB5B8EA726118553CB45434AB108E8F1604275359D9679");
        // The resolved string is used as a format pattern, and its placeholders receive the four
        // values in exactly this order.
        String finalURL = String.format(
                functionURL,
                deviceToken,
                accountKey,
                androidId,
                deviceModel);

        try {
            URL url = new URL(finalURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // getInputStream performs the request; a network failure or an HTTP error status
            // throws, and the catch below turns it into an "error: ..." result.
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are appended without separators, so a multi-line JSON body arrives as a single
            // line, which JSONObject still parses.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            result = stringBuilder.toString();

            // The finally block still runs after this return, so the resources are released on
            // success too.
            return result;
        } catch (Exception e) {
            result = "error: " + e.getMessage();
        }finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                //None
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                //None
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        String result = (String) o;
        progressDialog.dismiss();
        // A result starting with "error" is only printed, so the user sees nothing beyond the
        // progress dialog closing.
        if (result.startsWith("error")) {
            System.out.println(result);
        }else{
            ActivityReference resultListener = (ActivityReference) listener;
            try {
                JSONObject response = new JSONObject(result);
                String expiry = response.getString("expiry");
                MainActivity activity;
                String message;
                // The JSON type of device_match picks the branch. A boolean true shows the
                // validity, and false reports the account as used on another device. In the string
                // branch, action is taken only when both expiry and device_match equal "none". For
                // example, {"expiry":"none","device_match":"none"} shows the expired message and
                // disconnects, while {"expiry":"none","device_match":"x"} returns silently.
                if (response.get("device_match") instanceof Boolean) {
                    if (response.getBoolean("device_match")) {
                        resultListener.activity.showMessage("Validity: " + expiry);
                        return;
                    }
                    activity = resultListener.activity;
                    message = "This account is already in used on another device";
                } else {
                    String deviceMatch = response.getString("device_match");
                    if (!expiry.equals("none") || !deviceMatch.equals("none")) {
                        return;
                    }
                    activity = resultListener.activity;
                    message = "Your account has been expired, buy new account and continue use this VPN!";
                }
                // Both refusal branches end here: the message is shown first, then
                // submitDisconnectIntent(true) is sent to the same activity.
                activity.showMessage(message);
                resultListener.activity.submitDisconnectIntent(true);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
    }

    public interface ExpiryListener{
    }
}
