/*
 * Shows a dialog with a PickerView listing the Value of each ExpireTime. The picker's onSelect
 * callback keeps the current text in selectedValue. On OK, the dialog looks up the Key of the
 * first entry with that text, passes both to the OnTimeSelectListener if one is set, and closes.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.view.PickerView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog2 extends Dialog implements View.OnClickListener {
    TextView okButton;
    PickerView timePicker;
    private List<String> timeValues;
    private Activity activity;
    private List<ZhongChouZHifuBean.Data.ExpireTime> expireTimes;
    private String selectedValue;
    /**
     * Stays 0 (or keeps the last key found) when no entry matches the selected text.
     */
    private int selectedKey = 0;
    private OnTimeSelectListener selectListener;
    public TimePickerDialog2(Activity context, List<ZhongChouZHifuBean.Data.ExpireTime> times) {
        super(context, R.style.customDialog);
        activity = context;
        expireTimes = times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_zhongchou_time);
        timePicker = (PickerView) findViewById(R.id.zhoongchou_time);
        okButton = (TextView) findViewById(R.id.zhoongchou_ok);
        okButton.setOnClickListener(this);
        // Values are listed in input order, so picker row i corresponds to expireTimes entry i;
        // expireTimes must be non-null by the time onCreate runs.
        timeValues = new ArrayList<>();
        for (int i = 0; i < expireTimes.size(); i++) {
            timeValues.add(expireTimes.get(i).Value);
        }
        timePicker.setData(timeValues);
        timePicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedValue = text;
            }
        });
        timePicker.setSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhoongchou_ok:
                if (selectListener != null) {
                    if (expireTimes != null && expireTimes.size() > 0) {
                        for (int i = 0; i < expireTimes.size(); i++) {
                            // Example: with entries (Key 3, "A") and (Key 6, "B") and "B"
                            // selected, the listener gets "B" and 6; if two entries share a Value,
                            // the first one wins.
                            if (selectedValue.equals(expireTimes.get(i).Value)) {
                                selectedKey = expireTimes.get(i).Key;
                                break;
                            }
                        }
                    }
                    LogUtils.log("selectTimewKey::" + selectedKey);
                    selectListener.onTimeSelected(selectedValue, selectedKey);
                }
                // The dialog closes even when no listener is set.
                dismissDialog();
                break;
        }
    }

    public void showDialog() {
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Any exception thrown by dismiss is swallowed, so calling this more than once does not crash.
     */
    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String time, int nowKey);
    }
}
