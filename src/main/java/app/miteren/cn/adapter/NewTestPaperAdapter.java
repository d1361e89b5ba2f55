/*
 * Lays out one test question as a vertical list: row 0 is the question content in a WebView, then
 * either one row per option (question types 1 to 4) or a short-answer input (other types), plus an
 * analysis row when answers are shown. Row count and row types both follow from the Questions
 * taken from the user bean at construction, its show-answer flag and the activity-wide test mode.
 * Option taps go to the choice listener unless the answer is already shown; QuestionRenderer draws
 * the content, analysis and short-answer rows and holds a video subscription that refresh
 * releases.
 */
package app.miteren.cn.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.OnNewTestPaperChoiceClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.AnalysisViewHolder;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.page_module.study.testpaper.OptionViewHolder;
import app.miteren.cn.page_module.study.testpaper.QuestionRenderer;
import app.miteren.cn.page_module.study.testpaper.ShortAnswerViewHolder;
import app.miteren.cn.page_module.study.testpaper.WebViewHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HtmlImageGetter;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

public class NewTestPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_WEBVIEW = 1;
    private static final int TYPE_OPTION = 2;
    private static final int TYPE_ANSWER = 3;
    private static final int TYPE_SHORT_ANSWER = 4;

    private LayoutInflater inflater;
    private NewTestPaperUserBean userBean;
    private FragmentManager fragmentManager;

    /**
     * Read once in the constructor; a later change to the bean's questions is not seen here.
     */
    private Questions questions;

    private QuestionRenderer renderer;
    private OnNewTestPaperChoiceClickListener choiceClickListener;

    public NewTestPaperAdapter(FragmentManager fragmentManager, NewTestPaperUserBean userBean, LayoutInflater inflater) {
        this.userBean = userBean;
        this.inflater = inflater;
        this.fragmentManager = fragmentManager;
        this.questions = userBean.getQuestions();
        this.renderer = new QuestionRenderer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WEBVIEW) {
            return new WebViewHolder(inflater.inflate(R.layout.item_newtestpaper_webview, null));
        } else if (viewType == TYPE_ANSWER) {
            return new AnalysisViewHolder(inflater.inflate(R.layout.item_newtestpaper_answer, null));
        } else if (viewType == TYPE_SHORT_ANSWER) {
            return new ShortAnswerViewHolder(inflater.inflate(R.layout.item_newtestpaper_shortanswerinput, parent, false));
        }

        return new OptionViewHolder(inflater.inflate(R.layout.item_newtestpaper_single, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_WEBVIEW) {
            WebViewHolder viewHolder = (WebViewHolder) holder;
            float textSize = (float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16f);
            // 16 -> 100
            // 12 -> 75
            float x = textSize - 16;
            // Each point of text size moves the zoom by 6.25 percent, e.g. 20 gives 100 + 4 × 6.25
            // = 125.
            float percent = 100 + x * 6.25f;
            viewHolder.webView.getSettings().setTextZoom((int) percent);

            this.renderer.renderQuestionContent(userBean, viewHolder);
        } else if (getItemViewType(position) == TYPE_OPTION) {
            final OptionViewHolder viewHolder = (OptionViewHolder) holder;
            // Row 0 is the content, so option rows are shifted by one: row 1 is option 0.
            final Options option = questions.Options.get(position - 1);
            viewHolder.optionLabel.setText(option.Name);
            // A name starting with a digit is shown as a letter by adding 17 to its first
            // character: '0' (48) becomes 'A' (65), '1' becomes 'B'.
            if (!TextUtils.isEmpty(option.Name) && option.Name.charAt(0) >= '0' && option.Name.charAt(0) <= '9') {
                viewHolder.optionLabel.setText(String.valueOf((char)(option.Name.charAt(0) + 17)));
            }
            HtmlImageGetter imageGetter = new HtmlImageGetter(viewHolder.optionContent);
            viewHolder.optionContent.setText(Html.fromHtml(option.Content, imageGetter, null));

            float textSize = (float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16f);
            viewHolder.optionContent.setTextSize(textSize);

            // Types 1 and 4 are treated as single choice here and below; every other type gets the
            // multiple-choice look.
            if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                viewHolder.optionLabel.setBackgroundResource(R.drawable.item_newspaper_single);
            } else {
                viewHolder.optionLabel.setBackgroundResource(R.drawable.item_newtestpaper_multiple);
            }

            String userChoice = userBean.getUserChoice();
            // An option counts as chosen when its raw Name appears anywhere in the stored choice
            // string, so several names can be chosen at once.
            if (!TextUtils.isEmpty(userChoice) && userChoice.contains(option.Name)) {
                viewHolder.optionLabel.setTextColor(AppUtils.getColor2(android.R.color.white));
                // Exam mode only marks the choice as selected and never shows right or wrong.
                if (NewTestPaperActivity.testMode == PracticeType.EXAMINE) {
                    if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                        setViewStyle(viewHolder.optionLabel, R.drawable.choice_only_select);
                    } else {
                        setViewStyle(viewHolder.optionLabel, R.drawable.check_select_bg);
                    }
                } else {// 做题模式
                    if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                        // A single choice is judged as a whole: the chosen row shows true or false
                        // depending on whether the full choice string equals Answers.
                        if (userChoice.equals(questions.Answers)) {
                            setViewStyle(viewHolder.optionLabel, R.mipmap.choice_true, "");
                        } else {
                            setViewStyle(viewHolder.optionLabel, R.mipmap.choice_false, "");
                        }
                    } else {
                        // A multiple choice is judged per option, and only once the answer is
                        // shown; before that it just looks selected.
                        if (userBean.isShowAnswer()) {
                            if (questions.Answers.contains(option.Name)) {
                                setViewStyle(viewHolder.optionLabel, R.mipmap.choice_true, "");
                            } else {
                                setViewStyle(viewHolder.optionLabel, R.mipmap.choice_false, "");
                            }
                        } else {
                            setViewStyle(viewHolder.optionLabel, R.drawable.check_select_bg);
                        }
                    }
                }
            } else {
                // 未选
                viewHolder.optionLabel.setTextColor(AppUtils.getThemeColor(viewHolder.optionLabel.getContext(), R.attr.colorTextDefault));
            }

            if (userBean.isShowAnswer()) {
                // 当前题显示答案时，也去掉点击后的背景色
                viewHolder.optionLayout.setBackground(null);

                // The check mark on correct options appears only for types 2 and 3, and only while
                // the answer is shown.
                if (questions.QuestionType != 2 && questions.QuestionType != 3) {
                    viewHolder.optionCheck.setVisibility(View.GONE); // 隐藏对勾显示
                } else {
                    if (!TextUtils.isEmpty(questions.Answers) && questions.Answers.contains(option.Name)) {
                        viewHolder.optionCheck.setVisibility(View.VISIBLE); // 显示正确选项
                    } else {
                        viewHolder.optionCheck.setVisibility(View.GONE); // 隐藏对勾显示
                    }
                }
            } else {
                viewHolder.optionCheck.setVisibility(View.GONE); // 隐藏对勾显示
            }

            final View container = viewHolder.optionLayout;
            // 选项列表点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the answer is shown, taps no longer change the choice.
                    if (userBean.isShowAnswer()) {
                        // 已显示答案时，不显示点击后的背景色
                        container.setBackground(null);
                    } else {
                        if (choiceClickListener != null) {
                            // Passes the adapter row, so the option index is position minus one.
                            choiceClickListener.clickView(position, option.Name, option.ID);
                        }
                    }
                }
            });
        } else if (holder instanceof AnalysisViewHolder) {
            AnalysisViewHolder viewHolder = (AnalysisViewHolder) holder;
            // Choice types only get this row under the same condition, but types 6 and 7 get it
            // whenever the answer is shown, so in exam mode their analysis row is left unrendered.
            if (NewTestPaperActivity.testMode != PracticeType.EXAMINE && userBean.isShowAnswer()) {
                renderer.showQuestion(fragmentManager, userBean, viewHolder);
            }
        } else if (holder instanceof ShortAnswerViewHolder) {
            ShortAnswerViewHolder viewHolder = (ShortAnswerViewHolder) holder;
            renderer.setupShortAnswer(userBean, viewHolder);
        }
    }

    /**
     * 设置选项的背景图片
     *
     * @param resId  图片id
     * @param values 有值时用第一个值替换显示的文字
     */
    public void setViewStyle(TextView view, int resId, String... values) {
        // Callers pass an empty string to clear the label so only the image shows.
        view.setBackgroundResource(resId);
        if (values.length > 0) {
            view.setText(values[0]);
        }
    }

    @Override
    public int getItemCount() {
        if (questions == null) {
            return 0;
        }
        // Types 6 and 7 have content, short-answer input and, once shown, analysis: 2 or 3 rows.
        if (questions.QuestionType == 7 || questions.QuestionType == 6) {
            if (userBean.isShowAnswer()) {
                return 3;
            } else {
                return 2;
            }
        } else {
            // Otherwise content plus each option, plus analysis outside exam mode when the answer
            // is shown, e.g. 4 options give 6 rows; with no options it is 2 rows, or 1 without
            // analysis.
            if (NewTestPaperActivity.testMode != PracticeType.EXAMINE && userBean.isShowAnswer()) {
                return questions == null || questions.Options == null ? 2 : questions.Options.size() + 1 + 1;
            }
            return questions == null || questions.Options == null ? 1 : 1 + questions.Options.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_WEBVIEW;
        }

        // questions is not null-checked here; getItemCount returns 0 in that case, so no position
        // is asked for.
        if (questions.QuestionType == 1 || questions.QuestionType == 2 || questions.QuestionType == 3 || questions.QuestionType == 4) {
            if (position > 0 && position <= (questions.Options == null ? 0 : questions.Options.size())) {
                return TYPE_OPTION;
            } else if (position > (questions.Options == null ? 0 : questions.Options.size())) {
                return TYPE_ANSWER;
            }
        } else {
            if (position == 1) {
                return TYPE_SHORT_ANSWER;
            } else if (position == 2) {
                return TYPE_ANSWER;
            }
        }

        // Positions matched by neither branch fall back to the default type 0, which
        // onCreateViewHolder turns into an option row that onBindViewHolder leaves unfilled.
        return super.getItemViewType(position);
    }

    public void setChoiceClickListener(OnNewTestPaperChoiceClickListener listener) {
        choiceClickListener = listener;
    }

    public void refresh() {
        // Releases the renderer's video subscription; rows are not redrawn.
        renderer.releaseVideoSubscription();
    }
}
