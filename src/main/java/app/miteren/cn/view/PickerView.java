/*
 * Draws a list of strings as a five-row wheel centred on selectedIndex and turns vertical drags
 * into index changes. onTouchEvent adds finger movement to moveOffset, trading each half-row
 * crossed for an index step, and onDraw shifts every visible row by what remains, shrinking and
 * fading rows by their distance from the centre. Release or setSelected reports the centred text.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.miteren.cn.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: the selected one is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the selection one row per row height;
 * the listener hears the selected text when a drag ends and when setSelected picks a row.
 */
public class PickerView extends View {

    public interface OnPickerSelectListener {
        void onSelect(String text);
    }

    /**
     * Rows drawn above and below the centre, so the view height is split into 2 * 2 + 1 = 5 equal
     * rows.
     */
    private static final int VISIBLE_ROWS_EACH_SIDE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<String>();
    private int selectedIndex;
    private float moveOffset;
    private float lastDownY;
    private OnPickerSelectListener selectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Keeps the index inside the new list: shrinking from 10 to 4 items with index 7 gives 3,
        // and an empty list gives 0.
        selectedIndex = Math.min(selectedIndex, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setOnSelectListener(OnPickerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Selects the row at index and reports it to the listener.
     */
    public void setSelected(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        selectedIndex = index;
        moveOffset = 0;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        // The size check stops a callback on an empty list, where index 0 has no text.
        if (selectListener != null && selectedIndex < data.size()) {
            selectListener.onSelect(data.get(selectedIndex));
        }
    }

    private float rowHeight() {
        return getHeight() / (2f * VISIBLE_ROWS_EACH_SIDE + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ROWS_EACH_SIDE; i <= VISIBLE_ROWS_EACH_SIDE; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + moveOffset;
            // Full shrink and fade are reached three rows out. With 100 px rows and no drag, the
            // row at i = 1 has distance 100 / 300 = 0.33, giving 0.87 × 18 dp text and alpha 195.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (VISIBLE_ROWS_EACH_SIDE + 1)));
            paint.setTextSize(AppUtils.dpToPx(18.0) * (1f - 0.4f * distance));
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = data.get(index);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the text horizontally, and subtracting half of ascent plus descent (ascent
            // is negative) puts the glyphs' middle on y.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f,
                    y - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float rowHeight = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastDownY;
                lastDownY = event.getY();
                // A full row of movement moves the selection by one, within the list.
                while (moveOffset > rowHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    moveOffset -= rowHeight;
                }
                // Dragging up 60 px with 100 px rows gives index + 1 and offset +40. At either end
                // the loops stop, so the offset keeps following the finger until release.
                while (moveOffset < -rowHeight / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    moveOffset += rowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps the centred row back into place and reports it, even if the index
                // did not change.
                moveOffset = 0;
                invalidate();
                notifySelected();
                break;
        }
        return true;
    }
}
