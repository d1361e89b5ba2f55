package app.miteren.cn.page_module.study.testpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

/**
 * The short-answer row (item_newtestpaper_shortanswerinput): the input with its submit button,
 * and the result part with the submitted answer and the right / wrong self-marking buttons.
 */
public class ShortAnswerViewHolder extends RecyclerView.ViewHolder {
    public EditText answerInput;
    public View submitButton;
    public View resultLayout;
    public TextView answerText;
    public View rightButton;
    public View wrongButton;

    public ShortAnswerViewHolder(View itemView) {
        super(itemView);
        answerInput = (EditText) itemView.findViewById(R.id.newtest_shortanswer_input);
        submitButton = itemView.findViewById(R.id.newtest_shortanswer_submit);
        resultLayout = itemView.findViewById(R.id.newtest_shortanswer_result);
        answerText = (TextView) itemView.findViewById(R.id.newtest_shortanswer_text);
        rightButton = itemView.findViewById(R.id.newtest_shortanswer_right);
        wrongButton = itemView.findViewById(R.id.newtest_shortanswer_wrong);
    }
}
