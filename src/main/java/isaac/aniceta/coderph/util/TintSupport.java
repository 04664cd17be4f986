package isaac.aniceta.coderph.util;

public class TintSupport {
    /** The tint mode read when a context is wrapped. */
    public static int mode;
}
