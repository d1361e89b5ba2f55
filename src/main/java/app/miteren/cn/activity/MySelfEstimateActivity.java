/*
 * Screen where the user writes a comment and rates a lesson on several named criteria before
 * posting it. The intent supplies the lesson id plus comma-separated criterion names and score
 * item ids. The names set both the rows of EstimateAdapter and the size of scores, which the
 * rating bars fill in as the user moves them. On confirm, a visitor gets a login dialog; anyone
 * else has the text and scores packed into an InsertEstimateBean and sent as JSON through
 * HttpTask. The reply goes to handler, which closes the screen with result 1 on success.
 */
package app.miteren.cn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.InsertEstimateBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加评价页面
 */

public class MySelfEstimateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Criterion names, one per rating row; their count fixes the length of scores.
     */
    private String[] starNames;
    /**
     * One score per criterion, indexed like starNames; an entry stays null until its bar is moved.
     */
    private Double[] scores;
    private EditText commentInput;
    private TextView confirmButton;
    private ListView listView;
    private CustomToast toaster;
    private String classHourId;
    /**
     * Comma-separated ids that are paired by index with starNames when the request is built.
     */
    private String scoreItemIds;
    private String subjectId;
    private LoadingDialog loadingDialog;
    private int moduleType;
    private String starName;
    /**
     * Request code handed to the login dialog shown to visitors.
     */
    private final int REQUEST_LOGIN = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_my_self_estimate);
        SysApplication.getInstance().addActivity(this);
        // This extra is split on commas below, so it must be present; a null value would make the
        // split throw. A value of "a,b,c" gives three rows.
        starName = getIntent().getStringExtra("starName");

        classHourId = getIntent().getStringExtra("classHourID");
        scoreItemIds = getIntent().getStringExtra("scoreItemID");

        toaster = new CustomToast(this);

        starNames = starName.split(",");
        // Every entry starts null, meaning unrated.
        scores = new Double[this.starNames.length];
        // Category id saved in preferences earlier, or an empty string if it was never stored.
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");//科目Id（科目分类id）

        loadingDialog = new LoadingDialog(MySelfEstimateActivity.this);

        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("撰写评论");
        titleBar.showBackButton().setOnClickListener(this);

        listView = (ListView) findViewById(R.id.myself_estimate_lv);
        listView.setAdapter(new EstimateAdapter(starNames));
        commentInput = (EditText) findViewById(R.id.myself_estimate_input);
        confirmButton = (TextView) findViewById(R.id.myself_estimate_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.myself_estimate_confirm:///确认发表评论
                try {
                    // Visitors cannot post: they get the login dialog instead and nothing is sent.
                    boolean IsVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                    if (IsVisitor) {
                        LoadingDialog2 dialog2 = new LoadingDialog2(MySelfEstimateActivity.this, REQUEST_LOGIN);
                        dialog2.show();
                    } else {
                        // Text that is only whitespace counts as empty and stops the submission
                        // before the loading dialog appears.
                        if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                            Toast.makeText(AppUtils.getAppContext(), "请填写评价内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        loadingDialog.showLoading(R.string.msg_load_ing);
                        InsertEstimateBean bean = new InsertEstimateBean();
                        InsertEstimateBean.InsertEstimateData data = new InsertEstimateBean.InsertEstimateData();
                        InsertEstimateBean.InsertEstimateData.CommentDetail detail = new InsertEstimateBean.InsertEstimateData.CommentDetail();
                        detail.FKID = classHourId;//课时Id
                        detail.CategoryID = subjectId;//科目分类Id
                        detail.UserName = AppUtils.getUsername();//用户名
                        detail.CommentContent = commentInput.getText().toString().trim();//内容

                        // Type 0, the default, means no module, so ModuleId is left unset in that
                        // case.
                        moduleType = getIntent().getIntExtra("type", 0);//模块Id
                        if (moduleType != 0) {
                            detail.ModuleId = moduleType;
                        }

                        detail.RemarkSource = 1;//来源

                        // One score item is built per criterion, pairing ids and scores by index;
                        // ids 7,9 with ratings 4.0 and 3.5 give items (7, 4.0) and (9, 3.5).
                        List<InsertEstimateBean.InsertEstimateData.CommentItemDetails> myScores = new ArrayList<>();
                        String[] split = scoreItemIds.split(",");
                        for (int i = 0; i < scores.length; i++) {
                            InsertEstimateBean.InsertEstimateData.CommentItemDetails commentItemDetails = new InsertEstimateBean.InsertEstimateData.CommentItemDetails();
                            // If an id is not a number, or is missing because there are fewer ids
                            // than names, the error is printed and the item keeps the bean's
                            // initial ScoreItemID.
                            try {
                                commentItemDetails.ScoreItemID = Integer.parseInt(split[i]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Copies the stored Double as it is, so an unrated criterion sends
                            // null.
                            commentItemDetails.Score = scores[i];
                            myScores.add(commentItemDetails);
                        }
                        data.CommentDetail = detail;
                        data.CommentItemDetails = myScores;
                        bean.Data = data;
                        String url = ApiEndpoints.tikuApiBaseUrl + "Comment/InserteChapterSectionComments";
                        LogUtils.log("插入一条评论信息:data:" + new Gson().toJson(bean));
                        // The last argument, 1, is the message code that handler waits for.
                        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), 1);
                        task.execute();
                    }
                } catch (Exception e) {
                    // Any exception while building or sending the request is only printed to the
                    // log.
                    e.printStackTrace();
                }
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 matches the HttpTask created in onClick.
            if (msg.what == 1) {
                AppUtils.dismissDialog(loadingDialog);
                String result = (String) msg.obj;
                LogUtils.log("插入评论数据返回的信息：" + result);
                try {
                    Gson gson = new Gson();
                    CartMessBean bean = gson.fromJson(result, CartMessBean.class);
                    // On success the caller receives result code 1 and this screen closes;
                    // otherwise the server message is shown and the user can try again.
                    if (bean.ResultCode == 0) {
                        toaster.showMessage("评价成功");
                        setResult(1);
                        finish();
                    } else {
                        toaster.showMessage(bean.Message + "");
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is only printed, and the screen stays open.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the application's activity list stays current.
        SysApplication.getInstance().removeActivity(this);
    }

    class EstimateAdapter extends BaseAdapter {

        private String[] starNames;

        public EstimateAdapter(String[] starNames) {
            // Receives the activity's own array, so row positions line up with indexes in scores.
            this.starNames = starNames;
        }

        @Override
        public int getCount() {
            return starNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            EstimateViewHolder holder;
            View view = null;
            // Only a new row view inflates the layout and looks up its views; a recycled one
            // reuses the holder kept in its tag.
            if (convertView == null) {
                view = AppUtils.inflateWithTheme(R.layout.item_myself_estimate);
                holder = new EstimateViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.myself_estimate_comName);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.myself_estimate_rb);
                holder.scoreText = (TextView) view.findViewById(R.id.myself_estimate_score);
                holder.commentText = (TextView) view.findViewById(R.id.myself_estimate_comment);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (EstimateViewHolder) view.getTag();
            }
            holder.nameText.setText("" + starNames[position]);
            final EstimateViewHolder holder2 = holder;
            // Restore this position's stored rating without the previous binding's listener.
            holder.ratingBar.setOnRatingBarChangeListener(null);
            // The row is restored from the saved score rather than the bar's leftover state, so
            // recycled rows show the right values while scrolling. Detaching the old listener
            // first matters because it captured the previous position: setRating would otherwise
            // write this rating into that row's score.
            Double score = scores[position];
            if (score == null) {
                holder.ratingBar.setRating(0f);
                holder.scoreText.setText("");
                holder.commentText.setText("");
            } else {
                float stored = score.floatValue();
                holder.ratingBar.setRating(stored);
                // The label follows thresholds: 2 or less reads 较差, above 2 up to 3 reads 还行,
                // above 3 reads 力荐. For example, 2.5 reads 还行 and 3.5 reads 力荐.
                if (stored <= 2) {
                    holder.commentText.setText("较差");
                } else if (stored <= 3) {
                    holder.commentText.setText("还行");
                } else {
                    holder.commentText.setText("力荐");
                }
                // Uses the float's own formatting, so a 4-star rating shows as 4.0分.
                holder.scoreText.setText(stored + "分 ");
            }
            // The new listener captures this position, so it writes only to this row's entry in
            // scores.
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                    LogUtils.log("星星改变了");
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same thresholds as the restore branch above, so a row's label looks
                            // the same after it is rebound.
                            if (rating <= 2) {
                                holder2.commentText.setText("较差");
                            } else if (rating <= 3) {
                                holder2.commentText.setText("还行");
                            } else {
                                holder2.commentText.setText("力荐");
                            }
                            holder2.scoreText.setText(rating + "分 ");
                            // Saves the rating for this criterion; onClick reads it when it builds
                            // the request.
                            scores[position] = (double) rating;
                            // Rebinding every visible row does not loop, because each rebind
                            // detaches its listener before calling setRating.
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            return view;
        }

        private class EstimateViewHolder {
            public TextView nameText;
            public RatingBar ratingBar;
            public TextView scoreText;
            public TextView commentText;
        }
    }
}
