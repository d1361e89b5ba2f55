/*
 * Shows notes on questions in a RecyclerView with an optional trailing look-all row, and lets the
 * user approve or disapprove each note. The mode passed to the constructor changes the rows. Mode
 * 2 shows the author's avatar and nickname and drops a note from the list once it is voted on.
 * Modes 1 and 2 clip long note text to three lines with an animated expand control. Votes go
 * through submitApprove, which updates the note's Status and counts locally, refreshes the list,
 * then posts the vote as JSON through ApiRequests, while row and look-all taps go to the
 * OnLatestItemClick listener.
 */
package app.miteren.cn.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.LatestNotesBean.LatestNotesData.LatestNotesList;
import app.miteren.cn.bean.SubmitApproveBean;
import app.miteren.cn.interf.OnLatestItemClick;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class LatestNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<LatestNotesList> items;
    /**
     * Any value other than 1 or 2 leaves note text unclipped, with no expand control and no author
     * row.
     */
    private int mode;
    private boolean showLookAll;

    public LatestNotesAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the look-all row; every other type gets a note row.
        if(viewType==2){
            return new NotesLookAllHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_collect_lookall, parent, false));
        }else {
            return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_notes, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An index past the last note means the look-all row, matching getItemViewType, which
        // returns type 2 for positions at or beyond items.size().
        if(position<items.size()){
            final LatestNotesList note = items.get(position);
            final NoteHolder noteHolder = (NoteHolder) holder;
            noteHolder.title.setText(note.QuestionContent);
            noteHolder.content.setText(note.QuestionAnalysisContent);
            noteHolder.time.setText(note.CreateTime);
            noteHolder.approveText.setText("赞过  "+note.ApproveCount);
            noteHolder.disapproveText.setText("踩过  "+note.NoApproveCount);
            // Both vote buttons are first reset to the neutral icon and grey text, because a
            // recycled holder may still show another note's highlight.
            Drawable approveDrawable = AppUtils.getDrawable(R.mipmap.latest_notes_agress_copy);
            Drawable approveColor = AppUtils.tintDrawable(approveDrawable, R.attr.colorLine);
            noteHolder.approveText.setCompoundDrawables(approveColor,null,null,null);
            noteHolder.approveText.setTextColor(Color.parseColor("#666666"));
            Drawable disapproveDrawable = AppUtils.getDrawable(R.mipmap.latest_notes_no_agress_copy);
            Drawable disapproveColor = AppUtils.tintDrawable(disapproveDrawable, R.attr.colorLine);
            noteHolder.disapproveText.setCompoundDrawables(disapproveColor,null,null,null);
            noteHolder.disapproveText.setTextColor(Color.parseColor("#666666"));

            // Status 1 highlights approve and 0 highlights disapprove; 2, which submitApprove sets
            // when a vote is taken back, leaves both neutral.
            if(note.Status == 1){
                Drawable approveDrawable1 = AppUtils.getDrawable(R.mipmap.latest_notes_agress);
                Drawable approveColor1 = AppUtils.tintDrawable(approveDrawable1, R.attr.colorTheme);
                noteHolder.approveText.setCompoundDrawables(approveColor1,null,null,null);
                noteHolder.approveText.setTextColor(AppUtils.getColor(R.color.colorAccount));
            }else if(note.Status == 0){
                Drawable disapproveDrawable1 = AppUtils.getDrawable(R.mipmap.latest_notes_no_agress);
                Drawable disapproveColor1 = AppUtils.tintDrawable(disapproveDrawable1, R.attr.colorTheme);
                noteHolder.disapproveText.setCompoundDrawables(disapproveColor1,null,null,null);
                noteHolder.disapproveText.setTextColor(AppUtils.getColor(R.color.colorAccount));
            }

            // Only mode 2 fills the author row and sets the type label.
            if(mode==2){
                noteHolder.userRootView.setVisibility(View.VISIBLE);
                AppUtils.loadImage(noteHolder.avatar, note.HeadPic);
                noteHolder.userNick.setText(""+note.UserNick);
                noteHolder.type.setText("点赞笔记:");
            }

            LogUtils.log("isExpandText:"+note.isExpandText+";"+note.QuestionContent);
            if(mode==1 || mode==2){

                // Line count is known only after layout, so the clip height is decided just before
                // drawing.
                noteHolder.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // A recycled holder gets a new listener on each bind; a listener that is
                        // no longer the holder's current one removes itself, so only the latest
                        // note's logic runs.
                        if(noteHolder.preDrawListener != this){
                            noteHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                        // More than three lines shows the expand control and sets the height from
                        // the note's stored state: with 40px lines and 5 lines, expanded gives
                        // 200px and collapsed 120px.
                        if(noteHolder.content.getLineCount() > 3){
                            noteHolder.expandLayout.setVisibility(View.VISIBLE);
                            if(note.isExpandText){
                                noteHolder.expandText.setText("收起全部");
                                noteHolder.expandImage.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.no_expand_textview),R.attr.colorTheme));
                                int totalHeight = noteHolder.content.getLineHeight() * noteHolder.content.getLineCount();
                                noteHolder.content.setHeight(totalHeight);
                            }else {
                                noteHolder.expandImage.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.expand_textview),R.attr.colorTheme));
                                noteHolder.expandText.setText("展开更多");
                                int finalHeight = noteHolder.content.getLineHeight()*3;
                                noteHolder.content.setHeight(finalHeight);
                            }
                        }else {
                            noteHolder.expandLayout.setVisibility(View.GONE);
                            // Short text gets exactly its lines' height; comparing first avoids
                            // calling setHeight, which requests a new layout, on every pass.
                            int textHeight = noteHolder.content.getLineHeight()*noteHolder.content.getLineCount();
                            if(noteHolder.content.getHeight() != textHeight){
                                noteHolder.content.setHeight(textHeight);
                            }
                        }
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                };
                noteHolder.content.getViewTreeObserver().addOnPreDrawListener(noteHolder.preDrawListener);

                noteHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the data item, so the chosen state survives the row
                        // being recycled and rebound.
                        note.isExpandText = !note.isExpandText;
                        // Stops running animations so a quick second tap starts from the current
                        // height instead of stacking over the old animation.
                        noteHolder.content.clearAnimation();
                        noteHolder.expandImage.clearAnimation();
                        // The animation starts from the height measured now; targetHeight below is
                        // a change, not a height.
                        final int curHeight = noteHolder.content.getHeight();
                        int targetHeight;
                        if(!note.isExpandText){
                            // Collapsing: with 40px lines and a current height of 200px this gives
                            // -80, ending at 120px, or three lines.
                            targetHeight = noteHolder.content.getLineHeight()*3 - curHeight;
                            RotateAnimation ra = new RotateAnimation(180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                            ra.setDuration(500);
                            ra.setFillAfter(false);
                            noteHolder.expandImage.startAnimation(ra);
                            noteHolder.expandText.setText("展开更多");
                        }else {
                            // Expanding: 5 lines of 40px from 120px gives +80, ending at 200px.
                            targetHeight = noteHolder.content.getLineHeight()*noteHolder.content.getLineCount() - curHeight;
                            RotateAnimation ra = new RotateAnimation(180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                            ra.setDuration(500);
                            ra.setFillAfter(false);
                            noteHolder.expandImage.startAnimation(ra);
                            noteHolder.expandText.setText("收起全部");
                        }
                        // Copied to a final local so the anonymous Animation can read it.
                        final int finalHeight = targetHeight;
                        Animation animation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                // Height moves linearly by the change: halfway through the 500 ms,
                                // +80 from 120px gives 160px.
                                int newHeight = (int) (curHeight + (finalHeight) * interpolatedTime );
                                noteHolder.content.setHeight(newHeight);
                            }
                        };
                        animation.setDuration(500);
                        noteHolder.content.startAnimation(animation);
                    }
                });
            }
            // Tapping the note body reports false with the question id.
            noteHolder.notesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.latestItemClick(false,note.QuestionID);
                    }
                }
            });


            // Passes the position captured at bind time and the note's Status as it is when
            // tapped.
            noteHolder.approveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1表示点赞，0表示踩
                    submitApprove(1,position,note.Status);
                }
            });
            noteHolder.disapproveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //0表示踩
                    submitApprove(0,position,note.Status);
                }
            });

        }else {
            NotesLookAllHolder notesLookAllHolder = (NotesLookAllHolder) holder;
            notesLookAllHolder.lookAllText.setOnClickListener(new View.OnClickListener() {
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
        // A null list gives no rows; otherwise one extra row is added for look-all.
        return items == null ? 0 : showLookAll ? items.size()+1:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past items.size() are the look-all row; all note rows share the base
        // type 0.
        if(showLookAll && position>=items.size()){
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the values; no notify call is made here.
     */
    public void setItems(List<LatestNotesList> items, boolean showLookAll) {
        this.items = items;
        this.showLookAll = showLookAll;
    }

    private OnLatestItemClick itemClickListener;
    public void setItemClickListener(OnLatestItemClick listener){
        this.itemClickListener = listener;
    }
    /**
     * Caches one note row's views; preDrawListener holds the listener added by the latest bind.
     */
    class NoteHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public TextView type;
        public TextView content;
        public TextView time;
        public LinearLayout notesLayout;
        public TextView approveText;
        public TextView disapproveText;
        public TextView userNick;
        public CircleImageView avatar;
        public LinearLayout userRootView;
        public LinearLayout expandLayout;
        public ImageView expandImage;
        public TextView expandText;
        /**
         * Compared inside onPreDraw to detect listeners left over from earlier binds of this
         * holder.
         */
        public ViewTreeObserver.OnPreDrawListener preDrawListener;

        public NoteHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.latest_notes_title);
            type = itemView.findViewById(R.id.latest_notest_type);
            content = itemView.findViewById(R.id.latest_notest_user_record);
            time = itemView.findViewById(R.id.latest_user_time);
            notesLayout = itemView.findViewById(R.id.latest_notes_ll);
            approveText = itemView.findViewById(R.id.latest_user_approve);
            disapproveText = itemView.findViewById(R.id.latest_user_disapprove);
            userNick = itemView.findViewById(R.id.latest_notes_user_icon);
            avatar = itemView.findViewById(R.id.latest_notes_imageview);
            userRootView = itemView.findViewById(R.id.latest_notes_user_rootview);
            expandLayout = itemView.findViewById(R.id.item_latest_expand_ll);
            expandText = itemView.findViewById(R.id.item_latest_expand_textview);
            expandImage = itemView.findViewById(R.id.item_latest_expand_imageview);
        }

    }

    class NotesLookAllHolder extends RecyclerView.ViewHolder{

        public TextView lookAllText;

        public NotesLookAllHolder(View itemView) {
            super(itemView);
            lookAllText = itemView.findViewById(R.id.latest_collect_lookall_textview);
        }
    }

    /**
     * approveStatus is the button tapped (1 approve, 0 disapprove), position indexes items, and
     * status is the note's Status at tap time. The request is built and the note updated locally
     * before sending, so the screen changes before the server answers.
     */
    private void submitApprove(final int approveStatus , final int position, int status){
        LatestNotesList list = items.get(position);
        SubmitApproveBean.SubmitApproveData approveData = new SubmitApproveBean.SubmitApproveData();
        SubmitApproveBean approveBean = new SubmitApproveBean(approveData);
        approveData.AnalysisID = list.QuestionAnalysisId;
        approveData.username = AppUtils.getUsername();
        if(status == 2){
            approveData.action = 1;
        }else {
            approveData.action = 0;
        }
        //赞过或者踩过
        if((approveStatus == 1 && status == 1)||(approveStatus == 0 && status == 0)){
            approveData.action = 0;
        }else {
            approveData.action = 1;
        }
        // By this point action is 0 when the tap repeats the current vote (approve on 1,
        // disapprove on 0) and 1 otherwise; ApproveStatus carries which button was tapped.
        approveData.ApproveStatus = approveStatus;
        // Status works as a three-state vote: 1 approved, 0 disapproved, 2 none. Tapping the
        // current vote clears it and lowers its count, while tapping the other moves the vote and
        // adjusts both counts. Example: Status 0 with NoApproveCount 4 and ApproveCount 2, then
        // tap approve, gives Status 1 with both counts at 3.
        if(list.Status == 0 && approveStatus == 0){
            list.Status = 2;
            list.NoApproveCount--;
        }else if(list.Status == 0 && approveStatus == 1){
            list.Status = 1;
            list.NoApproveCount--;
            list.ApproveCount++;
        }else if(list.Status == 1 && approveStatus == 0){
            list.Status = 0;
            list.NoApproveCount++;
            list.ApproveCount--;
        }else if(list.Status == 1 && approveStatus == 1){
            list.Status = 2;
            list.ApproveCount--;
        }else if(list.Status == 2 && approveStatus == 0){
            list.Status = 0;
            list.NoApproveCount++;
        }else if(list.Status == 2 && approveStatus == 1){
            list.Status = 1;
            list.ApproveCount++;
        }
        LogUtils.log("点赞json:"+ new Gson().toJson(approveBean));
        // Mode 2 takes the voted note out of the list at once.
        if(mode==2){
            items.remove(position);
        }
        // Refreshes every row so the new counts, highlight or removal show before the request
        // returns.
        notifyDataSetChanged();
        // The result is handled on the main thread and only logged; an error prints its stack
        // trace, and the local change stays as made.
        ApiRequests.getQuestionStatistics(new Gson().toJson(approveBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        LogUtils.log("笔记点赞结果:"+stringResult.response().body());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
