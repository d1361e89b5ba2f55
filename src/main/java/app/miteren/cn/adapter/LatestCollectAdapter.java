/*
 * Shows collected questions in a RecyclerView, optionally followed by one look-all row at the end.
 * setItems supplies the list and the look-all flag; getItemCount and getItemViewType turn these
 * into rows. onCreateViewHolder and onBindViewHolder then pick a QuestionHolder or a LookAllHolder
 * by type. Taps go to the OnLatestItemClick listener: the start button reports false with the
 * question id, and the look-all row reports true with no id.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.LatestCollectBean;
import app.miteren.cn.bean.LatestCollectBean.LatestCollectData.LatestCollectList;
import app.miteren.cn.interf.OnLatestItemClick;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class LatestCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<LatestCollectList> items;
    /**
     * When true, one extra row after the last item shows the look-all link.
     */
    private boolean showLookAll ;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 marks the look-all row; every other type gets a question row.
        if(viewType==2){
            return new LookAllHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_collect_lookall, parent, false));
        }else {
            return new QuestionHolder(AppUtils.inflate(R.layout.item_latest_collect_question));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding tells rows apart by holder class, while creation uses the view type.
        if(holder instanceof QuestionHolder){
            QuestionHolder questionHolder = (QuestionHolder) holder;
            final LatestCollectBean.LatestCollectData.LatestCollectList item = items.get(position);
            questionHolder.title.setText(item.ClassName+"");
            Drawable testDrawable = AppUtils.getDrawable(R.mipmap.latest_collect_test);
            Drawable testColor = AppUtils.tintDrawable(testDrawable, R.attr.colorTheme);
            questionHolder.title.setCompoundDrawables(testColor,null,null,null);
            questionHolder.type.setText(item.QuestionType);
            Drawable typeDrawable = AppUtils.getDrawable(R.mipmap.latest_collect_type);
            Drawable typeColor = AppUtils.tintDrawable(typeDrawable, R.attr.colorTheme);
            questionHolder.type.setCompoundDrawables(typeColor,null,null,null);
            questionHolder.content.setText(item.QuestionContent);
            questionHolder.date.setText(item.CollectTime);
            Drawable startDrawable = AppUtils.getDrawable(R.mipmap.latest_collect_start_button);
            Drawable startColor = AppUtils.tintDrawable(startDrawable, R.attr.colorTheme);
            questionHolder.startTestButton.setCompoundDrawables(startColor,null,null,null);
            questionHolder.startTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, and taps then do nothing; it is read at click
                    // time, so a listener set after binding still gets the tap.
                    if(itemClickListener != null){
                        itemClickListener.latestItemClick(false,item.QuestionID);
                    }
                }
            });
        }else {
            LookAllHolder lookAllHolder = (LookAllHolder) holder;
            lookAllHolder.lookAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.latestItemClick(true,null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows even when showLookAll is set; otherwise 3 items with
        // showLookAll give 4 rows, the fourth being look-all.
        return items == null ? 0 : items.size() + (showLookAll ? 1:0);
    }

    @Override
    public int getItemViewType(int position) {
        // The look-all row sits at index items.size(), just past the last item: with 3 items it is
        // position 3.
        if(showLookAll && position == items.size()){
            return 2;
        }
        // The base adapter returns 0, so every question row shares one type.
        return super.getItemViewType(position);
    }

    /**
     * Only stores the values; no notify call is made here, so rows change only after the caller
     * refreshes the adapter.
     */
    public void setItems(List<LatestCollectList> items,boolean showLookAll) {
        this.items = items;
        this.showLookAll = showLookAll;
    }

    private OnLatestItemClick itemClickListener;
    public void setItemClickListener(OnLatestItemClick listener){
        this.itemClickListener = listener;
    }

    /**
     * Caches the views of one collected-question row, looked up once when the holder is created.
     */
    class QuestionHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public TextView type;
        public TextView content;
        public TextView date;
        public TextView startTestButton;


        public QuestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.latest_collect_title);
            type = itemView.findViewById(R.id.latest_collect_type);
            content = itemView.findViewById(R.id.latest_collect_content);
            date = itemView.findViewById(R.id.latest_collect_date);
            startTestButton = itemView.findViewById(R.id.latest_collect_start_test);
        }

    }

    class LookAllHolder extends RecyclerView.ViewHolder{

        public TextView lookAllText;

        public LookAllHolder(View itemView) {
            super(itemView);
            lookAllText = itemView.findViewById(R.id.latest_collect_lookall_textview);
        }
    }
}
