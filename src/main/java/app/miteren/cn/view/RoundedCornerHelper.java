/*
 * Gives a host view rounded corners by layering. The host sets the bounds with setSize and calls
 * draw before drawing its content; draw fills a white rounded rectangle in one layer and opens a
 * second layer with a SRC_IN paint, leaving both open for the host to restore after its content,
 * so only pixels inside the rounded shape remain.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import app.miteren.cn.utils.AppUtils;

public class RoundedCornerHelper {
    private final RectF bounds = new RectF();
    /**
     * Default radius is 8 dp converted to pixels.
     */
    private float cornerRadius = AppUtils.dpToPx(8.0);
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private View targetView;
    private Context context;

    public RoundedCornerHelper(View view, Context ctx) {
        this.targetView = view;
        this.context = ctx;
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Invalidates the host so its next draw uses the new radius.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        if (targetView != null) {
            targetView.invalidate();
        }
    }

    /**
     * Must be called with the view's size before draw; until then the bounds are empty.
     */
    public void setSize(int width, int height) {
        bounds.set(0, 0, width, height);
    }

    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, fillPaint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    }
}
