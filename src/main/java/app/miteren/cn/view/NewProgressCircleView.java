/*
 * Draws a progress value in one of two styles, chosen by the first attribute of its styleable.
 * Style 0 draws a grey ring, a clockwise arc from the top, a dot at the arc's end, the percentage,
 * and a label under the centre. Any other style draws a rounded outline, a horizontal track with a
 * filled part and the percentage at the right. onSizeChanged derives the radius and stroke widths
 * that onDraw uses. setProgress stores a new value and asks for a redraw.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

public class NewProgressCircleView extends View {

    /**
     * 0 selects the ring; any other value selects the horizontal bar.
     */
    private int style = 0; //0  1

    private Paint paint;

    private float radius;

    private float strokeWidth = 2f;  //批准线的宽度
    private float progressStrokeWidth = 4f; //进度线的宽度

    private int max = 100;

    private int viewWidth;
    private int viewHeight;

    //当前进度值
    private int progress = 0;

    /**
     * A field initializer runs after the View constructor, so getContext() is already available
     * here.
     */
    private int padding = dpToPx(4);

    public NewProgressCircleView(Context context) {
        this(context, null);
    }

    public NewProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }


    /**
     * 自定义属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        //设置属性
        TypedArray array = context.obtainStyledAttributes(attrs,
                cn.miteren.zhuntiku.R.styleable.NewProgressCircleView, 0, 0);
        // Index 0 is the first attribute of the styleable; it defaults to 0, the ring, when the
        // attribute is not set.
        style = array.getInt(0, 0);
        array.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.LTGRAY);//设置圆的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(strokeWidth); //设置圆的宽度
        paint.setAntiAlias(true);  //消除锯齿
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        int maxWidth = Math.min(viewWidth, viewHeight);
        // min / 2 is integer division before the 0.9 scale; for example, 300 x 200 gives min 200,
        // then 100 * 0.9 = 90.
        radius = (float) ((maxWidth / 2) * 0.9);
        // Stroke widths scale with the radius: for radius 90 the progress stroke is 3.6 and the
        // ring stroke is 3. The initial values 2 and 4 only apply until the first size change.
        progressStrokeWidth = radius / 25;
        strokeWidth = radius / 30;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(style==0) {
            paint.setColor(Color.LTGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Moves the origin to the centre, so the circle, arc and text below are drawn around
            // (0, 0).
            canvas.translate(viewWidth / 2, viewHeight / 2);   //将位置移动画纸的坐标点:量坐标轴

            canvas.drawCircle(0, 0, radius, paint);    //画出圆圈
            paint.setStrokeWidth(progressStrokeWidth);
            paint.setColor(AppUtils.getColor2(R.color.colorAccount));  //设置圆弧的颜色
            // Sweep grows with progress over max; for example, progress 25 of 100 sweeps 90
            // degrees.
            float sweepAngle = (float) (progress * 1.0 / max * 360);  //根据进度计算圆弧扫过的角度
            RectF oval = new RectF(-radius, -radius, radius, radius);  //用于定义的圆弧的形状和大小的界限

            canvas.drawArc(oval, -90, sweepAngle, false, paint);  //第二个参数是：起始角度；第三个参数：圆弧扫过的角度，顺时针方向；第四个参数:是否显示扇形效果

            // Angle 0 is the top of the circle, turning clockwise, so x uses sin and y uses cos; y
            // is negated when drawn because canvas y grows downward. At 90 degrees this gives
            // (radius, 0), the right-hand end of the arc.
            double x = radius * Math.sin((sweepAngle * Math.PI) / 180);
            double y = radius * Math.cos((sweepAngle * Math.PI) / 180);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) x, -(float) y, AppUtils.dpToPx(3.0), paint);

            paint.setTextSize(AppUtils.dpToPx(18.0));
            String text = progress + "%";
            float dis = paint.measureText(text);
            // The baseline at -bottom puts the lowest part of the glyphs on the centre line, so
            // the percentage sits just above it.
            canvas.drawText(text, -dis / 2, -paint.getFontMetrics().bottom, paint);
            paint.setTextSize(AppUtils.dpToPx(15.0));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline at -top puts the label's top on the centre line, just under the
            // percentage.
            canvas.drawText("学习进度", -paint.measureText("学习进度") / 2,
                    -fontMetrics.top, paint);
        }else{
            paint.setStrokeWidth(dpToPx(1));
            paint.setColor(getColorRes(R.color.albumback));
            paint.setStyle(Paint.Style.STROKE);
            // The outline is inset by padding on every side, with corner radius padding * 4.
            canvas.drawRoundRect(new RectF(0 + padding, 0 + padding,
                    viewWidth - padding, viewHeight - padding), padding * 4, padding * 4, paint);

            paint.setColor(getColorRes(R.color.colorAccount));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(AppUtils.dpToPx(9.0));
            paint.setFakeBoldText(true);
            String text = progress + "%";

            float disc = paint.measureText(text);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline is the vertical centre shifted down by the font's bottom extent.
            float sq = viewHeight / 2 + fontMetrics.bottom;

            // The text starts 1.5 text widths plus 2 paddings left of the right edge.
            canvas.drawText(text,
                    viewWidth - padding * 2 - disc - disc / 2,  //最后消失的百分比消失
                    sq,
                    paint);
            // The track ends two text widths and four paddings before the right edge, leaving room
            // for the percentage.
            double end =  viewWidth - padding * 4 - disc * 2;
            paint.setColor(getColorRes(R.color.albumback));
            // The grey track is 6 dp tall, centred vertically, and runs from 3 paddings to end.
            canvas.drawRoundRect(new RectF(0 + padding * 3, viewHeight / 2 - dpToPx(3),
                    (int) (end), viewHeight / 2 + dpToPx(3)), 12, 12, paint);

            paint.setColor(getColorRes(R.color.colorAccount));
            // (end - 3p) / 100 * progress + 3p. For example, end 192, padding 12 and progress 50
            // gives 78 + 36 = 114 px.
            int currentWidth =  (int) (1.0 * (end - padding * 3) / 100 * (double)progress) + padding * 3;
            LogUtils.log("currentWidth="+currentWidth+";起始位置="+ padding * 3+";totalWidth="+end);
            canvas.drawRoundRect(new RectF(0 + padding * 3, viewHeight / 2 - dpToPx(3),
                    currentWidth, viewHeight / 2 + dpToPx(3)), 12, 12, paint);
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate(); //刷新 会重新绘制执行onDraw方法
    }


    /**
     * 获取颜色资源
     *
     * @param id
     * @return
     */
    public int getColorRes(int id) {
        return getContext().getResources().getColor(id);
    }


    //根据手机的分辨率转换
    public int dpToPx(double dp) {
        // Adds 0.5 and truncates to round to the nearest pixel; for example, 4 dp at density 3
        // gives 12.5, then 12.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5);
    }


}
