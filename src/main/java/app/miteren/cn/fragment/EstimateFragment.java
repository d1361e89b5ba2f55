/*
 * Shows the comments and star-score summary for one class hour and opens the rating screen.
 * requestComments sends two JSON requests: a score summary tagged starScoreWhat and one page of 20
 * comments tagged commentWhat. The handler turns the summary into comma-joined star names and item
 * ids, which are then passed to MySelfEstimateActivity. Comment pages either replace or extend the
 * list, depending on page. More pages load through EndlessScrollListener, and pull-to-refresh
 * stays off until setRefreshEnabled(true). Arguments with type 4 open the rating screen at view
 * creation instead of loading comments. A result code of 1 from that screen reloads from page 1.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.activity.MySelfEstimateActivity;
import app.miteren.cn.adapter.EstimateAdapter;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateCourseCommBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.bean.InsertEstimateBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.EndlessScrollListener;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EstimateFragment extends Fragment {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private String classHourId;
    /**
     * One-based page number: page 1 replaces the comment list and any higher page appends to it.
     */
    private int page = 1;
    private NestedScrollView nestedScrollView;
    private CustomToast toast;
    private EstimateAdapter adapter;
    private List<EstimateCommentBean.Data> comments;
    private final int starScoreWhat = 1;
    private final int commentWhat = 2;
    private InsertEstimateBean estimateBean;

    /**
     * Filled by the summary reply; until one arrives, the rating screen receives empty strings.
     */
    private String starNames = "";
    private String scoreItemIds = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("EstimateCourseFragment onCreate");
        toast = new CustomToast(getActivity());
        comments = new ArrayList<>();
        estimateBean = new InsertEstimateBean();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log("EstimateCourseFragment onCreateView");
        rootView = AppUtils.inflateWithTheme(R.layout.fragment_self_estimate);
        initViews();
        if (getArguments() != null) {
            Bundle params = getArguments();
            int type = params.getInt("type");
            // Type 4 only opens the rating screen. classHourId is not stored and no comments are
            // requested on this path.
            if (type == 4) {
                Intent starIntent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
                starIntent.putExtra("starName", starNames);
                starIntent.putExtra("classHourID",params.getString("classHourID"));
                starIntent.putExtra("scoreItemID",scoreItemIds);
                starIntent.putExtra("type", 4);
                startActivityForResult(starIntent, 0);
            } else {
                classHourId = params.getString("classHourID");
                requestComments();
            }

        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.self_estimate_srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.self_estimate_rcv);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.self_estimate_nsv);
        layoutManager = new LinearLayoutManager(getActivity());
        refreshLayout.setColorSchemeResources(R.color.colorAccount);
        // Pull-to-refresh starts off; setRefreshEnabled turns it on.
        refreshLayout.setEnabled(false);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageNumber) {
                // requestComments reads the page from the field, so it has to be set before the
                // call.
                page = pageNumber;
                LogUtils.log("EndlessRecyclerOnScrollListener loadData");
                requestComments();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EstimateAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next comment reply replace the list. Resetting
                // the scroll listener makes its page count start again.
                page = 1;
                refreshLayout.setRefreshing(true);
                LogUtils.log("onRefresh loadData");
                requestComments();
                scrollListener.reset();
            }
        });
    }

    /**
     * If the view exists, the rating screen opens now. Otherwise, onCreateView reads the stored
     * classHourID and type 4 and opens it then.
     */
    public void openEvaluate(String classHourId) {
        if (rootView != null) {
            Intent starIntent = new Intent(AppUtils.getAppContext(), MySelfEstimateActivity.class);
            starIntent.putExtra("starName", starNames);
            starIntent.putExtra("classHourID",classHourId);
            starIntent.putExtra("scoreItemID",scoreItemIds);
            starIntent.putExtra("type", 4);
            startActivityForResult(starIntent, 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("starName", starNames);
            bundle.putString("classHourID", classHourId);
            bundle.putString("scoreItemID",scoreItemIds);
            bundle.putInt("type", 4);
            setArguments(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the rating screen started here; result code 1 is counted as a
        // successful rating.
        if (requestCode == 0) {
            if (resultCode == 1) {
                toast.showMessage("评价成功");
                LogUtils.log("评价成功");
                page =1;
                comments.clear();
                requestComments();
            }
        }
    }

    public void setEvaluateData(String classHourId, boolean forQuestionRefresh) {
        LogUtils.log("EstimateCourseFragment setData");
        // Before the view exists, only the id is stored in the arguments, and onCreateView then
        // loads the comments.
        if (rootView != null) {
            this.classHourId = classHourId;
            requestComments();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("classHourID", classHourId);
            setArguments(bundle);
        }
    }

    /**
     * 请求评论
     */
    public void requestComments() {
        EstimateCourseCommBean jsonData;
        EstimateCourseCommBean.EstimateCourseCommData estimateCourseCommData;
        EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommQuery estimateCourseCommQuery;
        EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommPageInfo estimateCourseCommPageInfo;
        String strUrl = ApiEndpoints.apiBaseUrl + "Comment/GetChapterSectionCommentsSummary";
        jsonData = new EstimateCourseCommBean();
        estimateCourseCommData = new EstimateCourseCommBean.EstimateCourseCommData();
        estimateCourseCommQuery = new EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommQuery();
        // The summary request is serialized before PageInfo is set, so it carries only the Query.
        estimateCourseCommQuery.FKID = classHourId;
        estimateCourseCommQuery.ModuleId = 4;
        estimateCourseCommData.Query = estimateCourseCommQuery;
        jsonData.Data = estimateCourseCommData;
        new HttpTask(AppUtils.getAppContext(), handler, strUrl, new Gson().toJson(jsonData), starScoreWhat)
                .execute();
        LogUtils.log("EstimateCourseFRagment setData,String:" + new Gson().toJson(jsonData));
        //想要返回的评价个数
        strUrl = ApiEndpoints.apiBaseUrl + "Comment/GetPageChapterSectionComments";
        // The same object then gets PageInfo and is serialized again; for page 3 this sends
        // CurrentPage 3 and PageSize 20. The two requests run independently, so their replies can
        // come back in either order.
        estimateCourseCommPageInfo = new EstimateCourseCommBean.EstimateCourseCommData.EstimateCourseCommPageInfo();
        estimateCourseCommPageInfo.CurrentPage = page;
        estimateCourseCommPageInfo.PageSize = 20;
        estimateCourseCommData.PageInfo = estimateCourseCommPageInfo;
        jsonData.Data = estimateCourseCommData;
        new HttpTask(AppUtils.getAppContext(), handler, strUrl, new Gson().toJson(jsonData), commentWhat)
                .execute();
        LogUtils.log("------,String:" + new Gson().toJson(jsonData));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String dataJson;
            EstimateCommentBean estimateCommentBean;
            EstimateStarDataBean estimateStarDataBean;
            switch (msg.what) {
                //星级评分
                case starScoreWhat:
                    dataJson = (String) msg.obj;
                    LogUtils.log("星级评分:" + dataJson);

                    try {
                        // Cleared before parsing so that repeated summary replies do not pile up.
                        starNames = "";
                        scoreItemIds = "";
                        estimateStarDataBean = new Gson().fromJson(dataJson, EstimateStarDataBean.class);
                        if (estimateStarDataBean.Data != null && estimateStarDataBean.Data.size() > 0) {
                            //课程评分，选取去掉首项的所有评分
                            for (int i = 1; i < estimateStarDataBean.Data.size(); i++) {
                                starNames += estimateStarDataBean.Data.get(i).ScoreItemName + ",";
                                scoreItemIds += estimateStarDataBean.Data.get(i).ScoreItemID + ",";
                            }
                            LogUtils.log("scoreItemID:" + scoreItemIds);
                            // The adapter still gets the whole bean, first item included.
                            adapter.setStarData(estimateStarDataBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //请求返回的评论
                case commentWhat:
                    dataJson = (String) msg.obj;
                    LogUtils.log("星级评论:" + dataJson);
                    try {
                        estimateCommentBean = new Gson().fromJson(dataJson, EstimateCommentBean.class);
                        if (estimateCommentBean.ResultCode == 0) {
                            // On page 1 the list becomes the reply's own list, and later pages are
                            // appended into that same list.
                            if (page == 1) {
                                comments = estimateCommentBean.Data;
                            } else {
                                comments.addAll(estimateCommentBean.Data);
                            }
                            adapter.setComments(comments);
                            adapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                        } else {
                            toast.showMessage("没有更多评论了~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The refresh spinner stops after every comment reply, even when parsing
                    // failed.
                    refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    public void setRefreshEnabled(boolean enabled) {
        // Calls made before the view is created have no effect.
        if (refreshLayout != null && enabled) {
            refreshLayout.setEnabled(true);
        } else if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }
}
