/*
 * Holds the views of one record row for a RecyclerView adapter, each looked up once by id when the
 * holder is created. The same holder carries row, group-header and child-divider views, so an
 * adapter can use one class for several kinds of row. Any id missing from the inflated item view
 * leaves its field null.
 */
package app.miteren.cn.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

public class RecordViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public ImageView indicateIv;
    public TextView titleTv;
    public TextView expireTv;
    public RadioGroup radioGroup;
    public ProgressBar progressBar;
    public RadioButton preRadio;
    public RadioButton currentRadio;
    public View downlineView;
    public View uplineView;

    public View groupView;
    public ImageView groupStatusIv;
    public View dividerView;

    public ImageView classTypeIv;

    //缓存状态
    public TextView downloadStatusTv;

    //每个孩子之间的分隔线
    public View childDividerView;

    /**
     * Every cast throws ClassCastException if the view with that id is of another widget class.
     * Fields declared as plain View accept any type.
     */
    public RecordViewHolder(View itemView) {
        super(itemView);
        // rootView keeps the item view itself, the same object the ViewHolder superclass stores as
        // itemView.
        this.rootView = itemView;
        indicateIv = (ImageView) itemView.findViewById(R.id.item_record_indicate);
        titleTv = (TextView) itemView.findViewById(R.id.item_recod_title);
        expireTv = (TextView) itemView.findViewById(R.id.item_record_expire);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.item_record_rg);
        progressBar = (ProgressBar) itemView.findViewById(R.id.item_record_progress);
        preRadio = (RadioButton) itemView.findViewById(R.id.item_record_pretv);
        currentRadio = (RadioButton) itemView.findViewById(R.id.item_record_currenttv);
        downlineView = itemView.findViewById(R.id.item_record_downline);
        uplineView = itemView.findViewById(R.id.item_record_upline);

        groupView = itemView.findViewById(R.id.record_group_view);
        groupStatusIv = (ImageView) itemView.findViewById(R.id.record_group_status);
        dividerView = itemView.findViewById(R.id.classDivder_view);

        classTypeIv = (ImageView) itemView.findViewById(R.id.record_class_type);
        downloadStatusTv = (TextView) itemView.findViewById(R.id.video_download_status);
        childDividerView = itemView.findViewById(R.id.classDivder_child);
    }
}
