/*
 * Carries one saved tweak's fields as final values. The tests build entries directly and read back
 * name from the list adapter's items.
 */
package isaac.aniceta.coderph.util;

/**
 * One saved network tweak, as read from the "Network" JSON store.
 */
public class NetworkEntry {
    public final String name, info, customSquid, payload, sni, direct;
    public final int vpnMode;
    public final boolean defaultProxy;

    public NetworkEntry(String name, String info, String customSquid, String payload, String sni, String direct, int vpnMode, boolean defaultProxy) {
        this.name = name;
        this.info = info;
        this.customSquid = customSquid;
        this.payload = payload;
        this.sni = sni;
        this.direct = direct;
        this.vpnMode = vpnMode;
        this.defaultProxy = defaultProxy;
    }
}
