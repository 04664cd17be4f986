/*
 * Runs Robolectric tests of the saved network list and the tweak dialogs. saveNetworks from
 * Screens fills the "Network" store, and the list dialog is opened by clicking the name view. The
 * tests check picking, filtering, row drawing, adding, editing and a broken store. They check
 * through the views, securePrefs, appConfig and the stored JSON.
 */
package isaac.aniceta.coderph;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.util.JsonStorage;
import isaac.aniceta.coderph.util.NetworkAdapter;
import isaac.aniceta.coderph.util.NetworkEntry;
import isaac.aniceta.coderph.util.NetworkListDialog;
import isaac.aniceta.coderph.util.PayloadEditorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static isaac.aniceta.coderph.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkTweaksTest {

    /**
     * Takes the dialog right after the click that shows it, then waits with idle(800) before the
     * caller reads the list.
     */
    static AlertDialog openList(MainActivity activity) {
        activity.networkName.performClick();
        AlertDialog dialog = latestDialog();
        idle(800);
        return dialog;
    }

    /**
     * Reads names from the adapter, so the result reflects the active filter rather than the whole
     * store.
     */
    static List<String> listed(AlertDialog dialog) {
        ListView list = dialog.findViewById(R.id.lV);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((NetworkEntry) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** Whether the drawable is the app's resource of that id (resources share one state a drawable). */
    static void assertDrawn(String what, int res, Drawable drawable) {
        assertSame(what, RuntimeEnvironment.getApplication().getDrawable(res).getConstantState(), drawable.getConstantState());
    }

    @Test
    public void pickingANetworkSavesAndShowsItAndReopeningKeepsIt() throws Exception {
        // The assertions below show that each saved entry gets the payload "GET " plus its name
        // and the info "info " plus its name.
        saveNetworks("Globe Data", "Smart Promo", "Zain KSA");
        MainActivity activity = login();
        AlertDialog dialog = openList(activity);
        ListView list = dialog.findViewById(R.id.lV);
        // Position 1 is "Smart Promo". The click closes the dialog and saves its name, payload,
        // filter and position.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("Smart Promo", MainApplication.securePrefs.getString("NetworkName", null));
        assertEquals("GET Smart Promo", MainApplication.appConfig.getPayloadForMode());
        // TweaksMode holds the checked filter button's id. Button 0 is the filter that lists every
        // entry, as the filter test shows with ten.
        assertEquals(R.id.networkdialogRadioButton0, MainApplication.securePrefs.getInt("TweaksMode", 0));
        assertEquals("info Smart Promo", activity.networkInfo.getText().toString());
        assertDrawn("icon", R.drawable.ic_smart, activity.networkIcon.getDrawable());

        openList(activity);
        // Reopening keeps the picked position, and a new activity shows the same name through the
        // saved selection.
        assertEquals(1, MainApplication.securePrefs.getInt("NetworkPos", -1));
        assertEquals("Smart Promo", activity.networkName.getText().toString());
        assertEquals("Smart Promo", start().networkName.getText().toString());
    }

    @Test
    public void eachFilterListsItsEntries() throws Exception {
        // Ten entries with one name per filter button, plus "Home Wifi" and "Protocol X".
        saveNetworks("Home Wifi", "Mobily Data", "Zain Night", "STC Social", "UAE du", "Qatar Ooredoo",
                "Oman Omantel", "KSA Lebara", "Globe Promo", "Protocol X");
        AlertDialog dialog = openList(login());
        // The expected lists for buttons 1 through 9 in turn. An entry can show under more than
        // one button, as "Mobily Data" does under 1 and 2.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Home Wifi", "Mobily Data", "Protocol X"),
                Arrays.asList("Mobily Data"), Arrays.asList("Zain Night"), Arrays.asList("STC Social"),
                Arrays.asList("UAE du"), Arrays.asList("Qatar Ooredoo"), Arrays.asList("Oman Omantel"),
                Arrays.asList("KSA Lebara"), Arrays.asList("Globe Promo"));
        int[] buttons = {R.id.networkdialogRadioButton1, R.id.networkdialogRadioButton2, R.id.networkdialogRadioButton3,
                R.id.networkdialogRadioButton4, R.id.networkdialogRadioButton5, R.id.networkdialogRadioButton6,
                R.id.networkdialogRadioButton7, R.id.networkdialogRadioButton8, R.id.networkdialogRadioButton9};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) dialog.findViewById(buttons[i])).setChecked(true);
            assertEquals(expected.get(i), listed(dialog));
        }
        ((RadioButton) dialog.findViewById(R.id.networkdialogRadioButton0)).setChecked(true);
        // Button 0 lists all ten entries again.
        assertEquals(10, listed(dialog).size());
    }

    @Test
    public void rowsDrawTheSavedPositionSelectedAndIconsByKeywordOrder() {
        MainActivity activity = login();
        // Each name tests a keyword order. "Globe Data" draws the data icon, so data wins over
        // globe. "GTM Promo" draws gtm, not tm. "Globe Switch TM" draws globe, so globe wins over
        // TM. "Unknown" falls back to the default icon.
        String[] names = {"Globe Data", "GTM Promo", "TM Easy", "Globe Switch TM", "Globe", "Dubai", "Vivobe", "Unknown"};
        int[] icons = {R.drawable.ic_data_black, R.drawable.ic_gtm, R.drawable.ic_tm, R.drawable.ic_globe,
                R.drawable.ic_globe, R.drawable.ic_du, R.drawable.ic_vivobee, R.drawable.ic_default};
        ArrayList<NetworkEntry> entries = new ArrayList<>();
        for (String name : names) {
            entries.add(new NetworkEntry(name, "", "", "", "", "", 0, true));
        }
        // With the saved position at 2, only row 2, "TM Easy", is drawn as selected.
        MainApplication.securePrefs.edit().putInt("NetworkPos", 2).commit();
        NetworkAdapter adapter = new NetworkAdapter(activity, entries);
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, null);
            assertDrawn(names[i], icons[i], ((ImageView) row.findViewById(R.id.networkIcon)).getDrawable());
            View frame = row.findViewById(R.id.network_itemLinearLayout);
            Drawable indicator = ((ImageView) row.findViewById(R.id.indicator)).getDrawable();
            if (i == 2) {
                assertDrawn("frame", R.drawable.isv_card_frame, frame.getBackground());
                assertDrawn("indicator", R.drawable.radiobutton_select, indicator);
            } else {
                // Rows that are not selected get a plain opaque white background and the
                // unselected indicator.
                assertEquals(0xffffffff, ((ColorDrawable) frame.getBackground()).getColor());
                assertDrawn("indicator", R.drawable.radiobutton_unselect, indicator);
            }
        }
        for (int i = 0; i < names.length; i++) {
            // Binding item i into the main views picks the icon by the same keyword order as the
            // rows.
            MainApplication.appConfig.bindNetworkItem(i, adapter, activity.networkName, activity.networkInfo, activity.networkIcon);
            assertDrawn(names[i], icons[i], activity.networkIcon.getDrawable());
        }
    }

    @Test
    public void addTweakShowsEachProtocolFieldAndSavesANewEntry() throws Exception {
        saveNetworks("Globe Data");
        MainActivity activity = login();
        // Add opens the setup dialog at position 0 in mode 0, with HTTP checked, so the payload
        // field is shown first.
        activity.findViewById(R.id.addTweak).performClick();
        AlertDialog dialog = latestDialog();
        View root = dialog.findViewById(android.R.id.custom);
        TextView payload = field(root, "Payload"), sni = field(root, "SNI Hostname");
        assertTrue(((View) payload.getParent()).isShown());
        ((RadioButton) field(root, "SSL")).setChecked(true);
        assertEquals(View.GONE, ((View) payload.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) sni.getParent()).getVisibility());
        assertFalse(field(root, "Use default server proxy").isEnabled());
        ((RadioButton) field(root, "DIRECT")).setChecked(true);
        assertEquals(View.VISIBLE, ((View) field(root, "Payload Hostname").getParent()).getVisibility());
        ((RadioButton) field(root, "HTTP")).setChecked(true);

        field(root, "Payload Name").setText("My Tweak");
        // The plus icon is the second child of the payload field's layout.
        ImageView plus = (ImageView) ((ViewGroup) payload.getParent()).getChildAt(1);
        plus.performClick();
        AlertDialog editor = latestDialog();
        // The editor's one text field is found with an empty string.
        field(editor.findViewById(android.R.id.custom), "").setText("CONNECT [host] HTTP/1.1");
        press(editor, AlertDialog.BUTTON_POSITIVE);
        // OK in the editor copies its text into the tweak dialog's payload field.
        assertEquals("CONNECT [host] HTTP/1.1", payload.getText().toString());

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        JSONArray stored = storedNetworks();
        // The new entry is appended after "Globe Data" at index 1, and HTTP is stored as VPNMod 0.
        assertEquals(2, stored.length());
        assertEquals("My Tweak", stored.getJSONObject(1).getString("Name"));
        assertEquals("CONNECT [host] HTTP/1.1", stored.getJSONObject(1).getString("Payload"));
        assertEquals(0, stored.getJSONObject(1).getInt("VPNMod"));
        // Reopening the list shows both entries in store order.
        assertEquals(Arrays.asList("Globe Data", "My Tweak"), listed(openList(activity)));
    }

    @Test
    public void editTweakReplacesTheSelectedEntry() throws Exception {
        saveNetworks("Globe Data", "Smart Promo");
        MainActivity activity = login();
        ((ListView) openList(activity).findViewById(R.id.lV)).performItemClick(null, 1, 1);
        activity.findViewById(R.id.editTweak).performClick();
        AlertDialog dialog = latestDialog();
        View root = dialog.findViewById(android.R.id.custom);
        // The name field is found by its current text, which shows that the dialog loaded entry 1.
        TextView name = field(root, "Smart Promo");
        assertEquals("GET Smart Promo", field(root, "Payload").getText().toString());
        name.setText("Smart Night");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        JSONArray stored = storedNetworks();
        // Still two entries: the edited one replaces index 1. The main views then show the new
        // name with "Custom Tweaks" as info.
        assertEquals(2, stored.length());
        assertEquals("Smart Night", stored.getJSONObject(1).getString("Name"));
        assertEquals("Smart Night", activity.networkName.getText().toString());
        assertEquals("Custom Tweaks", activity.networkInfo.getText().toString());
    }

    @Test
    public void payloadEditorDialogSavesANewEntryOverTheStore() throws Exception {
        saveNetworks("Globe Data");
        MainActivity activity = login();
        // Built directly rather than from a button. The default-proxy box starts checked, so the
        // proxy field starts disabled.
        PayloadEditorDialog editor = new PayloadEditorDialog(activity);
        editor.dialog.show();
        View root = editor.dialog.findViewById(android.R.id.custom);
        TextView proxy = field(root, "Custom Proxy ex: 127.0.0.1:8080");
        assertFalse(proxy.isEnabled());
        ((CheckBox) field(root, "Use default server proxy")).setChecked(false);
        // Unchecking the box enables the proxy layout.
        assertTrue(((View) proxy.getParent()).isEnabled());
        ((RadioButton) field(root, "SSL")).setChecked(true);
        assertEquals(View.GONE, ((View) field(root, "Payload").getParent()).getVisibility());
        field(root, "Payload Name").setText("SNI Tweak");
        field(root, "SNI Hostname").setText("example.org");
        press(editor.dialog, AlertDialog.BUTTON_POSITIVE);
        JSONArray stored = storedNetworks();
        assertEquals(2, stored.length());
        assertEquals("example.org", stored.getJSONObject(1).getString("Sni"));
        // SSL is stored as VPNMod 1, and the unchecked box as DefaultProxy false.
        assertEquals(1, stored.getJSONObject(1).getInt("VPNMod"));
        assertFalse(stored.getJSONObject(1).getBoolean("DefaultProxy"));
    }

    @Test
    public void aStoreThatIsNotAJsonArrayOrAStaleFilterIsNotFatal() throws Exception {
        // Writes store text that is not a JSON array.
        new JsonStorage(RuntimeEnvironment.getApplication(), "Network").saveData("oops");
        MainActivity activity = login();
        openList(activity);
        activity.findViewById(R.id.addTweak).performClick();
        // Add tweak reports the parse failure as a toast starting with "Error: " while the
        // activity keeps running.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertFalse(activity.isFinishing());
        // The test only requires that this reload return without throwing on the broken store.
        new NetworkListDialog(activity, activity.networkName, activity.networkInfo, activity.networkIcon).reloadNetworks();

        saveNetworks("Globe Data");
        // Saves a filter id that matches no button; the reload below must still return without
        // throwing.
        MainApplication.securePrefs.edit().putInt("TweaksMode", R.id.networkdialogRadioButton9 + 100).commit();
        new NetworkListDialog(activity, activity.networkName, activity.networkInfo, activity.networkIcon).reloadNetworks();
    }
}
