/*
 * Shows a comment list under a fixed rating summary: adapter position 0 is always the header and
 * positions 1 and up map to comments index position minus 1. Star data and comments arrive
 * separately through setters, in either order. Star data set before the header is bound is applied
 * when position 0 binds. Star data set after that is written straight into the cached header
 * holder. Neither setter notifies the RecyclerView, so callers must trigger a refresh themselves.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CircleImageView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class EstimateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so the header row still renders before comments load; getItemCount adds 1 for
     * the header.
     */
    private List<EstimateCommentBean.Data> comments = new ArrayList<>();
       /**
        * Holder last bound at position 0, kept so setStarData can update the header in place
        * without a rebind; stays null until the header has been bound once.
        */
       private HeaderViewHolder header;
    private EstimateStarDataBean starData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is what getItemViewType returns for position 0, so the header layout is inflated
        // once for that slot and every other row uses the comment layout.
        if (viewType == 2) {
            return new HeaderViewHolder(AppUtils.inflateWithTheme(R.layout.header_estimate));
        } else {
            return new CommentViewHolder(AppUtils.inflateWithTheme(R.layout.item_fragment_estimate));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Cache the header before checking starData, so a later setStarData call can fill it even
        // when no star data was available at bind time.
        if (position == 0) {
              header = (HeaderViewHolder) holder;
            if (starData != null) {
                bindHeader(starData);
            }
        } else {
            // Shift past the header: adapter position 3 reads comments.get(2).
            int position1 = position - 1;
            CommentViewHolder commentViewHolder= (CommentViewHolder) holder;
                commentViewHolder.userName.setText(comments.get(position1).UserName);
            commentViewHolder.content.setText(comments.get(position1).CommentContent);
            commentViewHolder.date.setText(comments.get(position1).CreateTime);
            AppUtils.loadImage(commentViewHolder.avatar, comments.get(position1).HeadPic);
        }
    }

    @Override
    public int getItemCount() {
        LogUtils.log("条目个数:" + (comments == null ? 0 : comments.size() + 1));
        // With three comments this returns 4; a null list gives 0 rows, so even the header
        // disappears.
        return comments != null ? comments.size() + 1 : 0;
    }


    /**
     * Replaces the list reference without notifying; passing null makes getItemCount return 0 on
     * the next layout.
     */
    public void setComments(List<EstimateCommentBean.Data> comments) {
        this.comments = comments;
    }

    /**
     * Stored first so a header bound later still picks it up in onBindViewHolder.
     */
    public void setStarData(EstimateStarDataBean starData) {
        this.starData = starData;
        // If the header has not been bound yet, this returns and the header is filled later during
        // onBindViewHolder instead.
        if (header != null) {
            bindHeader(starData);
        }
    }

    /**
     * Fills the four header slots from the first four entries of starData.Data in order.
     */
    private void bindHeader(EstimateStarDataBean starData) {
        try{
            // With fewer than four entries, get throws and the catch below stops binding, so
            // earlier slots keep their new values and later slots keep their old ones.
            EstimateStarDataBean.Data data0 = starData.Data.get(0);
            header.itemName0.setText(data0.ScoreItemName);
            header.itemScore0.setText(data0.AvgScore + "");
            header.ratingBar0.setRating(data0.AvgScore);
            // Only slot 0 shows a count wrapped as 共N次, for example RemarkCount 12 gives 共12次;
            // slots 1 to 3 show RemarkName as is.
            header.remark0.setText("共" + data0.RemarkCount + "次");

            EstimateStarDataBean.Data data1 = starData.Data.get(1);
            header.itemName1.setText(data1.ScoreItemName);
            header.itemScore1.setText(data1.AvgScore + "");
            header.ratingBar1.setRating(data1.AvgScore);
            header.remark1.setText(data1.RemarkName);
            EstimateStarDataBean.Data data2 = starData.Data.get(2);
            header.itemName2.setText(data2.ScoreItemName);
            header.itemScore2.setText(data2.AvgScore + "");
            header.ratingBar2.setRating(data2.AvgScore);
            header.remark2.setText(data2.RemarkName);
            EstimateStarDataBean.Data data3 = starData.Data.get(3);
            header.itemName3.setText(data3.ScoreItemName);
            header.itemScore3.setText(data3.AvgScore + "");
            header.ratingBar3.setRating(data3.AvgScore);
            header.remark3.setText(data3.RemarkName);

        }catch (Exception e){
            // Any exception, including a null starData.Data, is printed and swallowed, so the
            // header is left partly filled instead of crashing the list.
            e.printStackTrace();
        }

    }

    /**
     * Holds the four rows of the header, each with a name, a numeric score text, a rating bar and
     * a remark text, looked up once per inflation.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName0;
        public TextView itemScore0;
        public RatingBar ratingBar0;
        public TextView remark0;
        public TextView itemName1;
        public TextView itemScore1;
        public RatingBar ratingBar1;
        public TextView remark1;
        public TextView itemName2;
        public TextView itemScore2;
        public RatingBar ratingBar2;
        public TextView remark2;
        public TextView itemName3;
        public TextView itemScore3;
        public RatingBar ratingBar3;
        public TextView remark3;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            itemName0 = (TextView) itemView.findViewById(R.id.headerName0);
            itemName1 = (TextView) itemView.findViewById(R.id.headerName1);
            itemName2 = (TextView) itemView.findViewById(R.id.headerName2);
            itemName3 = (TextView) itemView.findViewById(R.id.headerName3);
            itemScore0 = (TextView) itemView.findViewById(R.id.headerstar_tv0);
            itemScore1 = (TextView) itemView.findViewById(R.id.headerstar_tv1);
            itemScore2 = (TextView) itemView.findViewById(R.id.headerstar_tv2);
            itemScore3 = (TextView) itemView.findViewById(R.id.headerstar_tv3);
            ratingBar0 = (RatingBar) itemView.findViewById(R.id.headerstar0);
            ratingBar1 = (RatingBar) itemView.findViewById(R.id.headerstar1);
            ratingBar2 = (RatingBar) itemView.findViewById(R.id.headerstar2);
            ratingBar3 = (RatingBar) itemView.findViewById(R.id.headerstar3);
            remark0 = (TextView) itemView.findViewById(R.id.headermarkName0);
            remark1= (TextView) itemView.findViewById(R.id.headermarkName1);
            remark2= (TextView) itemView.findViewById(R.id.headermarkName2);
            remark3= (TextView) itemView.findViewById(R.id.headermarkName3);
        }
    }

    /**
     * Holds the views of one comment row, bound from comments in onBindViewHolder.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView userName;
        public TextView content;
        public CircleImageView avatar;
        public CommentViewHolder(View itemView) {
            super(itemView);
             userName = (TextView) itemView.findViewById(R.id.eatimate_comm_username);
             content = (TextView) itemView.findViewById(R.id.estimate_comm_text);
             date = (TextView) itemView.findViewById(R.id.estimate_comm_date);
            avatar = (CircleImageView) itemView.findViewById(R.id.comment_username_header);
            // Sets the placeholder image at creation, before AppUtils.loadImage replaces it during
            // binding.
            avatar.setImageResource(R.mipmap.comment_default_head);
        }
    }

    /**
     * Must agree with onCreateViewHolder: 2 selects the header layout and 0 the comment layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 0;
        }
    }
}
