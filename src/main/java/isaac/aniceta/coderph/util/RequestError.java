package isaac.aniceta.coderph.util;

/**
 * A failed request, keeping the response that came back.
 */
public class RequestError extends Exception {
    public final ResponseData response;

    public RequestError(ResponseData response) {
        this.response = response;
    }
}
