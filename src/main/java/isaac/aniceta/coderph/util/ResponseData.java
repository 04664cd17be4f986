/*
 * Holds a response's body bytes and headers, kept both as the given list and as a name-to-value
 * map.
 */
package isaac.aniceta.coderph.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResponseData {
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<Header> headerList;
    public final boolean compressed;

    /**
     * status and roundTripMs are accepted but not stored.
     */
    public ResponseData(int status, byte[] body, boolean compressed, long roundTripMs, List<Header> headers) {
        this(status, body, toHeaderMap(headers), headers, compressed, roundTripMs);
    }

    public ResponseData(int status, byte[] body, Map<String, String> headers, List<Header> headerList, boolean compressed, long roundTripMs) {
        this.body = body;
        this.headers = headers;
        // A read-only view: changes made later to the caller's list still show through.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.compressed = compressed;
    }


    /**
     * Name lookups ignore case, and a repeated name keeps its last value; "Set-Cookie: a" followed
     * by "set-cookie: b" gives "b" for either spelling.
     */
    private static Map<String, String> toHeaderMap(List<Header> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }

        TreeMap<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.name, header.value);
        }
        return result;
    }
}
