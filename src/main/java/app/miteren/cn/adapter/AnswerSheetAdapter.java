/*
 * Builds a grid answer sheet for a test paper, where each cell shows a question number and is
 * colored by the answer state read from NewTestPaperActivity.userTestInfos, with optional
 * full-width section titles. setPaperData stores the paper, mode and current question, then
 * buildItems flattens the paper's rules into a position-to-cell map. When fixedCount is positive
 * the map is bypassed and the grid is simply 1..fixedCount with no titles. Taps report the
 * question's zero-based index to the registered listener.
 */
package app.miteren.cn.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.HashMap;
import java.util.Map;

public class AnswerSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps adapter position to a cell: a String is a section title (view type 1), an Integer is a
     * 1-based question number.
     */
    Map<Integer, Object> items = new HashMap<>();
    private OnRecyclerViewItemClickListener itemClickListener;
    private int currentPosition;
    private GetPaperRuleQuestionsInfo paperInfo;
    private PracticeType answerMode;
    /**
     * A positive value switches to a plain numbered grid of this many cells; zero or less uses
     * items.
     */
    private int fixedCount;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(AppUtils.inflateWithTheme(R.layout.item_new_answersheet_header));
        }
        return new AnswerSheetViewHolder(AppUtils.inflateWithTheme(R.layout.item_answer_sheet_gv));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            String title = (String) items.get(position);
            ((TextView) holder.itemView).setText(title);
        } else {
            final AnswerSheetViewHolder viewHolder = (AnswerSheetViewHolder) holder;
            int i;
            if (fixedCount <= 0) {
                i = (int) items.get(position);
            } else {
                i = position + 1;
            }
            // 显示“序号”
            viewHolder.numberText.setText(String.valueOf(i));
            // Zero-based index used both to look up the answer record and to compare with
            // currentPosition, e.g. cell "5" gives index 4.
            final int index = i - 1;
            // The default style is set first because a recycled cell may still carry a result or
            // current-question background from an earlier bind.
            viewHolder.numberText.setTextColor(Color.parseColor("#777777"));
            viewHolder.numberText.setBackgroundResource(R.drawable.check_mul_bg);
            // 当前序号使用单独的背景
            if (currentPosition == index) {
                viewHolder.numberText.setBackgroundResource(R.drawable.check_current_position_bg);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, index);
                    }
                }
            });

            // Without a record the cell keeps the default or current style set above.
            NewTestPaperUserBean bean = NewTestPaperActivity.userTestInfos.get(index);
            if (bean == null)
                return;

            // Outside exam mode a made choice is judged by comparing it with the right choice;
            // with no choice, isRight 1 shows correct, 2 wrong, and any other value leaves the
            // default style.
            if (answerMode != PracticeType.EXAMINE) {
                if (!TextUtils.isEmpty(bean.getUserChoice())) {
                    if (bean.getUserChoice().equals(bean.getRightChoice())) {
                        applyResultStyle(viewHolder.numberText, true);
                    } else {
                        applyResultStyle(viewHolder.numberText, false);
                    }
                } else {
                    // 未选
                    if (bean.getIsRight() == 1) {
                        applyResultStyle(viewHolder.numberText, true);
                    } else if (bean.getIsRight() == 2) {
                        applyResultStyle(viewHolder.numberText, false);
                    }
                }
            } else {// 考试模式
                // 已选
                if (!TextUtils.isEmpty(bean.getUserChoice()) ||
                        bean.getIsRight() != 0) {
                    // In exam mode only answered versus unanswered shows, never right or wrong; a
                    // cell counts as answered if a choice exists or isRight is non-zero.
                    viewHolder.numberText.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.numberText.setBackgroundResource(R.drawable.check_default_bg);
                }
            }
        }
    }

    /**
     * Shared by the correct and wrong cases: white text on the true or false background.
     */
    private void applyResultStyle(TextView textView, boolean result) {
        textView.setTextColor(Color.parseColor("#ffffff"));
        if (result) {
            textView.setBackgroundResource(R.drawable.check_true_bg);
        } else {
            textView.setBackgroundResource(R.drawable.check_false_bg);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return fixedCount > 0 ? fixedCount : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (fixedCount > 0)
            return 0;
        // Any non-String entry, including the Integer question numbers, is a normal cell.
        return items.get(position) instanceof String ? 1 : 0;
    }

    /**
     * Keys restart at 0 on every call while the question number k runs on across all rules, so
     * numbering continues from one section to the next. Example: rule A with one material of 2
     * questions plus 1 plain question, then rule B with 2 questions, gives 0:"A", 1:1, 2:2, 3:3,
     * 4:"B", 5:4, 6:5.
     */
    public void buildItems() {
        if (paperInfo != null) {
            int index = 0;
            int k = 1;
            for (int i = 0; i < paperInfo.Data.PaperRuleQuestions.size(); i++) {
                items.put(index++, paperInfo.Data.PaperRuleQuestions.get(i).PaperRule.Title);
                // Questions inside materials are numbered before the rule's own Questions list.
                if (paperInfo.Data.PaperRuleQuestions.get(i).Materials != null && paperInfo.Data.PaperRuleQuestions.get(i).Materials.size() > 0) {
                    for (int j = 0; j < paperInfo.Data.PaperRuleQuestions.get(i).Materials.size(); j++) {
                        for (int x = 0; x < paperInfo.Data.PaperRuleQuestions.get(i).Materials.get(j).Questions.size(); x++) {
                            items.put(index++, k++);
                        }
                    }
                }
                if (paperInfo.Data.PaperRuleQuestions.get(i).Questions != null && paperInfo.Data.PaperRuleQuestions.get(i).Questions.size() > 0) {
                    for (int x = 0; x < paperInfo.Data.PaperRuleQuestions.get(i).Questions.size(); x++) {
                        items.put(index++, k++);
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        if (mgr instanceof GridLayoutManager) {
            GridLayoutManager gridMgr = (GridLayoutManager) mgr;
            // Title cells take 6 spans so they fill a row when the grid has six columns; every
            // number cell takes 1.
            gridMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type != 1 ? 1 : 6;
                }
            });
        }
    }

    /**
     * Stores the arguments and builds items at once; currentPosition is the zero-based index of
     * the highlighted question.
     */
    public void setPaperData(int currentPosition, GetPaperRuleQuestionsInfo paperInfo, int fixedCount, PracticeType answerMode) {
        this.currentPosition = currentPosition;
        this.paperInfo = paperInfo;
        this.answerMode = answerMode;
        this.fixedCount = fixedCount;

        buildItems();
    }

    class AnswerSheetViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;

        public AnswerSheetViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.answer_sheet_tv);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
