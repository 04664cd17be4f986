package isaac.aniceta.coderph.util;

/**
 * Reloads a network list dialog once its dialog exists.
 */
public class DelayedReload implements Runnable {
    public final NetworkListDialog dialog;

    public DelayedReload(NetworkListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.reloadNetworks();
    }
}
