/*
 * Draws its text centred horizontally using a StaticLayout built in onSizeChanged from the current
 * text, size, colour and width. onDraw draws only that layout, in place of the normal text
 * drawing.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字水平居中绘制的TextView
 */

public class CenterTextView extends TextView {
   private TextPaint textPaint;
    private StaticLayout textLayout;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initLayout();
    }

    private void initLayout() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        // Text, size, colour and width are captured at this moment; later changes appear only
        // after the next size change.
        textLayout = new StaticLayout(getText(), textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn at the canvas origin, so padding is not applied.
        textLayout.draw(canvas);

    }
}
