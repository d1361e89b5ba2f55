/*
 * Lists speech-synthesis setting choices. Each row shows the first string of its entry in
 * settings, and a tap reports the row position together with the default index given to
 * bindSettings. bindSettings must be called before the list is laid out, because getItemCount
 * reads settings.length directly.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讯飞语音的语音参数设置
 */
public class XunfeiSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[][] settings;
    private SpeechSynthesizer synthesizer;
    private OnLiveRecyclerViewItemClickListener itemClickListener;
    /**
     * Passed unchanged to every click callback, so the listener can compare the tapped row with
     * the preset choice.
     */
    private int defaultIndex;

    public XunfeiSettingAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XunfeiViewHolder(AppUtils.inflateWithTheme(R.layout.item_xunfei_setting));
    }

    public void setItemClickListener(OnLiveRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        XunfeiViewHolder xunfeiViewHolder = (XunfeiViewHolder) holder;
        // Every inner array needs at least one element, since index 0 is the label.
        xunfeiViewHolder.text.setText(settings[position][0]);
        xunfeiViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Taps before a listener is set are ignored. The position is the one captured
                    // when the row was bound.
                    itemClickListener.onLiveItemClick(view, position, defaultIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return settings.length;
    }

    /**
     * Stores the table, the default index and the synthesizer without notifying, so the caller
     * refreshes the list afterwards.
     */
    public void bindSettings(String[][] settings, SpeechSynthesizer se, int index) {
        this.settings = settings;
        this.defaultIndex = index;
        this.synthesizer = se;
    }

    class XunfeiViewHolder extends RecyclerView.ViewHolder{
        private TextView text;

        public XunfeiViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_xunfei_setting_text);
        }
    }
}
