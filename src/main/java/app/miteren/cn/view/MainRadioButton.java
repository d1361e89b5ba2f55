package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.miteren.cn.utils.AppUtils;

/**
 * A bottom-tab RadioButton that can draw a small red dot, or a red badge with a count, at the top
 * right of its icon.
 */
public class MainRadioButton extends RadioButton {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;
    private boolean showCount;
    private String count;

    public MainRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.dpToPx(9.0));
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        invalidate();
    }

    /**
     * Shows or hides the count badge; count is the text drawn in it.
     */
    public void showCount(boolean show, String count) {
        this.showCount = show;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f + AppUtils.dpToPx(12.0);
        float centerY = AppUtils.dpToPx(8.0);
        if (showCount && count != null && count.length() > 0) {
            float radius = AppUtils.dpToPx(7.0);
            float textWidth = textPaint.measureText(count);
            float halfWidth = Math.max(radius, textWidth / 2 + AppUtils.dpToPx(3.0));
            canvas.drawRoundRect(centerX - halfWidth, centerY - radius, centerX + halfWidth, centerY + radius,
                    radius, radius, badgePaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(count, centerX - textWidth / 2, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        } else if (showSmallDot) {
            canvas.drawCircle(centerX, centerY, AppUtils.dpToPx(4.0), badgePaint);
        }
    }
}
