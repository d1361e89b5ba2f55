/*
 * Fills the question rows' holders for the adapter. The question body goes into a WebView with
 * JavaScript hooks for image taps and height reporting. The analysis row gets HTML text that
 * compares the user's choice with the right one and adds site-wide statistics. The short-answer
 * row switches between an input form and the submitted answer. The class holds no state of its
 * own, and choices stored as digit strings are shown as letters through convertChoiceLabel.
 */
package cn.miteren.testpaper;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.NewTestPaPerJavaScriptInterface;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.page_module.study.testpaper.ShortAnswerViewHolder;
import app.miteren.cn.page_module.study.testpaper.WebViewHolder;
import app.miteren.cn.utils.AppUtils;

public class TestPaperRenderer {

    public void renderQuestionContent(Questions questions, WebViewHolder h) {
        String content = questions.Content + "";
        // The source, if any, is appended in small grey text after the question.
        if (!TextUtils.isEmpty(questions.Source)) {
            content += "<font color=#cccccc><small>" +
                    "(" + questions.Source + ")" +
                    "</small></font>";
        }

        // Every img tag gets an inline style capping its width at the page width, so wide images
        // scale down instead of overflowing.
        content = content.replace("<img",
                "<img style='max-width:100%;height:auto;'");
        h.webView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        //支持JavaScript
        h.webView.getSettings().setJavaScriptEnabled(true);
        h.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        h.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Exposes NewTestPaPerJavaScriptInterface to page script as the global android, which the
        // injected scripts below call.
        h.webView.addJavascriptInterface(new NewTestPaPerJavaScriptInterface(h.webView), "android");
        h.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injected only after the page finishes loading, when the img elements exist.
                injectImageClickHandler();
                //获取webView的尺寸信息,用于动态设置宽高
                h.webView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            private void injectImageClickHandler() {
                // Attaches an onclick to every img that passes its src to android.openImage.
                h.webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      {          window.android.openImage(this.src);  " +
                        "    }  }})()");
            }

        });

    }

    public void renderAnswerAnalysis(NewTestPaperUserBean bean, TestPaperAdapter.AnswerViewHolder holder) {
        Questions questions = bean.getQuestions();
        // The right choice is always shown in green, followed by the user's choice in a colour
        // chosen below.
        String rightAnswer = "正确答案：" + "<font color='#1E7617'>" + convertChoiceLabel(bean.getRightChoice()) + "</font>    您的答案：";

        String isRightTitle;
        String content;
        // There are three outcomes: an exact match is correct, a user choice contained in the
        // right choice is partial, and anything else is wrong. For example, right "0,2" with user
        // "0" is partial and reads A,C against A.
        if (!TextUtils.isEmpty(bean.getUserChoice()) && bean.getUserChoice().equals(bean.getRightChoice())) {
            isRightTitle = "<font color='#1E7617'>太棒了，您答对了哦！</font>";
            content = rightAnswer + "<font color='#1E7617'>" + convertChoiceLabel(bean.getUserChoice()) + "</font>";
        } else if (!TextUtils.isEmpty(bean.getUserChoice()) && bean.getRightChoice().contains(bean.getUserChoice())) {
            //部分正确，就差一点
            isRightTitle = "<font color='#1E7617'>就差一点了，继续努力！</font>";
            content = rightAnswer + "<font color='#666666'>" + convertChoiceLabel(bean.getUserChoice()) + "</font>";
        } else {
            isRightTitle = "<font color='#e6272a'>不要灰心，继续努力哦！</font>";
            // An empty choice is shown as 未答 instead of a label.
            content = rightAnswer + "<font color='#e6272a'>" + (TextUtils.isEmpty(bean.getUserChoice()) ? "未答" : convertChoiceLabel(bean.getUserChoice())) + "</font>"; //红色字显示
        }

        holder.warningContent.setText(Html.fromHtml(isRightTitle));
        holder.rightContent.setText(Html.fromHtml(content));

        // Stars scale the wrong rate to 0..5, so a wrong rate of 0.4 gives 2 stars. The correct
        // rate passed to formatPercent is 1 - 0.4 = 0.6.
        holder.ratingBar.setRating((float) (questions.WrongRate * 5));
        String overAll = "本题共被作答<font color=#e6272a>" + questions.TestCount + "</font>次，" +
                "正确率为<font color=#e6272a>" + AppUtils.formatPercent(Double.valueOf(1 - questions.WrongRate)) + "%</font>";
        //如果是选择题
        if (questions.QuestionType == 1 || questions.QuestionType == 2 || questions.QuestionType == 3) {
            String easyWorry = AppUtils.getMostSelectedOption(questions.Options);
            if (!TextUtils.isEmpty(easyWorry)) {
                overAll += ",易错选项为<font color=#e6272a>" + easyWorry + "</font>";
            }
        }
        holder.statisticsView.setText(Html.fromHtml("全站统计：" + overAll));

        // Short-answer questions (type 7) hide the right-answer line but keep the verdict,
        // statistics and analysis.
        if (questions.QuestionType == 7) {
            holder.rightContent.setVisibility(View.GONE);
        } else {
            holder.rightContent.setVisibility(View.VISIBLE);
        }

        //解析
        holder.analysisView.setText(Html.fromHtml("解析：" + questions.TextAnalysis));
    }

    private String convertChoiceLabel(String answer) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(answer)) {
            return answer;
        }
        StringBuilder label = new StringBuilder();
        // Each comma-separated part is mapped by its first character, so "0,2" becomes "A,C". A
        // part not starting with a digit is copied unchanged.
        for (String part : answer.split(",")) {
            if (label.length() > 0) {
                label.append(",");
            }
            if (!part.isEmpty() && part.charAt(0) >= '0' && part.charAt(0) <= '9') {
                label.append((char) ('A' + (part.charAt(0) - '0')));
            } else {
                label.append(part);
            }
        }
        return label.toString();
    }

    public void bindShortAnswer(NewTestPaperUserBean bean, ShortAnswerViewHolder holder) {
        // There are three states: answers shown, no saved answer yet (input form), or an answer
        // already saved (result only).
        if (bean.isShowAnswer()) {
            showShortAnswerResult(bean, holder);
        } else {
            if (TextUtils.isEmpty(bean.getShortAnswerString())) {
                holder.answerInput.setVisibility(View.VISIBLE);
                holder.submitButton.setVisibility(View.VISIBLE);
                holder.resultLayout.setVisibility(View.GONE);
                // The listener is set again on every bind, so a recycled holder acts on the
                // current bean.
                holder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed; blank input shows a toast and saves nothing.
                        String userAnswer = holder.answerInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(userAnswer)) {
                            bean.setShortAnswerString(userAnswer);
                            showShortAnswerResult(bean, holder);
                            // In exam mode the answer is saved but the analysis stays hidden.
                            if (NewTestPaperActivity.testMode != PracticeType.EXAMINE) {
                                // Set before notifying, because getItemCount reads this flag to
                                // grow from 2 rows to 3.
                                bean.setShowAnswer(true);
                                // The analysis row joins after the short answer row.
                                ((RecyclerView) holder.itemView.getParent()).getAdapter().notifyItemInserted(2);
                            }
                        } else {
                            Toast.makeText(AppUtils.getAppContext(), "还没有填写答案啦,不能提交哦~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                showShortAnswerResult(bean, holder);
            }
        }
    }

    private void showShortAnswerResult(NewTestPaperUserBean bean, ShortAnswerViewHolder holder) {
        holder.answerInput.setVisibility(View.GONE);
        holder.submitButton.setVisibility(View.GONE);
        holder.resultLayout.setVisibility(View.VISIBLE);
        holder.answerText.setText(bean.getShortAnswerString());
    }


}
