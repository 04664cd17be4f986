// Stand-in for the support library's AlertController, which the served library keeps
// package-private: just the dialog parameters and the scroll-indicator helper the app calls.
package android.support.v7.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    /** What a dialog builder collects before the dialog is made. */
    public static class AlertParams {
        public CharSequence mTitle;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }

    /**
     * Shows the top indicator while the list can scroll up and the bottom one while it can scroll
     * down; either indicator may be null.
     */
    public static void manageScrollIndicators(View list, View top, View bottom) {
        if (top != null) {
            top.setVisibility(list.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(list.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
