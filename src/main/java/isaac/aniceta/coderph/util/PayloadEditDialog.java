/*
 * Puts a copy of the field's text into a six-line editor inside an AlertDialogHelper. Pressing OK
 * copies the edited text back into the field.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertController;
import android.widget.EditText;

/**
 * A larger multi-line editor for a payload; OK writes the edited text back into the given field.
 */
public class PayloadEditDialog {
    public AlertDialogHelper dialog;

    public PayloadEditDialog(Context context, final EditText payload) {
        // Built in code, so there are no XML attributes and null is passed.
        final InputEditText editor = new InputEditText(context, null);
        editor.setMinLines(6);
        // The copy is taken at construction, so a dialog kept after the field changes still shows
        // the older text.
        editor.setText(payload.getText());

        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder(context);
        AlertController.AlertParams p = builder.params;
        p.mTitle = "Payload";
        p.mView = editor;
        p.mPositiveButtonText = "OK";
        p.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                payload.setText(editor.getText());
            }
        };
        // CANCEL has no listener, so it closes the dialog and leaves the field as it was.
        p.mNegativeButtonText = "CANCEL";
        dialog = builder.create();
    }
}
