/*
 * Opens a PayloadEditDialog on the given payload field when the plus control is clicked, so longer
 * payloads can be typed in a larger editor.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Opens the payload editor over the payload field of a PayloadEditorDialog.
 */
public class AddPayloadClickListener implements View.OnClickListener {
    public final PayloadEditorDialog owner;
    public final Context context;
    public final EditText payload;

    public AddPayloadClickListener(PayloadEditorDialog owner, Context context, EditText payload) {
        this.owner = owner;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // Builds a new editor on each click, so it always starts from the field's current text.
        new PayloadEditDialog(context, payload).dialog.show();
    }
}
