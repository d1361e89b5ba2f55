package app.miteren.cn.page_module.study.testpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

/**
 * The answer and analysis row of a question (item_newtestpaper_answer): feedback and answers,
 * difficulty stars, site statistics, the mark-as-mastered button, and the video / text analysis
 * tabs over their fragments.
 */
public class AnalysisViewHolder extends RecyclerView.ViewHolder {
    public TextView userAnswerText;
    public TextView rightAnswerText;
    public RatingBar ratingBar;
    public TextView statisticsText;
    public View markLayout;
    public View markButton;
    public RadioGroup analysisRadioGroup;
    public RadioButton videoAnalysisRadio;
    public RadioButton textAnalysisRadio;
    public View analysisContainer;

    public AnalysisViewHolder(View itemView) {
        super(itemView);
        userAnswerText = (TextView) itemView.findViewById(R.id.newtest_user_answer);
        rightAnswerText = (TextView) itemView.findViewById(R.id.newtest_right_content);
        ratingBar = (RatingBar) itemView.findViewById(R.id.newtest_right_ratingbar);
        statisticsText = (TextView) itemView.findViewById(R.id.newtest_all_statistics);
        markLayout = itemView.findViewById(R.id.mark_chap_section);
        markButton = itemView.findViewById(R.id.newtest_mark_button);
        analysisRadioGroup = (RadioGroup) itemView.findViewById(R.id.newtest_analysis_radiogroup);
        videoAnalysisRadio = (RadioButton) itemView.findViewById(R.id.newtest_video_anay_rb);
        textAnalysisRadio = (RadioButton) itemView.findViewById(R.id.newtest_text_anay_rb);
        analysisContainer = itemView.findViewById(R.id.newtest_analysis_container);
    }
}
