/*
 * Builds an AlertDialog from a caller-filled AlertController.AlertParams. create copies the title
 * and view, and adds the positive and negative buttons only when their text is set.
 */
package isaac.aniceta.coderph.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AlertController;

/**
 * An AlertDialog made from the title, view and buttons set on its builder's params.
 */
public class AlertDialogHelper extends AlertDialog {

    public AlertDialogHelper(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        public final Context context;
        /**
         * Callers set fields on this directly before create; of its fields, only mTitle, mView and
         * the two buttons' text and listener are read.
         */
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogHelper create() {
            AlertDialogHelper dialog = new AlertDialogHelper(context);
            dialog.setTitle(params.mTitle);
            dialog.setView(params.mView);
            // A button is added only when it has text, so a listener set without text is dropped.
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            return dialog;
        }
    }
}
