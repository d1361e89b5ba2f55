/*
 * Builds the content of one question page in the test paper screen: HTML stem in a WebView, answer
 * feedback and statistics, switchable video and text analysis fragments, and the short answer
 * input. showQuestion stores the FragmentManager and question position in fields that
 * showAnalysis, switchAnalysisTab and releaseVideoSubscription read later, so it must run first
 * for each question. User actions leave the class as RxBus posts on the "NewTestPaPerFragment"
 * channel, status 4 to mark and status 5 for short answer self-grading, while a per-position
 * channel tells the video fragment when to stop.
 */
package app.miteren.cn.page_module.study.testpaper;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.NewTestRxBusBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.fragment.TextAnalysisFragment;
import app.miteren.cn.fragment.TextAnaynisFragment;
import app.miteren.cn.fragment.VideoAnaynisFragment;
import app.miteren.cn.interf.NewTestPaPerJavaScriptInterface;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

/**
 * Handles rendering of question content, analysis, and short answer UI.
 */
public class QuestionRenderer {

    /**
     * Analysis fragments by tab index: 0 video, 1 text, 2 voice; refilled by each showAnalysis
     * call.
     */
    private Fragment[] fragments;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Position of the question last given to showQuestion; it builds the video stop channel key,
     * e.g. 3 gives "3NewTestPaPerFragment_Stop_Video".
     */
    private int currentPosition;
    /**
     * Observable registered in showAnalysis; releaseVideoSubscription hands it back to RxBus under
     * the same key.
     */
    private Observable videoStopSubscription;
    private float rating = -1f;

    /**
     * Renders question content (stem + materials) into the WebView.
     */
    public void renderQuestionContent(NewTestPaperUserBean userBean, WebViewHolder webViewHolder) {
        // HTML order: material text plus two line breaks when present, then the stem, then the
        // source in small grey text.
        String textContent = "";
        if (userBean.getMaterials() != null) {
            if (!TextUtils.isEmpty(userBean.getMaterials().Material.Content)) {
                textContent += userBean.getMaterials().Material.Content + "<br/><br/>";
            }
        }
        textContent += userBean.getQuestions().Content;
        if (!TextUtils.isEmpty(userBean.getQuestions().Source)) {
            textContent += "<font color=#cccccc><small>(" + userBean.getQuestions().Source + ")</small></font>";
        }
        // Any "changemode" value other than "day" counts as night mode and wraps everything in a
        // grey font.
        boolean nightMode = !((String) SpUtils.get(AppUtils.getAppContext(), "changemode", "day")).equals("day");
        if (nightMode) {
            textContent = "<font color=#888888>" + textContent + "</font>";
        }
        // Gives every img tag a width cap so pictures scale down to the WebView width instead of
        // overflowing.
        textContent = textContent.replace("<img", "<img style='max-width:100%;height:auto;'");

        webViewHolder.webView.setBackgroundColor(AppUtils.getColor2(android.R.color.transparent));
        webViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        // A null base URL loads the HTML as given, with no base for relative links.
        webViewHolder.webView.loadDataWithBaseURL(null, textContent, "text/html", "UTF-8", null);
        webViewHolder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Exposes NewTestPaPerJavaScriptInterface to page script as window.android, which the
        // injected click script calls.
        webViewHolder.webView.addJavascriptInterface(new NewTestPaPerJavaScriptInterface(webViewHolder.webView), "android");

        webViewHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after loading because the img elements exist only once the page is parsed;
                // each image's click then passes its src to openImage.
                injectImageClickScript();
                super.onPageFinished(view, url);
            }

            private void injectImageClickScript() {
                webViewHolder.webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.android.openImage(this.src);      }  " +
                        "}" +
                        "})()");
            }
        });
    }

    /**
     * Sets up the score panel and analysis section with question data.
     */
    public void showQuestion(android.support.v4.app.FragmentManager fragmentManager,
                             NewTestPaperUserBean userBean, AnalysisViewHolder analysisViewHolder) {
        // Saved for showAnalysis and switchAnalysisTab, which take no manager parameter.
        this.fragmentManager = fragmentManager;
        this.currentPosition = userBean.getCurrentPosition();

        // Mark layout
        if (TextUtils.isEmpty(userBean.getQuestions().ChapterID) &&
                TextUtils.isEmpty(userBean.getQuestions().SectionID) &&
                NewTestPaperActivity.testMode == PracticeType.TESTPOINTPRACTICE &&
                userBean.getIsMarkQuestion() == 2) {
            // The mark button appears only for a question with no chapter or section ID, in test
            // point practice, with mark flag 2 and a correct answer; every other case hides the
            // layout. Its click posts status 4 with the question ID.
            if (!TextUtils.isEmpty(userBean.getUserChoice()) &&
                    userBean.getUserChoice().equals(userBean.getRightChoice())) {
                analysisViewHolder.markLayout.setVisibility(View.VISIBLE);
                analysisViewHolder.markButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewTestRxBusBean newTestRxBusBean = new NewTestRxBusBean();
                        newTestRxBusBean.setStatus(4);
                        newTestRxBusBean.setQuestionID(userBean.getQuestions().ID);
                        RxBus.getInstance().post("NewTestPaPerFragment", newTestRxBusBean);
                    }
                });
            } else {
                analysisViewHolder.markLayout.setVisibility(View.GONE);
            }
        } else {
            analysisViewHolder.markLayout.setVisibility(View.GONE);
        }

        // Feedback text
        Questions question = userBean.getQuestions();
        // Both answers go through toChoiceLabel, e.g. a right choice "0,2" shows as "A,C".
        String topStr = "正确答案：<font color='#1E7617'>" + toChoiceLabel(userBean.getRightChoice()) + "</font>" + "    您的答案：";
        String feedbackText;
        String answerText;
        // Three outcomes: an exact match is correct and green; a wrong answer whose parts all
        // appear in the right answer is partial and grey, e.g. right "0,1" and user "0"; anything
        // else, including no answer, is red.
        if (!TextUtils.isEmpty(userBean.getUserChoice()) && userBean.getUserChoice().equals(userBean.getRightChoice())) {
            feedbackText = "<font color='#1E7617'>太棒了，您答对了哦！</font>";
            answerText = topStr + "<font color='#1E7617'>" + toChoiceLabel(userBean.getUserChoice()) + "</font>";
        } else if (!TextUtils.isEmpty(userBean.getUserChoice()) && isPartiallyCorrect(userBean.getUserChoice(), userBean.getRightChoice())) {
            feedbackText = "<font color='#1E7617'>就差一点了，继续努力！</font>";
            answerText = topStr + "<font color='#666666'>" + toChoiceLabel(userBean.getUserChoice()) + "</font>";
        } else {
            feedbackText = "<font color='#e6272a'>不要灰心，继续努力哦！</font>";
            answerText = topStr + "<font color='#e6272a'>" +
                    (TextUtils.isEmpty(userBean.getUserChoice()) ? "未答" : toChoiceLabel(userBean.getUserChoice())) +
                    "</font>";
        }
        analysisViewHolder.rightAnswerText.setText(Html.fromHtml(feedbackText));
        analysisViewHolder.userAnswerText.setText(Html.fromHtml(answerText));

        // Star rating
        analysisViewHolder.ratingBar.setRating((float) (question.WrongRate * 5d));

        // Statistics text
        String statistics = "本题共被作答<font color=#e6272a>" + question.TestCount +
                "</font>次，正确率为<font color=#e6272a>" + AppUtils.formatPercent(1 - question.WrongRate) + "%</font>";
        // The rating above shows WrongRate out of five, e.g. WrongRate 0.4 gives 2 stars, and the
        // statistics pass 1 - 0.4 = 0.6 to formatPercent. Only types 1 to 3 append the most
        // selected option; other types append spaces.
        switch (question.QuestionType) {
            case 1: case 2: case 3:
                String mostSelectedOption = AppUtils.getMostSelectedOption(question.Options);
                if (!TextUtils.isEmpty(mostSelectedOption)) {
                    statistics += ",易错选项为<font color=#e6272a>" + mostSelectedOption + "</font>";
                }
                break;
            default:
                statistics += "       ";
                break;
        }
        analysisViewHolder.statisticsText.setText(Html.fromHtml("全站统计：" + statistics));

        // User answer visibility
        if (question.QuestionType == 7 || question.QuestionType == 6) {
            // Types 6 and 7 hide the answer line while keeping the feedback text.
            analysisViewHolder.userAnswerText.setVisibility(View.GONE);
        } else {
            analysisViewHolder.userAnswerText.setVisibility(View.VISIBLE);
        }

        // showAnalysis relies on the fragmentManager and currentPosition set at the top of this
        // method.
        showAnalysis(userBean.isShowAnswer(), question, analysisViewHolder);
    }

    /**
     * Checks if user choice is partially correct.
     */
    public boolean isPartiallyCorrect(String userChoice, String rightChoice) {
        // True when the whole user choice is a substring of the right choice, or else when every
        // comma-separated part is; e.g. right "0,1,2" and user "0,2": the whole string isn't found
        // but "0" and "2" are, so true, while user "0,3" fails on "3". showQuestion checks the
        // exact match first and never passes an empty choice.
        boolean result = true;
        if (rightChoice.contains(userChoice)) {
            return true;
        }
        String[] userChoiceId = userChoice.split(",");
        for (int i = 0; i < userChoiceId.length; i++) {
            if (!rightChoice.contains(userChoiceId[i])) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Converts numeric option names in a choice to letter labels; a multiple choice is
     * comma-separated ("0,2" becomes "A,C").
     */
    private String toChoiceLabel(String choice) {
        // Empty or null passes through unchanged.
        if (TextUtils.isEmpty(choice)) {
            return choice;
        }
        String[] parts = choice.split(",");
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i > 0) {
                label.append(",");
            }
            // Only each part's first character is read; a digit is shifted by 17 code points, e.g.
            // '0' (48) becomes 'A' (65) and '2' becomes 'C', and other parts are copied as they
            // are.
            if (!part.isEmpty() && part.charAt(0) >= '0' && part.charAt(0) <= '9') {
                label.append((char) (part.charAt(0) + 17));
            } else {
                label.append(part);
            }
        }
        return label.toString();
    }

    /**
     * Sets up analysis fragments (video, text, voice) and radio group.
     */
    private void showAnalysis(boolean isShowAnalysis, final Questions question, AnalysisViewHolder analysisViewHolder) {
        // Fragments are looked up again from the stored manager on each call, so showQuestion must
        // have set it.
        fragments = new Fragment[3];
        fragments[0] = fragmentManager.findFragmentById(R.id.video_anay_frgament);
        fragments[1] = fragmentManager.findFragmentById(R.id.text_anay_fragment);
        fragments[2] = fragmentManager.findFragmentById(R.id.voice_anay_fragment);
        TextAnalysisFragment textQuietAnaynisFragment = (TextAnalysisFragment) fragmentManager.findFragmentById(R.id.new_text_analysis);
        // This fragment receives the question ID whichever branch follows.
        textQuietAnaynisFragment.setQuestionId(question.ID);

        // With neither a video nor a text analysis, the whole analysis area is hidden and no tab
        // is chosen.
        if (TextUtils.isEmpty(question.VideoUnique) && TextUtils.isEmpty(question.TextAnalysis)) {
            analysisViewHolder.analysisRadioGroup.setVisibility(View.GONE);
            analysisViewHolder.analysisContainer.setVisibility(View.GONE);
        } else {
            // The video tab needs both UserUnique and VideoUnique; playback parameters are passed
            // only when the answer is being shown, otherwise the tab appears without them.
            if (!TextUtils.isEmpty(question.UserUnique) && !TextUtils.isEmpty(question.VideoUnique)) {
                analysisViewHolder.videoAnalysisRadio.setVisibility(View.VISIBLE);
                analysisViewHolder.videoAnalysisRadio.setChecked(true);
                switchAnalysisTab(0);
                if (isShowAnalysis) {
                    Bundle bundle = AppUtils.buildPlayBundle(question.UserUnique, question.VideoUnique);
                    ((VideoAnaynisFragment) fragments[0]).setPlayParams(bundle, question.VideoBeginTime, question.VideoEndTime, currentPosition, question.video);
                }
            } else {
                // switchAnalysisTab is called directly here because the checked-change listener is
                // attached only at the end of this method.
                analysisViewHolder.textAnalysisRadio.setChecked(true);
                analysisViewHolder.videoAnalysisRadio.setVisibility(View.GONE);
                switchAnalysisTab(1);
            }

            // Text analysis content is set whenever it exists; without it the text tab is hidden.
            if (!TextUtils.isEmpty(question.TextAnalysis)) {
                ((TextAnaynisFragment) fragments[1]).setTextAnalysis(question.TextAnalysis, question.CreateTime, question.ID);
            } else {
                analysisViewHolder.textAnalysisRadio.setVisibility(View.GONE);
            }
        }

        // Each question position has its own channel, so a stop signal reaches only this page's
        // video fragment. The returned Subscription is not kept; releaseVideoSubscription
        // unregisters through the key and observable instead.
        videoStopSubscription = RxBus.getInstance().register(currentPosition + "NewTestPaPerFragment_Stop_Video", Object.class);
        videoStopSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The posted value must be a Boolean, or the cast throws
                        // ClassCastException.
                        onStopVideoSignal((Boolean) o);
                    }

                    public void onStopVideoSignal(Boolean isStop) {
                        ((VideoAnaynisFragment) fragments[0]).setUserVisible(isStop);
                    }
                });

        analysisViewHolder.analysisRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Switching to text pauses the video; switching back to video re-sends playback
                // parameters under the same conditions as the initial setup.
                switch (i) {
                    case R.id.newtest_text_anay_rb:
                        switchAnalysisTab(1);
                        ((VideoAnaynisFragment) fragments[0]).pausePlayback();
                        break;
                    case R.id.newtest_video_anay_rb:
                        switchAnalysisTab(0);
                        if (isShowAnalysis && !TextUtils.isEmpty(question.UserUnique) && !TextUtils.isEmpty(question.VideoUnique)) {
                            Bundle bundle = AppUtils.buildPlayBundle(question.UserUnique, question.VideoUnique);
                            ((VideoAnaynisFragment) fragments[0]).setPlayParams(bundle, question.VideoBeginTime, question.VideoEndTime, currentPosition, question.video);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Switches visible analysis fragment.
     */
    private void switchAnalysisTab(int index) {
        // All three fragments are hidden and the chosen one shown in one transaction, so only one
        // is visible after the commit; this class passes only 0 or 1.
        fragmentManager.beginTransaction()
                .hide(fragments[0])
                .hide(fragments[1])
                .hide(fragments[2])
                .show(fragments[index])
                .commit();
    }

    /**
     * Sets up the short answer input, or its result once answered.
     */
    public void setupShortAnswer(final NewTestPaperUserBean userBean, final ShortAnswerViewHolder shortAnswerViewHolder) {
        // Input shows only when the answer is hidden and nothing was entered before; a saved or
        // shown answer goes straight to the result view.
        if (!userBean.isShowAnswer()) {
            if (TextUtils.isEmpty(userBean.getShortAnswerString())) {
                shortAnswerViewHolder.answerInput.setVisibility(View.VISIBLE);
                shortAnswerViewHolder.submitButton.setVisibility(View.VISIBLE);
                shortAnswerViewHolder.resultLayout.setVisibility(View.GONE);
                shortAnswerViewHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimmed, so whitespace-only input counts as empty and shows the toast.
                        String input = shortAnswerViewHolder.answerInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(input)) {
                            userBean.setShortAnswerString(input);
                            showShortAnswerResult(userBean, shortAnswerViewHolder);
                            // In exam mode the answer stays hidden after submission; other modes
                            // reveal the analysis row.
                            if (NewTestPaperActivity.testMode != PracticeType.EXAMINE) {
                                // The cast below requires the holder's item view to sit directly
                                // in a RecyclerView.
                                userBean.setShowAnswer(true);
                                // The analysis row joins after the short answer row.
                                ((RecyclerView) shortAnswerViewHolder.itemView.getParent()).getAdapter().notifyItemInserted(2);
                            }
                        } else {
                            Toast.makeText(AppUtils.getAppContext(), "还没有填写答案啦,不能提交哦~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                showShortAnswerResult(userBean, shortAnswerViewHolder);
            }
        } else {
            showShortAnswerResult(userBean, shortAnswerViewHolder);
        }
    }

    /**
     * Shows the short answer result after submission.
     */
    private void showShortAnswerResult(final NewTestPaperUserBean userBean, final ShortAnswerViewHolder shortAnswerViewHolder) {
        // Replaces the input with the stored text and the two self-grading buttons.
        shortAnswerViewHolder.answerInput.setVisibility(View.GONE);
        shortAnswerViewHolder.submitButton.setVisibility(View.GONE);
        shortAnswerViewHolder.resultLayout.setVisibility(View.VISIBLE);
        shortAnswerViewHolder.answerText.setText(userBean.getShortAnswerString());

        shortAnswerViewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 marks right and 2 wrong; the posted bean carries only status 5, not the mark
                // or a question ID, so the mark lives on userBean.
                userBean.setIsRight(1);
                NewTestRxBusBean bean = new NewTestRxBusBean();
                bean.setStatus(5);
                RxBus.getInstance().post("NewTestPaPerFragment", bean);
                Toast.makeText(AppUtils.getAppContext(), "标记成功", Toast.LENGTH_SHORT).show();
            }
        });

        shortAnswerViewHolder.wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userBean.setIsRight(2);
                NewTestRxBusBean bean = new NewTestRxBusBean();
                bean.setStatus(5);
                RxBus.getInstance().post("NewTestPaPerFragment", bean);
                Toast.makeText(AppUtils.getAppContext(), "标记成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unregisters the video stop observable from the bus.
     */
    public void releaseVideoSubscription() {
        // Rebuilds the key from the latest showQuestion position, so it has to run before this
        // renderer is given another question.
        RxBus.getInstance().unregister(currentPosition + "NewTestPaPerFragment_Stop_Video", videoStopSubscription);
    }
}
