package isaac.aniceta.coderph.util;

import app.rjconnectvpn.best.R;

public class StyleableAttrs {
    /** The graph's three colour attributes, declared in res/values/attrs.xml. */
    public static final int[] DATA_TRANSFER_GRAPH = R.styleable.DataTransferGraph;
}
