/*
 * Shows a paged list of the user's followed items, or favourited items when a "title" extra is
 * given. Pages are fetched from Concern/GetPage through HttpTask, and results arrive in a Handler
 * keyed by message code. Pull-down resets to page 1 and pull-up asks for the next page. The
 * handler replaces the list on page 1 and appends on later pages, switching between the content
 * and empty layouts. Each row's delete button posts to Concern/Delete and records its position, so
 * the delete reply removes that row. A hint image, once tapped away, stays hidden through the
 * concernFlag preference.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ConCern;
import app.miteren.cn.bean.ConcernCourseBean;
import app.miteren.cn.bean.ConcernGetPageBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConCernCourseActivity extends AppCompatActivity implements View.OnClickListener {
    private CustomToast toaster;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private CourseAdapter adapter;
    private RelativeLayout emptyLayout;
    /**
     * 1-based page number sent as CurrentPage. The handler compares it with 1 to decide between
     * replacing the list and appending to it.
     */
    public int currentPage = 1;
    private String username;
    private RelativeLayout contentLayout;
    private ImageView defaultImage;
    /**
     * loadWhat and deleteWhat are the Message.what codes passed to HttpTask and matched in the
     * handler's switch, so the two must stay distinct.
     */
    private final int loadWhat = 1;
    private final int deleteWhat = 2;
    /**
     * Shared by the handler and the adapter. On page 1 the reference is replaced by the reply's
     * list and handed to the adapter through setData. After that, appends, clears and removes on
     * this list change what the adapter shows.
     */
    private List<ConCern.ConCernData> concernList = new ArrayList<>();
    /**
     * An empty or null title selects the follow wording. Any other value is used as the screen
     * title, and rows show the cancel-favourite text instead.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_con_cern_course);
        // Falls back to "" when no username is stored. The value is sent in both the list request
        // and the delete request.
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        toaster = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadData();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        TitleBar titleBar = new TitleBar(this);
        // TextUtils.isEmpty treats the null that getStringExtra returns for a missing extra as
        // empty.
        titleBar.setTitle(TextUtils.isEmpty(title) ? "我关注的课程" : title);
        titleBar.showBackButton().setOnClickListener(this);
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.concern_course_lv);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.concern_course_rll);
        defaultImage = (ImageView) this.findViewById(R.id.concern_default_image);
        contentLayout = (RelativeLayout) findViewById(R.id.my_concern_course);
        defaultImage.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page resets to 1 and the list is cleared before the request, so the handler
                // replaces the list rather than appending. notifyDataSetChanged stops old rows
                // from showing while the request runs.
                currentPage = 1;
                concernList.clear();
                adapter.notifyDataSetChanged();
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                refreshListView.setLastUpdatedLabel(label);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request, so the handler's currentPage == 1 test
                // routes the reply to the append branch.
                currentPage++;
                AppUtils.setRefreshTime(refreshListView);
                loadData();
            }
        });
        listView = refreshListView.getRefreshableView();
        adapter = new CourseAdapter(this);
        listView.setAdapter(adapter);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
    }

    /**
     * 查询关注
     */
    private void loadData() {
        // The dialog shown here is dismissed first thing in both handler branches.
        loadingDialog.show();
        String url = ApiEndpoints.tikuApiBaseUrl + "Concern" + "/GetPage";
        ConcernGetPageBean.ConcernGetPageData.ConcernGetPagePageInfo concernGetPagePageInfo = new ConcernGetPageBean.ConcernGetPageData.ConcernGetPagePageInfo();
        ConcernGetPageBean.ConcernGetPageData.ConcernGetPageQuery concernGetPageQuery = new ConcernGetPageBean.ConcernGetPageData.ConcernGetPageQuery();
        ConcernGetPageBean.ConcernGetPageData concernGetPageData = new ConcernGetPageBean.ConcernGetPageData(concernGetPagePageInfo, concernGetPageQuery);
        ConcernGetPageBean concernGetPageBean = new ConcernGetPageBean(concernGetPageData);
        concernGetPagePageInfo.CurrentPage = currentPage;
        // Pages hold 20 rows. Page 3, for example, asks for rows 41 to 60 in the server's order.
        concernGetPagePageInfo.PageSize = 20;
        // The query identifies the caller by app id, login sign and username.
        concernGetPageQuery.SysClassId = AppUtils.getAppId();
        concernGetPageQuery.key = AppUtils.getLoginSign();
        concernGetPageQuery.username = username;
        LogUtils.log("我的关注bean:" + new Gson().toJson(concernGetPageBean));
        // The reply is read in the handler as a String in msg.obj with what equal to loadWhat.
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(concernGetPageBean), loadWhat).execute();
    }

    /**
     * A Handler built with no arguments uses the creating thread's Looper. Here that is the
     * activity's thread, so the view updates below run on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case loadWhat: {
                    // Dismissed before parsing, so the dialog closes even when the reply fails to
                    // parse.
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("我的关注：" + msg.obj);
                    try {
                        ConcernCourseBean concernCourseBean = new Gson().fromJson((String) msg.obj, ConcernCourseBean.class);
                        if (concernCourseBean.ResultCode == 0) {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            if (currentPage == 1) {
                                // Null Data becomes an empty list, so a later append has a list to
                                // add to.
                                concernList = concernCourseBean.Data != null ? concernCourseBean.Data : new ArrayList<ConCern.ConCernData>();

                                // An empty first page hides the list and shows the empty layout,
                                // while the adapter still gets the empty list.
                                if (concernCourseBean.Data == null || concernCourseBean.Data.size() <= 0) {
                                    contentLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Rows from the next page are added to the end. For example, two
                                // full pages give 40 rows.
                                concernList.addAll(concernCourseBean.Data);
                            }
                            adapter.setData(concernList);
                            adapter.notifyDataSetChanged();
                            // Defaults to true, so the hint image shows on every load until the
                            // user taps it away.
                            boolean concernFlag = (boolean) SpUtils.get(AppUtils.getAppContext(), "concernFlag", true);
                            if (concernFlag) {
                                defaultImage.setVisibility(View.VISIBLE);
                            } else {
                                defaultImage.setVisibility(View.GONE);
                            }
                        } else {
                            // A failure on page 1 shows the empty layout with the server message.
                            // On a later page, the failure is reported as no more data and the
                            // existing rows stay.
                            if (currentPage == 1) {
                                contentLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                toaster.showMessage(concernCourseBean.Message + "");
                            } else {
                                toaster.showMessage("没有更多数据了");
                            }
                        }
                    }catch (Exception e){
                        // When the reply cannot be parsed, page 1 falls back to the empty layout.
                        // Later pages keep their rows.
                        if (currentPage == 1) {
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        e.printStackTrace();
                    }
                    // Both completion calls run whatever the pull direction, so the active
                    // indicator always stops.
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    break;
                }
                case deleteWhat: {
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("删除关注:" + msg.obj);
                    try {
                        AppointmentInfo concernInfo = new Gson().fromJson((String) msg.obj, AppointmentInfo.class);
                        if (concernInfo.ResultCode == 0) {
                            toaster.showMessage("取消关注成功");
                            // Removes the row at the position recorded by the most recent delete
                            // tap, using List.remove(int).
                            concernList.remove(selectedPosition);
                            adapter.notifyDataSetChanged();
                        } else {
                            toaster.showMessage(concernInfo.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.concern_default_image:
                defaultImage.setVisibility(View.GONE);
                // Stored as false so the hint stays hidden on later loads and later visits.
                SpUtils.put(AppUtils.getAppContext(), "concernFlag", false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes this screen from the application's activity registry.
        SysApplication.getInstance().removeActivity(this);
    }

    /**
     * Binds rows to the list given through setData. getCount returns 0 until setData is called.
     */
    class CourseAdapter extends BaseAdapter {
        private Context context;
        private List<ConCern.ConCernData> data;

        public CourseAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (data != null) {
                return data.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CourseViewHolder holder;
            if (convertView == null) {
                // Views are inflated only when there is no recycled view. The holder is kept in
                // the view's tag so a recycled view skips the findViewById calls.
                convertView = AppUtils.inflateWithTheme(R.layout.item_concern_course);
                holder = new CourseViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CourseViewHolder) convertView.getTag();
            }
            final ConCern.ConCernData concernData = data.get(position);
            // The delete label follows the same title rule as the title bar.
            holder.deleteText.setText(TextUtils.isEmpty(title) ? "取消关注" : "取消收藏");
            holder.title.setText(data.get(position).content + "");
            // ConcernType 0 shows progress as "已学习至" plus studied length and total length, and
            // hides the price. Any other type shows StasticsInfo and the price.
            if (concernData.ConcernType == 0) {
                holder.learn.setText("已学习至" + data.get(position).HasStudyLength + ",共" + data.get(position).VideoLength);
                holder.price.setVisibility(View.GONE);
            } else {
                holder.price.setVisibility(View.VISIBLE);
                holder.learn.setText(concernData.StasticsInfo);
                holder.price.setText(concernData.Price);
            }

            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped position in the outer field that the deleteWhat branch
                    // reads when the reply arrives.
                    selectedPosition = position;
                    //取消关注
                    LogUtils.log("取消关注");
                    loadingDialog.showLoading();
                    String url = ApiEndpoints.tikuApiBaseUrl + "Concern" + "/Delete";
                    // The delete body is a new object that copies only username, FKID, ConcernType
                    // and content from the row.
                    ConCern.ConCernData concernData1 = new ConCern.ConCernData();
                    ConCern concern = new ConCern(concernData1);
                    concernData1.username = username;
                    concernData1.FKID = concernData.FKID;
                    concernData1.ConcernType = concernData.ConcernType;
                    concernData1.content = concernData.content;
                    LogUtils.log("关注json：" + new Gson().toJson(concern));
                    new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(concern), deleteWhat).execute();
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens the chapter detail screen with the id, SubjectID and title. Any
                    // other type opens the course detail screen with Url, where a null Url is sent
                    // as "null".
                    if (concernData.ConcernType == 0) {
                        Intent intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
                        intent.putExtra("id", concernData.FKID);
                        intent.putExtra("SubjectID", concernData.SubjectID);
                        intent.putExtra("title", concernData.content);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppUtils.getAppContext(), CourseNewDetailActivity.class).putExtra("courseUrl", concernData.Url + "");
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }

        class CourseViewHolder {
            public TextView title;
            public TextView learn;
            public LinearLayout contentLayout;
            public LinearLayout deleteLayout;
            public ImageView image;
            private TextView deleteText;
            private TextView price;

            public CourseViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.concern_course_title);
                learn = (TextView) view.findViewById(R.id.concern_course_learn);
                contentLayout = (LinearLayout) view.findViewById(R.id.concern_course_ll);
                deleteLayout = (LinearLayout) view.findViewById(R.id.concern_course_delete);
                image = (ImageView) view.findViewById(R.id.concern_course_image);
                price = (TextView) view.findViewById(R.id.concern_course_price);
                // The play icon is tinted with the theme's colorTheme attribute.
                image.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.plays_concern), R.attr.colorTheme));
                deleteText = (TextView) view.findViewById(R.id.concern_course_delete_tv);
            }
        }

        public void setData(List<ConCern.ConCernData> data) {
            this.data = data;
        }
    }

    /**
     * Stays -1 until a delete is tapped. Afterwards it holds the latest tapped row.
     */
    private int selectedPosition = -1;
}
