package isaac.aniceta.coderph.util;

/**
 * Server list fetching; only its callback type is used by the app.
 */
public class ServerFetchTask {
    public interface Callback {
    }
}
