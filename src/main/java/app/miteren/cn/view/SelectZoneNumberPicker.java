package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker of the zone popup whose list of names can be replaced while it is shown.
 */
public class SelectZoneNumberPicker extends NumberPicker {
    public SelectZoneNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows values and selects the first. The old values are cleared before the range changes,
     * because NumberPicker rejects a range longer than the values it still holds.
     */
    public void setMyselfDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(0);
        setWrapSelectorWheel(false);
    }
}
