package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.utils.AppUtils;

import java.util.List;

/**
 * The player's SeekBar, with a dot on the track at each knowledge point of the video. The bar's
 * max is the duration in milliseconds; point times are in seconds.
 */
public class VideoPointSeekBar extends SeekBar {
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<VideoPointBean.Data> timePoints;

    public VideoPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.WHITE);
    }

    /**
     * A null list removes the dots.
     */
    public void setTimePointData(List<VideoPointBean.Data> timePoints) {
        this.timePoints = timePoints;
        invalidate();
    }

    /**
     * The x position on this bar (from its left edge) of the given second of the video.
     */
    public float getTimePointX(int second) {
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (getMax() <= 0) {
            return getPaddingLeft();
        }
        float fraction = Math.min(1f, second * 1000f / getMax());
        return getPaddingLeft() + trackWidth * fraction;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timePoints == null || getMax() <= 0) {
            return;
        }
        float radius = AppUtils.dpToPx(2.5);
        float centerY = getHeight() / 2f;
        for (VideoPointBean.Data point : timePoints) {
            canvas.drawCircle(getTimePointX(point.Time), centerY, radius, pointPaint);
        }
    }
}
