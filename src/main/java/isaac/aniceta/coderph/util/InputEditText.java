package isaac.aniceta.coderph.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field the tweak dialogs place in their input layouts.
 */
public class InputEditText extends EditText {
    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
