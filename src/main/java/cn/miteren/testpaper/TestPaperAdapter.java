/*
 * RecyclerView adapter that lays out one test question as rows. Row 0 is the question body in a
 * WebView. Next comes either a short-answer input row (question type 7) or one row per option. An
 * analysis row follows when answers are shown; for types other than 7 this happens only outside
 * exam mode. Until setData supplies a bean with questions the list is empty. The bean's questions,
 * user choice and show-answer flag drive both the row count and each row's look. Option taps go to
 * the registered listener, WebView and analysis rendering is delegated to TestPaperRenderer, and
 * exam mode is read from the static NewTestPaperActivity.testMode.
 */
package cn.miteren.testpaper;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.OnNewTestPaperChoiceClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.page_module.study.testpaper.OptionViewHolder;
import app.miteren.cn.page_module.study.testpaper.ShortAnswerViewHolder;
import app.miteren.cn.page_module.study.testpaper.WebViewHolder;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HtmlImageGetter;

import cn.miteren.sjjuzhentiku.R;

public class TestPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType and switched on when creating and binding holders.
     */
    private static final int TYPE_WEBVIEW = 1;
    private static final int TYPE_OPTION = 2;
    private static final int TYPE_ANSWER = 3;
    private static final int TYPE_SHORT_ANSWER = 4;

    private Questions questions;
    private NewTestPaperUserBean userBean;
    private LayoutInflater inflater;
    private TestPaperRenderer renderer;
    private OnNewTestPaperChoiceClickListener listener;

    public TestPaperAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        this.renderer = new TestPaperRenderer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_WEBVIEW) {
            holder = new WebViewHolder(inflater.inflate(R.layout.item_newtestpaper_webview, null));
        } else if (viewType == TYPE_ANSWER) {
            holder = new AnswerViewHolder(inflater.inflate(R.layout.item_video_point_answer, null));
        } else if (viewType == TYPE_SHORT_ANSWER) {
            holder = new ShortAnswerViewHolder(inflater.inflate(R.layout.item_newtestpaper_shortanswerinput, null));
        } else {
            // Any other view type, TYPE_OPTION included, gets an option row.
            holder = new OptionViewHolder(inflater.inflate(R.layout.item_newtestpaper_single, null));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_WEBVIEW) {
            renderer.renderQuestionContent(questions, (WebViewHolder) viewHolder);

        } else if (getItemViewType(position) == TYPE_OPTION) {
            OptionViewHolder h = (OptionViewHolder) viewHolder;
            // Option rows start at position 1, so position 1 binds option 0.
            final Options option = questions.Options.get(position - 1);
            h.optionLabel.setText(option.Name);
            // A label starting with a digit is shown as a letter: "0" becomes A and "2" becomes C.
            // Other labels are shown unchanged.
            if (!TextUtils.isEmpty(option.Name) && option.Name.charAt(0) >= '0' && option.Name.charAt(0) <= '9') {
                h.optionLabel.setText(String.valueOf((char) ('A' + (option.Name.charAt(0) - '0'))));
            }
            HtmlImageGetter urlImageGetter = new HtmlImageGetter(h.optionContent);
            h.optionContent.setText(Html.fromHtml(option.Content, urlImageGetter, null));
            float textSize = (float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16f);
            h.optionContent.setTextSize(textSize);

            // Question types 1 and 4 are drawn as single choice, and every other type as multiple
            // choice.
            if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                h.optionLabel.setBackgroundResource(R.drawable.item_newspaper_single);
            } else {
                h.optionLabel.setBackgroundResource(R.drawable.item_newtestpaper_multiple);
            }
            // The choice is matched by substring, so an option counts as selected when its name
            // appears anywhere in the stored choice string, e.g. "1" within "0,1".
            String choice = userBean.getUserChoice();
            //确定是否显示更改choiceTextView的状态
            if (!TextUtils.isEmpty(choice) && choice.contains(option.Name)) {
                h.optionLabel.setTextColor(AppUtils.getColor2(android.R.color.white));
                //考试模式
                if (NewTestPaperActivity.testMode == PracticeType.EXAMINE) {
                    // In exam mode a selected option only gets a selected background; correctness
                    // is not shown.
                    if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                        setChoiceBackground(h.optionLabel, R.drawable.choice_only_select);
                    } else {
                        setChoiceBackground(h.optionLabel, R.drawable.check_select_bg);
                    }
                    //其他模式
                } else {
                    if (questions.QuestionType == 1 || questions.QuestionType == 4) {
                        // Single choice compares the whole stored choice with Answers and marks
                        // the selected option right or wrong. Passing an empty string also clears
                        // the label text, leaving just the icon.
                        if (choice.equals(questions.Answers)) {
                            //如果是对的
                            setChoiceBackground(h.optionLabel, R.mipmap.choice_true, "");
                        } else {
                            //错的
                            setChoiceBackground(h.optionLabel, R.mipmap.choice_false, "");
                        }
                        //多选
                    } else {
                        // Multiple choice judges each selected option against Answers only once
                        // answers are shown; before that it just looks selected.
                        if (userBean.isShowAnswer()) {
                            if (questions.Answers.contains(option.Name)) {
                                setChoiceBackground(h.optionLabel, R.mipmap.choice_true, "");
                            } else {
                                setChoiceBackground(h.optionLabel, R.mipmap.choice_false, "");
                            }
                        } else {
                            setChoiceBackground(h.optionLabel, R.drawable.check_select_bg);
                        }
                    }
                }
            } else {
                h.optionLabel.setTextColor(AppUtils.getThemeColor(h.optionLabel.getContext(), R.attr.colorTextDefault));
            }
            // With answers shown, the option's background is cleared on every bind.
            if (userBean.isShowAnswer()) h.optionLayout.setBackground(null);
            final View layout = h.optionLayout;
            // While answers are hidden, a tap reports position, option name and ID to the
            // listener; after that, a tap only clears the row background.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!userBean.isShowAnswer()) {
                        if (listener != null)
                            listener.clickView(position, option.Name, option.ID);
                    } else {
                        layout.setBackground(null);
                    }
                }
            });

        } else if (viewHolder instanceof AnswerViewHolder) {
            AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
            // The analysis row stays blank in exam mode or while answers are hidden.
            if (NewTestPaperActivity.testMode == PracticeType.EXAMINE) {
                return;
            }
            if (!userBean.isShowAnswer()) return;
            renderer.renderAnswerAnalysis(userBean, holder);
        } else if (viewHolder instanceof ShortAnswerViewHolder) {
            ShortAnswerViewHolder holder = (ShortAnswerViewHolder) viewHolder;
            renderer.bindShortAnswer(userBean, holder);
        }
    }


    /**
     * 给选择题设置drawable
     */
    public void setChoiceBackground(TextView choiceTextView, int resId, String... s) {
        choiceTextView.setBackgroundResource(resId);
        // Only the first extra string is used; with none, the label text is left as it is.
        if (s.length > 0) {
            choiceTextView.setText(s[0]);
        }
    }

    @Override
    public int getItemCount() {
        // Empty until setData supplies questions.
        if (questions == null) return 0;
        // Short-answer questions (type 7) have a question row, an input row and, once answers are
        // shown, an analysis row.
        if (questions.QuestionType == 7) {
            if (userBean.isShowAnswer()) {
                return 3;
            } else {
                return 2;
            }
        }
        //非考试模式 并且显示答案 ,
        if (NewTestPaperActivity.testMode != PracticeType.EXAMINE && userBean.isShowAnswer()) {
            return questions == null || questions.Options != null ? (questions.Options.size() + 1 + 1) : 2;
        }
        // Otherwise the count is the question row plus the options, or only the question row when
        // there is no options list.
        return questions == null || questions.Options != null ? (1 + questions.Options.size()) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_WEBVIEW;
        // Type 7 puts the short-answer input at position 1.
        if (questions.QuestionType == 7 && position == 1) {
            return TYPE_SHORT_ANSWER;
        }
        if (position > 0 && position <= (questions.Options == null ? 0 : questions.Options.size()))
            return TYPE_OPTION;
        // Positions past the option rows are the analysis row: with 4 options, position 5.
        if (position > (questions.Options != null ? questions.Options.size() : 0)) {
            return TYPE_ANSWER;
        }
        return super.getItemViewType(position);
    }

    public void setOnChoiceClickListener(OnNewTestPaperChoiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean clears questions, so getItemCount returns 0. The adapter is not notified here,
     * so the caller has to trigger the redraw.
     */
    public void setData(NewTestPaperUserBean bean) {
        userBean = bean;
        questions = userBean != null ? userBean.getQuestions() : null;
    }

    /**
     * 答案显示
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        //警告语
        public TextView warningContent;
        //正确答案
        public TextView rightContent;
        //难度星星
        public RatingBar ratingBar;
        //全站统计
        public TextView statisticsView;
        public LinearLayout sectionLayout;
        //解析
        public TextView analysisView;

        /**
         * Looks up the analysis row's views once per holder, so binding only sets their content.
         */
        public AnswerViewHolder(View itemView) {
            super(itemView);
            warningContent = (TextView) itemView.findViewById(R.id.newtest_warning_content);
            rightContent = (TextView) itemView.findViewById(R.id.newtest_right_content);
            ratingBar = (RatingBar) itemView.findViewById(R.id.newtest_right_ratingbar);
            statisticsView = (TextView) itemView.findViewById(R.id.newtest_all_statistics);
            sectionLayout = (LinearLayout) itemView.findViewById(R.id.mark_chap_section);
            analysisView = (TextView) itemView.findViewById(R.id.videopoint_anaylis);
        }
    }




}
