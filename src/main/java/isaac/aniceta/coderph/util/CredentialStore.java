package isaac.aniceta.coderph.util;

/**
 * The settings store the network list binds picked entries through.
 */
public interface CredentialStore {
}
