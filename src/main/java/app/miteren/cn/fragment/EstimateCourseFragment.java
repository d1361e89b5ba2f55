/*
 * Shows a course's reviews: a header of star scores and a paged comment list with pull-to-refresh
 * and pull-up loading. A course id (classHourId) arrives through fragment arguments or the
 * setters, and each setter either applies it at once when views are bound or stores it in the
 * arguments for initViews to read. loadComments builds one request bean and asks EstimatePresenter
 * for star data and then for a page of comments. The presenter answers through showStarData, which
 * fills the header and the starName/scoreItemId strings, and through showComment, which fills the
 * list. The review buttons open MySelfEstimateActivity, and a result code of 1 reloads from page
 * 1.
 */
package app.miteren.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView2;
import app.miteren.cn.activity.MySelfEstimateActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateCourseCommBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.bean.InsertEstimateBean;
import app.miteren.cn.page_module.study.contract.EstimateContract;
import app.miteren.cn.page_module.study.presenter.EstimatePresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CircleImageView;
import app.miteren.cn.view.EstimateListView;
import app.miteren.cn.view.SelfPagerScrollViewPager;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 课程评价
 */
public class EstimateCourseFragment extends BaseAbstractFragment implements View.OnClickListener, EstimateContract.EstimateView {
    /**
     * Pull-to-refresh wrapper whose refreshable view is cast to EstimateListView in initViews;
     * that list view also holds the star header widgets.
     */
    @BindView(R.id.estimate_ptlv)
    PullToRefreshListView2 estimate_lv;
    @BindView(R.id.estimate_myself)
    TextView estimate_myself;
    @BindView(R.id.fragment_eatimate_tv)
    TextView fragment_eatimate_tv;
    @BindView(R.id.fragment_estimate_ll)
    LinearLayout fragment_estimate_ll;
    @BindView(R.id.record_user_review)
    ImageView record_user_review;
    private EstimateListView listView;
    /**
     * 1-based page index sent as PageInfo.CurrentPage: pull-up adds one, pull-down or a successful
     * review resets it to 1, and showComment steps it back when a later page fails.
     */
    private int currentPage = 1;
    private CommentAdapter commentAdapter;
    /**
     * Shared with the adapter through setComments: a page-1 response replaces this reference with
     * the response list, and later pages are appended to it.
     */
    private List<EstimateCommentBean.Data> comments;
    private InsertEstimateBean insertBean;
    /**
     * These three flags choose ModuleId in loadComments: isSelfRecord wins with 4, otherwise
     * isRecord gives 3 and neither gives 1.
     */
    private boolean isRecord = false;
    private boolean isBuyProducts = false;
    private boolean isSelfRecord = false;
    private String classHourId;
    private EstimatePresenter estimatePresenter;
    /**
     * Comma-terminated lists rebuilt by showStarData; both stay empty until star data arrives, and
     * onClick opens the review screen only when scoreItemId is non-empty.
     */
    private String starName = "";
    private String scoreItemId = "";
    private SelfPagerScrollViewPager viewPager;
    /**
     * Kept from the constructor; initViews reads a separate local type from the arguments instead.
     */
    private int type;


    /**
     * Public no-argument constructor that Android uses when it re-creates the fragment; the pager
     * and type are then left unset.
     */
    public EstimateCourseFragment() {

    }

    /**
     * The lint suppression covers the non-default fragment constructor; this one only stores the
     * pager and type.
     */
    @SuppressLint("ValidFragment")
    public EstimateCourseFragment(SelfPagerScrollViewPager viewPager, int type) {
        this.viewPager = viewPager;
        this.type = type;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_estimate);
    }

    @Override
    protected void initViews(View viewById) {
        // The presenter must exist before any loadComments call below, because loadComments sends
        // both requests through it.
        estimatePresenter = new EstimatePresenter(this);
        comments = new ArrayList<>();
        insertBean = new InsertEstimateBean();
        record_user_review.setOnClickListener(this);
        estimate_myself.setOnClickListener(this);
        // Button visibility depends on the host: ZhangJieDetailActivity shows estimate_myself,
        // RecordPlayActivity shows record_user_review, and SelfExamCourseDetailActivity hides
        // both; any other host keeps the layout's visibility.
        if (getActivity() instanceof ZhangJieDetailActivity) {
            record_user_review.setVisibility(View.GONE);
            estimate_myself.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof RecordPlayActivity) {
            record_user_review.setVisibility(View.VISIBLE);
            estimate_myself.setVisibility(View.GONE);
        }
        if (getActivity() instanceof SelfExamCourseDetailActivity) {
            record_user_review.setVisibility(View.GONE);
            estimate_myself.setVisibility(View.GONE);
        }
        // Arguments come from the setters below when they ran before views were bound; type 4 is
        // the request stored by showEstimateFor, and here starName and scoreItemId are still their
        // initial empty values.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            int type = bundle.getInt("type", 0);
            if (type == 4) {
                Intent intent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
                intent.putExtra("starName", starName);
                intent.putExtra("classHourID", bundle.getString("classHourID"));
                intent.putExtra("scoreItemID", scoreItemId);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 0);
            } else {
                classHourId = bundle.getString("classHourID");
                isRecord = bundle.getBoolean("isRecord", false);
                isBuyProducts = bundle.getBoolean("isBuyProducts", false);
                isSelfRecord = bundle.getBoolean("isSelfRecord", false);
                loadComments();
            }

        }
        // The layout's refreshable view must be an EstimateListView, or this cast throws
        // ClassCastException.
        listView = (EstimateListView) estimate_lv.getRefreshableView();
        estimate_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 and clearing first makes showComment replace the list rather
                // than append to it.
                currentPage = 1;
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                AppUtils.setRefreshTime(estimate_lv);
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; if that page fails, showComment moves currentPage back
                // so the next pull-up retries the same page.
                currentPage++;
                loadComments();
            }
        });
        commentAdapter = new CommentAdapter();
        listView.setAdapter(commentAdapter);
        // Returns at once when no classHourId has been set yet.
        loadComments();
    }

    /**
     * If views are bound, this opens the review screen with type 4 at once; otherwise it stores
     * the request in the arguments, where initViews reads type and classHourID.
     */
    public void showEstimateFor(String productID) {
        if (estimate_lv != null) {
            Intent intent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
            intent.putExtra("starName", starName);
            intent.putExtra("classHourID", productID);
            intent.putExtra("scoreItemID", scoreItemId);
            intent.putExtra("type", 4);
            startActivityForResult(intent, 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("starName", starName);
            bundle.putString("classHourID", productID);
            bundle.putString("scoreItemID", scoreItemId);
            bundle.putInt("type", 4);
            setArguments(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_user_review:
                // Active only after star data has filled scoreItemId, and it sends type 3.
                if (!TextUtils.isEmpty(scoreItemId)) {
                    Intent intent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
                    intent.putExtra("starName", starName);
                    intent.putExtra("classHourID", classHourId);
                    intent.putExtra("scoreItemID", scoreItemId);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.estimate_myself:
                // Same launch as above, but without a type extra.
                if (!TextUtils.isEmpty(scoreItemId)) {
                    Intent intent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
                    intent.putExtra("starName", starName);
                    intent.putExtra("classHourID", classHourId);
                    intent.putExtra("scoreItemID", scoreItemId);
                    startActivityForResult(intent, 0);
                } else if (getActivity() instanceof ZhangJieDetailActivity) {
                    if (!TextUtils.isEmpty(((ZhangJieDetailActivity) getActivity()).showPermissionDialog())) {
                        toast.show("离线课程暂不支持评价~");
                    } else {
                        toast.show(AppUtils.getString2(R.string.check_net));
                    }
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches every launch in this class, and result code 1 is treated as a
        // submitted review, so the list restarts from page 1.
        if (requestCode == 0 && resultCode == 1) {
            toast.show("评价成功");
            LogUtils.log("评价成功");
            currentPage = 1;
            comments.clear();
            commentAdapter.notifyDataSetChanged();
            AppUtils.setRefreshTime(estimate_lv);
            loadComments();
        }
    }

    /**
     * Unlike the two setters below, this does not check whether views are bound, and it keeps
     * currentPage and the flags unchanged.
     */
    public void setClassHourId(String classHourId) {
        this.classHourId = classHourId;
        LogUtils.log("评价classHourID：" + classHourId);
        loadComments();
    }

    /**
     * When views are bound, this applies the values, reloads and hides both buttons; otherwise it
     * stores them, including the current isRecord and isBuyProducts fields, for initViews.
     */
    public void setCourseData(String classHourId, boolean isSelfRecord) {
        LogUtils.log("EstimateCourseFragment setData");
        if (estimate_lv != null) {
            this.classHourId = classHourId;
            this.isSelfRecord = isSelfRecord;
            loadComments();
            record_user_review.setVisibility(View.GONE);
            estimate_myself.setVisibility(View.GONE);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("classHourID", classHourId);
            bundle.putBoolean("isRecord", isRecord);
            bundle.putBoolean("isBuyProducts", isBuyProducts);
            bundle.putBoolean("isSelfRecord", isSelfRecord);
            setArguments(bundle);
        }
    }

    /**
     * record_user_review is shown only when isRecord and isBuyProducts are both true; the stored
     * bundle has no isSelfRecord, so initViews' getBoolean falls back to false.
     */
    public void setCourseRecordData(String classHourId, boolean isRecord, boolean isBuyProducts) {
        LogUtils.log("EstimateCourseFragment setData");
        if (estimate_lv != null) {
            this.classHourId = classHourId;
            this.isRecord = isRecord;
            this.isBuyProducts = isBuyProducts;
            loadComments();
            if (isRecord && this.isBuyProducts) {
                record_user_review.setVisibility(View.VISIBLE);
            } else {
                record_user_review.setVisibility(View.GONE);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("classHourID", classHourId);
            bundle.putBoolean("isRecord", isRecord);
            bundle.putBoolean("isBuyProducts", isBuyProducts);
            setArguments(bundle);
        }
    }

    /**
     * Builds the request bean. For example, with isRecord true and isSelfRecord true, ModuleId is
     * first set to 3 and then overwritten with 4.
     */
    public void loadComments() {
        if (TextUtils.isEmpty(classHourId)) return;
        EstimateCourseCommBean estimateCommentBean = new EstimateCourseCommBean();
        EstimateCourseCommBean.EstimateCourseCommData data = new EstimateCourseCommBean.EstimateCourseCommData();
        EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommQuery query = new EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommQuery();
        query.FKID = classHourId;
        if (isRecord) {
            query.ModuleId = 3;
        } else {
            query.ModuleId = 1;
        }

        if (isSelfRecord) {
            query.ModuleId = 4;
        }
        data.Query = query;
        estimateCommentBean.Data = data;
        // The star request is issued while data has only Query; the same data object gets PageInfo
        // afterwards and is sent again for comments.
        estimatePresenter.loadStarData(estimateCommentBean);
        EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommPageInfo pageInfo = new EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommPageInfo();
        pageInfo.CurrentPage = currentPage;
        // Fixed page size of 20 comments per request.
        pageInfo.PageSize = 20;
        data.PageInfo = pageInfo;
        estimateCommentBean.Data = data;
        estimatePresenter.loadComments(estimateCommentBean);
        LogUtils.log("EstimateCourseFRagment setData,String:" + new Gson().toJson(estimateCommentBean));
        LogUtils.log("------,String:" + new Gson().toJson(estimateCommentBean));
    }

    /**
     * Fills four fixed header rows from the first four entries: row 1 shows RemarkCount as "共N次",
     * and rows 2 to 4 show RemarkName. With fewer than four entries, get throws and the catch
     * leaves the rows filled so far.
     */
    private void showStarScores(EstimateStarDataBean starData) {
        try {
            EstimateStarDataBean.Data q1Data = starData.Data.get(0);
            listView.scoreName1.setText(q1Data.ScoreItemName);
            listView.avgScore1.setText(q1Data.AvgScore + "");
            listView.ratingBar1.setRating(q1Data.AvgScore);
            listView.remarkCount1.setText("共" + q1Data.RemarkCount + "次");
            EstimateStarDataBean.Data q2Data = starData.Data.get(1);
            listView.scoreName2.setText(q2Data.ScoreItemName);
            listView.avgScore2.setText(q2Data.AvgScore + "");
            listView.ratingBar2.setRating(q2Data.AvgScore);
            listView.remarkName2.setText(q2Data.RemarkName);
            EstimateStarDataBean.Data q3Data = starData.Data.get(2);
            listView.scoreName3.setText(q3Data.ScoreItemName);
            listView.avgScore3.setText(q3Data.AvgScore + "");
            listView.ratingBar3.setRating(q3Data.AvgScore);
            listView.remarkName3.setText(q3Data.RemarkName);
            EstimateStarDataBean.Data q4Data = starData.Data.get(3);
            listView.scoreName4.setText(q4Data.ScoreItemName);
            listView.avgScore4.setText(q4Data.AvgScore + "");
            listView.ratingBar4.setRating(q4Data.AvgScore);
            listView.remarkName4.setText(q4Data.RemarkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void showError() {
        // Ends both the refresh and the load-more indicators so gestures can start again;
        // currentPage is left as it is.
        estimate_lv.onRefreshComplete();
        estimate_lv.onLoadComplete();
    }

    /**
     * Reads its own comments reference, set only by setComments, so getCount returns 0 until the
     * first successful response.
     */
    class CommentAdapter extends BaseAdapter {
        private List<EstimateCommentBean.Data> comments;

        @Override
        public int getCount() {
            try {
                if (comments != null) {
                    return comments.size();
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentHolder holder = null;
            // Inflates a row once and caches its views in the tag; recycled rows fetch that holder
            // instead of calling findViewById again.
            if (convertView == null) {
                convertView = AppUtils.inflateWithTheme(R.layout.item_fragment_estimate);
                holder = new CommentHolder();
                holder.username = (TextView) convertView.findViewById(R.id.eatimate_comm_username);
                holder.content = (TextView) convertView.findViewById(R.id.estimate_comm_text);
                holder.date = (TextView) convertView.findViewById(R.id.estimate_comm_date);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.comment_username_header);
                // Placeholder head image is set only when the row is created; loadImage then loads
                // HeadPic on every bind.
                holder.headImage.setImageResource(R.mipmap.comment_default_head);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }


            holder.username.setText(comments.get(position).UserName);
            holder.content.setText(comments.get(position).CommentContent);
            holder.date.setText(comments.get(position).CreateTime);
            AppUtils.loadImage(holder.headImage, comments.get(position).HeadPic);
            return convertView;
        }

        public void setComments(List<EstimateCommentBean.Data> comments) {
            this.comments = comments;
        }
    }

    @Override
    protected void initArgs(Bundle getbundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showComment(EstimateCommentBean commentBean) {
        // ResultCode 0 means success. On failure, for example when page 3 fails, currentPage
        // returns to 2, and an empty list switches to the empty-state text view.
        if (commentBean.ResultCode == 0) {
            if (currentPage == 1) {
                comments = commentBean.Data;
            } else {
                comments.addAll(commentBean.Data);
            }
            estimate_lv.setVisibility(View.VISIBLE);
            fragment_eatimate_tv.setVisibility(View.GONE);
            commentAdapter.setComments(comments);
            commentAdapter.notifyDataSetChanged();
        } else {
            if (currentPage > 1) currentPage--;
            if (comments == null || comments.size() < 1) {
                estimate_lv.setVisibility(View.INVISIBLE);
                fragment_eatimate_tv.setVisibility(View.VISIBLE);
                if (comments != null) comments.clear();
                commentAdapter.notifyDataSetChanged();
            }
        }
        // The host receives PageInfo.RowCount after every response, success or failure.
        if (getActivity() instanceof ZhangJieDetailActivity) {
            ((ZhangJieDetailActivity) getActivity()).showEstimateCount(commentBean.PageInfo.RowCount);
        }
        // Indicators are ended on both branches.
        estimate_lv.onRefreshComplete();
        estimate_lv.onLoadComplete();
    }

    @Override
    public void showStarData(EstimateStarDataBean data) {

        // Both strings are reset first so repeated responses do not pile up. The loop starts at
        // index 1, so items A, B, C, D give starName "B,C,D,".
        starName = "";
        scoreItemId = "";
        if (data.Data != null && data.Data.size() > 0) {
            for (int i = 1; i < data.Data.size(); i++) {
                starName += data.Data.get(i).ScoreItemName + ",";
                scoreItemId += data.Data.get(i).ScoreItemID + ",";
            }
            LogUtils.log("scoreItemID:" + scoreItemId);
            showStarScores(data);
        }
    }

    /**
     * Cached row views for one comment item.
     */
    public class CommentHolder {
        public TextView username;
        public TextView content;
        public TextView date;
        public CircleImageView headImage;
    }
}
