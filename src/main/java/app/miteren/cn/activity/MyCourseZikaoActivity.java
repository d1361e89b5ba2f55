/*
 * Shows the signed-in user's self-study courses in a list. onCreate builds the views and adapter,
 * then calls loadCourses. loadCourses posts the app id, the stored username and the login sign as
 * a form to the GetUserCourse endpoint through HttpTask. The reply comes back to handler as a
 * message whose what is MSG_LOAD_COURSES and whose obj holds the body string. The handler parses
 * it with Gson and then either shows the empty view, fills the adapter, or shows the server
 * message. Tapping a row opens SelfExamCourseDetailActivity for that course's product id.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.ZikaoMySubjectBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

/**
 * 我的自考课程
 */
public class MyCourseZikaoActivity  extends Activity implements View.OnClickListener{

    private ListView listView;
    private CourseZikaoAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * App id read once in onCreate; loadCourses sends it as SysClassId, so it must be set before
     * the first load.
     */
    private String sysClassId;
    private CustomToast toaster;
    /**
     * Shown in place of the list when the server returns no courses.
     */
    private RelativeLayout emptyView;
    /**
     * Message code given to HttpTask and matched in handler to recognise the course-list reply.
     */
    private static final int MSG_LOAD_COURSES = 1;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursezikao);
        adapter = new CourseZikaoAdapter();
        toaster = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        listView = ((ListView) findViewById(R.id.coursezikao_lv));
        emptyView = (RelativeLayout) findViewById(R.id.coursezikao_show);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        sysClassId = AppUtils.getAppId();
        // The request starts before the title bar is built; the loading dialog appears at once and
        // is dismissed when handler receives the reply.
        loadCourses();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("我的课程");
        titleBar.showBackButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the title bar's back button is handled, because initTitleBar registers this
            // activity as its click listener.
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    /**
     * 加载课程列表
     */
    public void loadCourses() {
        // The dialog stays up until handler gets the reply, which dismisses it before parsing so
        // it closes even when parsing fails.
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetUserCourse";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("SysClassId", sysClassId);
        // The username comes from shared preferences with an empty-string default, so a missing
        // value is still sent as a field.
        params.add("username", (String) SpUtils.get(this, "username", ""));
        params.add("key", AppUtils.getLoginSign());
        LogUtils.log("自考我的课程列表::" + sysClassId + "：username：" + SpUtils.get(this, "username", ""));
        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, url, MSG_LOAD_COURSES);
        task.execute(params.build());
    }

    /**
     * Runs on the thread that created the activity, so the reply can update the views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_COURSES) {
                loadingDialog.dismiss();
                LogUtils.log("自考我的课程：" + (String)msg.obj);
                // Any exception while parsing or reading the result, such as a body that is not
                // JSON, ends in the generic network message and leaves the views unchanged.
                try {
                    Gson gson = new Gson();
                    ZikaoMySubjectBean courses = gson.fromJson(((String)msg.obj), ZikaoMySubjectBean.class);
                    // ResultCode 0 means success; any other code shows the server's Message and
                    // leaves the list as it was.
                    if (courses.ResultCode == 0) {
                        // An empty result swaps the list for emptyView and a non-empty one swaps
                        // back, so a later load can move between the two states.
                        if (courses.Data.size() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else{
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.setData(courses.Data);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        toaster.showMessage(courses.Message);
                    }
                } catch (Exception e) {
                    toaster.showMessage("请检查网络");
                }
            }
        }
    };

    /**
     * 课程列表适配器
     */
    class CourseZikaoAdapter extends BaseAdapter {
        /**
         * Null until setData is called; getCount and getView rely on their catch blocks to cope
         * with that.
         */
        private List<ZikaoMySubjectBean.Data> data;

        @Override
        public int getCount() {
            // Before any data arrives, data.size() throws and the catch returns 0, so the list
            // draws no rows.
            try {
                if (data.size() > 0) {
                    return data.size();
                }else{
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the course entry; code that needs the course
            // reads data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CourseViewHolder holder;
            View view = null;
            // Rows are recycled: a new view gets a holder stored as its tag, and a reused
            // convertView hands its holder back, so the findViewById lookups run once per row
            // view.
            if (convertView == null) {
                holder = new CourseViewHolder();
                view = LayoutInflater.from(MyCourseZikaoActivity.this).inflate(R.layout.item_coursezikao, null);
                holder.image = (ImageView) view.findViewById(R.id.courszikao_iv);
                holder.title = (TextView) view.findViewById(R.id.coursezikao_title);
                holder.progressText = (TextView) view.findViewById(R.id.coursezikao_tv);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.coursezikao_zhuce);
                view.setTag(holder);
            } else {
                holder = (CourseViewHolder) convertView.getTag();
                view = convertView;
            }
            // If binding fails, for example on a missing entry, the exception is swallowed and the
            // row keeps what it showed before instead of crashing the list.
            try {
                AppUtils.loadImageWithPlaceholder(holder.image, data.get(position).Img, R.mipmap.u_default);
                holder.title.setText(data.get(position).Title);
                // Progress is treated as a percentage: with Progress 40 the text reads 已完成40% and
                // the bar, whose max is 100, is filled to 40.
                holder.progressText.setText("已完成" + data.get(position).Progress + "%");
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(data.get(position).Progress);
            } catch (Exception e) {
            }
            // A new listener is set on every bind, so a recycled row opens the course at its
            // current position, not the one it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppUtils.getAppContext(), SelfExamCourseDetailActivity.class);
                    intent.putExtra("productId", data.get(position).ProductsId);
                    // Flag telling the detail screen it was opened from the user centre.
                    intent.putExtra("IsFromUserCenter",1);
                    startActivity(intent);
                }
            });
            return view;
        }

        private void setData(List<ZikaoMySubjectBean.Data> data) {
            this.data = data;
        }

        public class CourseViewHolder {
            public ImageView image;
            public TextView title;
            public TextView progressText;
            public ProgressBar progressBar;
        }
    }
}
