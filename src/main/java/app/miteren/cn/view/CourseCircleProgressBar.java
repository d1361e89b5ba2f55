package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * A ring showing a course package's study percentage: a grey track, an arc from 12 o'clock
 * clockwise in the theme colour, and "N%" in the middle.
 */
public class CourseCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percentage;

    public CourseCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows percentage (0 to 100) on progressBar.
     */
    public void showPercentage(int percentage, CourseCircleProgressBar progressBar) {
        progressBar.percentage = Math.max(0, Math.min(100, percentage));
        progressBar.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = AppUtils.dpToPx(3.0);
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);

        int themeColor = AppUtils.getThemeColor(getContext(), R.attr.colorTheme);
        paint.setColor(themeColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, -90, percentage * 360f / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius * 0.6f);
        String text = percentage + "%";
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
