/*
 * Custom view that draws a round progress indicator: a full circle in cricleColor as the track,
 * then an arc in cricleProgressColor covering progress/max of 360 degrees. The arc is a stroked
 * ring (STYLE_RING) or a filled pie sector (STYLE_FILL). In ring style it also draws the
 * percentage and the label "准确率" in the middle. Colors, sizes, max, text visibility and style come
 * from the RoundProgressBar styleable. setProgress is synchronized and uses postInvalidate, so it
 * can be called from a background thread.
 */
package app.miteren.cn.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class RoundProgressBar extends View {
	
	
	private Paint paint;
	
	/**
	 * Track color, drawn as the full background ring; it defaults to opaque red.
	 */
	private int cricleColor;
	

	private int cricleProgressColor;
	

	private int textColor;

	private float textSize;
	

	private float roundWidth;

	private int max;

	private int progress;

	private boolean showText;

	/**
	 * Either STYLE_RING or STYLE_FILL; any other value draws only the track and possibly no arc.
	 */
	private int progressStyle;

	public static final int STYLE_RING = 0;
	 
	public static final int STYLE_FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}


	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		paint = new Paint();

		// Attributes are read by position within the styleable array, so the indices 0 to 7 must
		// follow the order of attributes declared there.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, cn.miteren.zhuntiku.R.styleable.RoundProgressBar);

		cricleColor = mTypedArray.getColor(1, 0xFFFF0000 );
		cricleProgressColor = mTypedArray.getColor(2, 0xFF00FF00 );

		textColor = mTypedArray.getColor(5, 0xFF00FF00 );

		// Default sizes are 10 px for text and 5 px for ring width when the layout gives none.
		textSize = mTypedArray.getDimension(7, 10 );

		roundWidth = mTypedArray.getDimension(3, 5 );

		max = mTypedArray.getInteger(0, 100);

		showText = mTypedArray.getBoolean(6, true );

		progressStyle = mTypedArray.getInt(4, 0);

		mTypedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both centre coordinates come from the width, so the drawing assumes a view at least as
		// tall as it is wide.
		int centre = getWidth()/2;

		// The stroke straddles the circle's path, so half the stroke width is subtracted to keep
		// the ring inside the view; width 200 with roundWidth 10 gives centre 100 and radius 95.
		int radius = (int) (centre - roundWidth/2);

		paint.setColor(cricleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth); 
		paint.setAntiAlias(true);  
		canvas.drawCircle(centre, centre, radius, paint);
		

		Log.e("log", ""+centre);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); 
		// Float division before scaling; progress 45 of max 60 gives 0.75 × 100 = 75. With
		// progress and max both 0, the NaN casts to 0 and no text is drawn.
		int percent = (int)(((float)progress / (float)max) * 100);
		float textWidth = paint.measureText(percent + "%");

		if(showText && percent != 0 && progressStyle == STYLE_RING){
			// The percentage sits 20 px above the vertical centre line and the label 25 px below
			// it, both centered horizontally by their measured widths.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize/2 - 20, paint);
			canvas.drawText("准确率", centre - paint.measureText("准确率") / 2, centre + textSize / 2 + textSize/2 + 25, paint);

		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleProgressColor);
		// The arc's bounds are the same circle as the track, so the progress stroke lies exactly
		// over it.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

		switch (progressStyle) {
		case STYLE_RING:
			paint.setStyle(Paint.Style.STROKE);
			// Integer sweep starting at 3 o'clock and going clockwise; 45 of 60 gives 360*45/60 =
			// 270 degrees, and max 0 gives no arc instead of dividing by zero.
			canvas.drawArc(oval, 0, max == 0 ? 0 : 360*progress/max, false, paint);
			break;
		case STYLE_FILL:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if(progress !=0 && max != 0){
				// useCenter true joins the arc to the centre, producing a filled sector; zero
				// progress or max 0 draws nothing.
				canvas.drawArc(oval, 0, 360*progress/max, true, paint);
			}
			break;
		}
	}


	public synchronized int getMax() {
		return max;
	}


	/**
	 * Negative values throw; 0 is accepted, and onDraw guards against it.
	 */
	public synchronized void setMax(int max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}


	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Negative values throw and values above max are clamped, so with max 100 a call with 130
	 * stores 100 before the redraw is posted.
	 */
	public synchronized void setProgress(int progress) {
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}

	}
	


	public int getCricleColor() {
		return cricleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	

	
	
}
