/*
 * Adds nothing to RequestError; the response goes straight to its constructor.
 */
package isaac.aniceta.coderph.util;

public class StatefulBaseHandler extends RequestError {
    public StatefulBaseHandler(final ResponseData response) {
        super(response);
    }
}
