package isaac.aniceta.coderph.util;

/**
 * Reloads a network list dialog once its dialog exists. A failure is printed, as the dialog's
 * other loaders do, so a bad store does not stop the app.
 */
public class DelayedReload implements Runnable {
    public final NetworkListDialog dialog;

    public DelayedReload(NetworkListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.reloadNetworks();
        } catch (RuntimeException e) {
            System.out.println("Networks Error: " + e.getMessage());
        }
    }
}
