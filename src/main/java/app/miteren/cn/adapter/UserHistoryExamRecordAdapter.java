/*
 * Shows a user's past exam and practice records. Finished records offer a view-evaluation action,
 * and unfinished ones offer a continue-answering action. Either click stores which action was
 * taken and the record's source in fields, then asks ContinueExamPresenter to load that paper
 * history. The adapter is also the presenter's view: showLastDetail stores the last attempt and a
 * score summary, and showPaperRules reads those fields to open the test screen or a result screen.
 * The static NewTestPaperActivity.userTestInfos list is shared with that activity. initialize must
 * run before any row is bound or callback arrives, because it sets the activity, presenter, dialog
 * and toast.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.activity.ExeciseResultActivity;
import app.miteren.cn.activity.TestResultActivity;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetResultInfo;
import app.miteren.cn.bean.NewTestPaPerMapBean;
import app.miteren.cn.bean.UserHistoryExamRecordBean;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.myself.presenter.ContinueExamPresenter;
import app.miteren.cn.page_module.myself.view.HistoryHolder;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 历史考试记录
 */

public class UserHistoryExamRecordAdapter extends RecyclerView.Adapter implements HistoryHolder.PaperRuleView {

    private List<UserHistoryExamRecordBean.Data> records;

    private Activity activity;

    /**
     * clickAction is 1 for continue and 2 for view evaluation. source is 0 for exam and any other
     * value for practice. position and pageCount are filled by the presenter callbacks and passed
     * on to the next screen.
     */
    private int clickAction, position = 0, pageCount, source;

    private ContinueExamPresenter presenter;

    public LoadingDialog loadingDialog;

    public CustomToast toastUtil;

    private String userToken;

    private GetLastDetail lastDetail;

    private GetResultInfo resultInfo;

    /**
     * Only the token is stored here; rows and presenter are not ready until initialize is called.
     */
    public UserHistoryExamRecordAdapter(String userToken) {
        this.userToken = userToken;
    }

    public void initialize(Activity activity, List<UserHistoryExamRecordBean.Data> records) {
        this.records = records;
        this.activity = activity;

        presenter = new ContinueExamPresenter();
        // The adapter registers itself as the presenter's view, so the presenter's results come
        // back through the show methods below.
        presenter.attachView(this);
        loadingDialog = new LoadingDialog(activity);
        toastUtil = new CustomToast(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateWithTheme(R.layout.item_userhistor);
        return new HistoryQuestions(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryQuestions questions = (HistoryQuestions) holder;
        bindHolder(questions, position);
    }

    @Override
    public int getItemCount() {
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    public class HistoryQuestions extends RecyclerView.ViewHolder {
        @BindView(R.id.histor_title)
        TextView historTitle;
        @BindView(R.id.histor_time)
        TextView historTime;
        @BindView(R.id.histor_complete_label)
        ImageView historCompleteLabel;
        @BindView(R.id.histor_tinum)
        TextView historTinum;
        @BindView(R.id.histor_fenshu)
        TextView historFenshu;
        @BindView(R.id.histor_chakan_evaluation)
        TextView historChakanEvaluation;
        @BindView(R.id.histor_jixu_answer)
        TextView historJixuAnswer;

        public HistoryQuestions(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 显示最近一次测评详情
     */
    @Override
    public void showLastDetail(GetLastDetail lastDetail, int position) {
        // Copies the average score, defeat percentage and user score from the last attempt into a
        // new GetResultInfo. It also keeps the attempt and position, which showPaperRules passes
        // on later.
        resultInfo = new GetResultInfo();
        GetResultInfo.Data data = resultInfo.new Data();
        this.position = position;
        this.lastDetail = lastDetail;
        data.AverageScore = lastDetail.Data.AverageScore;
        data.DefeatPercent = lastDetail.Data.DefeatPercent;
        data.UserScore = lastDetail.Data.UserScore;
        resultInfo.Data = data;
    }

    /**
     * 获取试卷规则
     */
    @Override
    public void showPaperRules(GetPaperRuleQuestionsInfo questionInfo) {
        // A nonzero ResultCode shows the server message and stops, so no screen is opened.
        if (questionInfo.ResultCode != 0) {
            toastUtil.showMessage("" + questionInfo.Message);
            return;
        }
        String message = "";
        PracticeType practiceType = PracticeType.EXAMINE;
        // The continue action opens the answering screen, in exam mode for source 0 and practice
        // mode otherwise, and returns before any result data is built.
        if (clickAction == 1) {
            if (source == 0) {
                practiceType = PracticeType.EXAMINE;
                message = "考试模式";
            } else {
                practiceType = PracticeType.PRACTICE;
                message = "练习模式";
            }
            NewTestPaperActivity.startFromPaper(activity, questionInfo, lastDetail, source, null, practiceType, false, position, message);
            return;
        }


        // The view-evaluation path rebuilds the shared answer list only when it is empty. Its
        // click clears the list first, so the list is rebuilt for the chosen paper, and pageCount
        // is updated only when this rebuild happens.
        if (NewTestPaperActivity.userTestInfos == null || NewTestPaperActivity.userTestInfos.size() <= 0) {
            NewTestPaPerMapBean paPerMapBean = AppUtils.buildPaperMap(questionInfo);
            if (paPerMapBean != null)
                NewTestPaperActivity.userTestInfos = paPerMapBean.getUserTestInfoList();
            // When a last attempt exists, its answers are applied to the paper map and that list
            // replaces the plain one set just above.
            if (lastDetail != null) {
                NewTestPaperActivity.userTestInfos = AppUtils.applyUserAnswers(paPerMapBean, lastDetail);
            }
            pageCount = NewTestPaperActivity.userTestInfos.size();
        }

        // Exam records (source 0) open TestResultActivity and practice records open
        // ExeciseResultActivity. Both receive the same extras, including answer-status counts from
        // the shared list.
        if (source == 0) {
            Intent intent = new Intent(AppUtils.getAppContext(), TestResultActivity.class);
            intent.putExtra("pageCount", pageCount);
            intent.putExtra("questionInfo", questionInfo);
            intent.putExtra("getResultInfo", resultInfo);
            intent.putExtra("getLastDetail", lastDetail);
            intent.putExtra("result", AppUtils.countQuestionStatus(NewTestPaperActivity.userTestInfos));
            intent.putExtra("source", source);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(AppUtils.getAppContext(), ExeciseResultActivity.class);
            intent.putExtra("pageCount", pageCount);
            intent.putExtra("questionInfo", questionInfo);
            intent.putExtra("getResultInfo", resultInfo);
            intent.putExtra("getLastDetail", lastDetail);
            intent.putExtra("source", source);
            intent.putExtra("result", AppUtils.countQuestionStatus(NewTestPaperActivity.userTestInfos));
            activity.startActivity(intent);
        }
    }

    @Override
    public void showErrorCode(int errorCode) {
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismissal goes through AppUtils.dismissDialog rather than calling dismiss directly.
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        toastUtil.showMessage("" + message);
    }

    /**
     * Called from onBindViewHolder; position is final so the click listeners below read the record
     * for this bind.
     */
    public void bindHolder(HistoryQuestions holder, final int position) {
        holder.historTitle.setText(records.get(position).PaperTitle);
        holder.historTime.setText(records.get(position).TestTime);

        // Status 1 means finished: show the completed badge, the question total and a score line,
        // and hide the continue action.
        if (records.get(position).Status == 1) {    //已完成
            holder.historCompleteLabel.setImageDrawable(AppUtils.getDrawable2(R.mipmap.history_yeswancheng));
            holder.historChakanEvaluation.setVisibility(View.VISIBLE);
            holder.historJixuAnswer.setVisibility(View.GONE);
            holder.historTinum.setText("共" + records.get(position).QuestionStastics + "道");
            holder.historFenshu.setVisibility(View.VISIBLE);
            // Practice records (Source 1) show progress as a percentage and exams (Source 0) show
            // the score; for other Source values the text is not set here.
            if (records.get(position).Source == 1) {    //练习-完成百分比
                holder.historFenshu.setText(records.get(position).Progress + "%");
            } else if (records.get(position).Source == 0) {  //考试-分数
                holder.historFenshu.setText(records.get(position).UserScore + "分");
            }
        } else {
            // Unfinished records get a theme-tinted badge, and the answered count is drawn in the
            // account color through an HTML font tag.
            holder.historCompleteLabel.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.history_nowancheng),
                    R.attr.colorTheme));
            holder.historJixuAnswer.setVisibility(View.VISIBLE);
            holder.historChakanEvaluation.setVisibility(View.GONE);
            holder.historTinum.setText(Html.fromHtml("已答题" + "<font color=" + activity.getResources().getColor(R.color.colorAccount) + ">" + records.get(position).QuestionStastics + "" + "</font>"));
            holder.historFenshu.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled row acts on its current record.
        holder.historChakanEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("查看测评");
                clickAction = 2;
                source = records.get(position).Source;
                // Clears the shared answer list before the request, so showPaperRules rebuilds it
                // for this paper and does not reuse an earlier one.
                NewTestPaperActivity.userTestInfos.clear();
                presenter.continueLastExam(records.get(position).PaperHistoryID, userToken);
            }
        });

        holder.historJixuAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("继续答题");
                // The continue action leaves the shared list as it is and depends on
                // showPaperRules taking its clickAction 1 branch.
                clickAction = 1;
                source = records.get(position).Source;
                presenter.continueLastExam(records.get(position).PaperHistoryID, userToken);
            }
        });

    }
}
