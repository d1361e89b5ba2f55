package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (banner pictures), clipped through RoundedCornerHelper.
 */
public class XCRoundRectImageView extends ImageView {
    private final RoundedCornerHelper cornerHelper;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerHelper = new RoundedCornerHelper(this, context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cornerHelper.setSize(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper leaves two layers saved; the content drawn next is composited through them.
        cornerHelper.draw(canvas);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }
}
