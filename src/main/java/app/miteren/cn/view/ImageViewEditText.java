package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input box; emoji are inserted into it as text.
 */
public class ImageViewEditText extends EditText {
    public ImageViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
