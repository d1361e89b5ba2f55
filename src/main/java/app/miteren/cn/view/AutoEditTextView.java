/*
 * Extends the edit text with four extras: a fixed label drawn inside the left padding, a
 * right-side text shown in a rounded outline, a right icon that clears the text or toggles
 * password visibility, and an underline colour that follows focus. Construction reads the styled
 * attributes, then builds the paints and widens the padding (initPaints), then installs the icon
 * and registers this view as its own focus and text listener. onDraw paints into the padding that
 * initPaints and updateRightTextPadding reserve. onTouchEvent hit-tests the icon and right-text
 * areas on ACTION_UP before normal handling.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.miteren.cn.interf.OnEditTextRightTextClickListener;
import app.miteren.cn.utils.AppUtils;

public class AutoEditTextView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private String hint;
    private int hintColor;
    private float hintSize;
    private int hintPadding;

    /**
     * 0 makes the icon clear the text and 1 makes it toggle password visibility; any other value
     * leaves a tap on the icon without effect.
     */
    private int clearMode;

    private boolean showUnderline;
    //线
    private int lineColor;
    private int focusLineColor;

    private boolean passwordVisible;

    private Drawable clearIcon;
    private boolean hasFocus;

    private Paint hintPaint;
    private Paint linePaint;
    private Paint rightTextPaint;

    //右侧文本
    private String rightText;
    private int rightTextColor;
    private float strokeWidth;
    /**
     * Keeps the right padding from before any right-text space was added, so each padding update
     * adds to this base value instead of to the already widened padding.
     */
    private int rightPaddingRight;//右边paddingRight

    public AutoEditTextView(Context context) {
        this(context, null);
    }

    public AutoEditTextView(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the normal edit text appearance when
        // the view is inflated from XML.
        this(context, attrs, R.attr.editTextStyle);
    }

    public AutoEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index from the styleable array, and each falls back to the given
        // default when it is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, cn.miteren.zhuntiku.R.styleable.AutoEditTextView, defStyleAttr, 0);
        hint = a.getString(3);
        hintColor = a.getColor(4,
                getColorCompat(cn.miteren.sjjuzhentiku.R.color.textColor3));
        hintSize = a.getFloat(6, spToPx(16));
        clearMode = a.getInt(7, 0);
        showUnderline = a.getBoolean(2, true);
        hintPadding = a.getInt(5, dpToPx(8));
        lineColor = a.getColor(0, getColorCompat(cn.miteren.sjjuzhentiku.R.color.grayLine));
        focusLineColor = a.getColor(1, getColorCompat(cn.miteren.sjjuzhentiku.R.color.colorAccent));

        rightText = a.getString(8);
        rightTextColor = a.getColor(9, getColorCompat(cn.miteren.sjjuzhentiku.R.color.colorAccent));

        a.recycle();
        // initPaints must run after the attributes are read because the paints take their colours
        // and sizes from these fields; setupClearIcon then attaches the listeners.
        initPaints();
        setupClearIcon();
    }

    private void setupClearIcon() {
        // A drawableRight set in XML becomes the icon; otherwise a bundled mipmap is used.
        clearIcon = getCompoundDrawables()[2];//获取drawableRight
        if (clearIcon == null)
            clearIcon = AppUtils.getDrawable2(cn.miteren.sjjuzhentiku.R.mipmap.edittext_cleartext);
        // Bounds are required because setCompoundDrawables draws a drawable with its own bounds,
        // so an unbounded icon would not show at its natural size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden; the focus and text callbacks later show it only while the field
        // is focused and not empty.
        setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept. Removing the right one also shrinks
        // getTotalPaddingRight, which the touch test uses.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 初始化paint
     */
    private void initPaints() {
        // Paint
        hintPaint = new Paint();
        hintPaint.setColor(hintColor);
        hintPaint.setTextSize(hintSize);
        hintPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(1));

        rightTextPaint = new Paint();
        rightTextPaint.setColor(rightTextColor);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setTextSize(spToPx(12));
        rightTextPaint.setStyle(Paint.Style.STROKE);
        // The default stroke width is kept so onDraw can restore it after drawing the thinner
        // outline with the same paint.
        strokeWidth = rightTextPaint.getStrokeWidth();

        // Read before updateRightTextPadding below changes the padding.
        rightPaddingRight = getPaddingRight();//获取原有的paddingRight

        // The label takes space on the left, so typed text starts after it: a label measuring 64
        // px with left padding 10 and hintPadding 16 gives left padding 90.
        if (!TextUtils.isEmpty(hint))
            setPadding((int) hintPaint.measureText(hint) + getPaddingLeft() + (hintPadding), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        updateRightTextPadding();
    }


    /**
     * 设置右侧文本
     *
     * @param s     字符串
     * @param color 字体颜色 可不填
     */
    public void setRightText(String s, @ColorRes int... color) {
        // Null or empty input throws before any state changes.
        if (TextUtils.isEmpty(s)) {
            throw new NullPointerException("传递的字符不规范哦");
        }
        rightText = s;
        updateRightTextPadding();//设置padding
        // Only the first vararg is used; omitting it or passing 0 keeps the current colour.
        if (color != null && color.length > 0 && color[0] != 0) {
            rightTextColor = getColorCompat(color[0]);
            rightTextPaint.setColor(rightTextColor);
        }
        invalidate();
    }

    /**
     * 更新右侧文本的padding
     */
    private void updateRightTextPadding() {
        if (!TextUtils.isEmpty(rightText)) {

            // Three spaces are stored on each side, so both the measured width and the drawn text
            // include them: "Send" becomes "   Send   ".
            rightText = "   " + rightText + "   ";//两边空格
            //设置右边的paddingRight
            int paddingRight = (int) rightTextPaint.measureText(rightText) + rightPaddingRight;
            setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
        }

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (showUnderline) {
            // With the underline off, the paint keeps lineColor.
            linePaint.setColor(focused ? focusLineColor : lineColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Baseline is textSize + (height − textSize) / 2: height 120 and size 48 give 84. Drawing
        // at getScrollX keeps the label fixed while the text scrolls.
        if (!TextUtils.isEmpty(hint))
            canvas.drawText(hint,
                    getScrollX(),
                    hintPaint.getTextSize() + (getMeasuredHeight() - hintPaint.getTextSize()) / 2,
                    hintPaint);
        if (!TextUtils.isEmpty(rightText)) {
            // Because the right padding equals text width plus rightPaddingRight, the left edge
            // works out to width − textWidth + scrollX − 1dp, so the outline spans the padded
            // text; its top sits 4dp above the text band and its bottom 7dp below.
            RectF rectF = new RectF(getWidth() - this.getPaddingRight() + getScrollX() + rightPaddingRight - dpToPx(1), (getHeight() - rightTextPaint.getTextSize()) / 2 - dpToPx(4), getWidth() + getScrollX() - dpToPx(1), getHeight() - (getHeight() - rightTextPaint.getTextSize()) / 2 + dpToPx(7));
            // The paint is in STROKE style and also draws the text, so the outline width is set
            // only for this call and reset right after.
            rightTextPaint.setStrokeWidth(dpToPx(0.6));
            canvas.drawRoundRect(rectF, dpToPx(12), dpToPx(12), rightTextPaint);
            rightTextPaint.setStrokeWidth(strokeWidth);//恢复描边宽度
            /*
             * rightText:绘制的文本
             * -1：右移一个像素
             * this.getWidth()-this.getPaddingRight()+rightPaddingRight :右侧文本的起始x
             * (this.getMeasuredHeight() - rightTextPaint.getTextSize()) / 2+rightTextPaint.getTextSize()：垂直居中的基线位置
             */
            canvas.drawText(rightText, getWidth() - this.getPaddingRight() + getScrollX() + rightPaddingRight - dpToPx(1),
                    (this.getMeasuredHeight() - rightTextPaint.getTextSize()) / 2 + rightTextPaint.getTextSize(),
                    rightTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is inspected, and the event always goes on to super, so normal cursor,
        // focus and editing behaviour remain.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // The icon's bounds height gives the vertical hit band, centred in the view's
                    // height.
                    int drawableWidth = getCompoundDrawables()[2].getBounds().height();//clearIcon可能不方,增加宽高判断减少误点区间
                    // 获得是范围在getTotalPaddingRight() ~ getPaddingRight()之间
                    boolean holdByX = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
                    //判断触摸点是否在 水平范围内  垂直范围内
                    boolean holdByY = y > (getHeight() - drawableWidth) / 2 && y < (getHeight() - drawableWidth) / 2 + drawableWidth;//clearIcon可能不方,增加宽高判断减少误点区间
                    // A tap inside the icon rectangle runs the icon action; any other tap is
                    // passed on to be tested against the right-text outline.
                    if (holdByX && holdByY) {
                        onRightIconClick();
                    } else {
                        onRightTextClick(x, y);
                    }
                } else {
                    // With no icon showing, only the right-text area can be hit.
                    if (!TextUtils.isEmpty(rightText)) {
                        onRightTextClick(x, y);
                    }

                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 处理右侧文本点击事件
     * x > getWidth()-this.getPaddingRight() + getScrollX()：editText有效x轴开端值
     * y > (getHeight() - rightTextPaint.getTextSize()) / 2：editText y轴上清除区高度一半值
     *
     * @param x
     * @param y
     */
    public void onRightTextClick(int x, int y) {
        if (!TextUtils.isEmpty(rightText)) {

            // These bounds repeat the outline rectangle from onDraw, so the hit area matches the
            // drawn shape.
            boolean holdByX = x > getWidth() - this.getPaddingRight() + getScrollX() + rightPaddingRight - dpToPx(1) && x < getWidth() + getScrollX() - dpToPx(1);
            boolean holdByY = y > (getHeight() - rightTextPaint.getTextSize()) / 2 - dpToPx(4) && y < getHeight() - (getHeight() - rightTextPaint.getTextSize()) / 2 + dpToPx(7);
            if (holdByY && holdByX) {
                // Without a listener a hit does nothing.
                if (rightTextClickListener != null)
                    rightTextClickListener.clickText();
            }
        }

    }

    /**
     * 处理右侧icon点击事件
     */
    private void onRightIconClick() {
        if (clearMode == 0) {//clearText
            // Clearing fires onTextChanged, which hides the icon while the field is focused.
            setText("");
        } else if (clearMode == 1) {//showPassword
            // 密码可见和 不可见状态，
            passwordVisible = !passwordVisible;
            // HideReturnsTransformationMethod shows plain text; the icon is swapped to match the
            // new state, with bounds from getScaledDrawable so setCompoundDrawables can draw it.
            setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], getScaledDrawable(passwordVisible ? cn.miteren.sjjuzhentiku.R.mipmap.input_hidden_text : cn.miteren.sjjuzhentiku.R.mipmap.input_show_text), getCompoundDrawables()[3]);
        }
    }

    /**
     * 设置editText右侧文本监听
     *
     * @param rightTextClickListener
     */
    public void setOnEditTextRightTextClickListener(OnEditTextRightTextClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
    }

    private OnEditTextRightTextClickListener rightTextClickListener;

    /**
     * 重置setText
     *
     * @param text
     * @param type
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // After super.setText the text watcher has already run, so icon visibility is up to date
        // before the cursor moves.
        super.setText(text, type);
        if (!TextUtils.isEmpty(text)) {//设置光标位置
            // The cursor goes after the last character, e.g. "abc" puts it at 3.
            setSelection(getText().length());
        }
    }

    /**
     * 返回按自身最小宽高设置了边界的Drawable
     *
     * @param iconId
     * @return
     */
    public Drawable getScaledDrawable(int iconId) {
        // 注意这里显示的icon大小
        Drawable nomal = getContext().getResources().getDrawable(iconId);
        // Bounds come from the drawable's minimum size, which setCompoundDrawables needs to draw
        // it.
        nomal.setBounds(0, 0, nomal.getMinimumWidth(), nomal.getMinimumHeight());
        return nomal;
    }

    public int dpToPx(double dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.75 gives
        // 3.25, so 3.
        double px = dp * (double) this.getContext().getResources().getDisplayMetrics().density + 0.5D;
        return (int) px;
    }


    public int spToPx(float sp) {
        // scaledDensity includes the user's font scale: 16sp at 3.0 gives 48.5, so 48.
        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5F);
    }

    public int getColorCompat(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取焦点回调
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so onTextChanged only shows the icon while the field has focus.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the icon only if text exists; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * TextWatcher
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            // Each change shows the icon for non-empty text and hides it when the text is emptied.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
