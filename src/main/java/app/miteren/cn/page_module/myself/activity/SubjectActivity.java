/*
 * Lets the user pick a subject from a two-level list fetched from the server for the current exam.
 * onCreate reads the mode and exam from the intent or preferences, then initViews and loadSubjects
 * run, and responseHandler fills ParentAdapter with the parsed groups. Tapping a group that has
 * children fills the second list through a new ChildAdapter. Tapping a leaf either opens the
 * record screen (type 1) or saves the choice to SpUtils and leaves through returnToMain (type 3).
 * Both adapters share the activity fields type, selectedPos, expanded, groupId, examId and
 * examName.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.activity.AllUserRecordActivity;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

/**
 * 选择科目页面
 */
public class SubjectActivity extends AppCompatActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private ListView parentListView;
    private ListView childListView;
    private ParentAdapter parentAdapter;
    /**
     * ID of the group most recently expanded. A child chosen in type 3 stores it as
     * subjectGroupId, so it holds the parent of whatever child is tapped.
     */
    String groupId;
    int selectedGroupPos;
    private String examId;
    /**
     * Taken from the "type" extra: 1 lists answer records, 2 does nothing on a leaf tap, 3 saves
     * the chosen subject for an exam; 0 when the extra is absent.
     */
    private int type; //当前类型
    private Intent intent;
    private LoadingDialog loadingDialog;
    /**
     * Set from extras only in type 3. A group expansion replaces examName with the group's name,
     * and that name is what a later child selection saves.
     */
    private String examSign, examName;
    private final int typeRecord = 1; //答题记录

    private final int typeOther = 2; //其他

    private String subjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_subject);
        SysApplication.getInstance().addActivity(this);
        intent = getIntent();
        // A missing extra gives 0, which matches no branch in either click handler, so leaf taps
        // then only repaint the list.
        type = intent.getIntExtra("type", 0);
        loadingDialog = new LoadingDialog(this);
        // Type 3 is given its exam through extras; every other mode reuses the examId saved
        // earlier, or an empty string if none was saved.
        if (type == 3) {
            examId = intent.getStringExtra("examID");
            examSign = intent.getStringExtra("examSign");
            examName = intent.getStringExtra("examName");
            LogUtils.log("examID::" + examId);
        } else
            examId = (String) SpUtils.get(this, "examId", "");
        LogUtils.log("subjectActivity examID:" + examId);
        initViews();
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        // Appending "" turns a missing title extra into the text "null" instead of passing null to
        // setTitle.
        titleBar.setTitle(intent.getStringExtra("title") + "");
        titleBar.showBackButton().setOnClickListener(this);

        parentListView = (ListView) findViewById(R.id.subject_rlv);
        parentAdapter = new ParentAdapter();
        parentListView.setAdapter(parentAdapter);
        childListView = (ListView) findViewById(R.id.subject_rlv_children);
        // The child column stays hidden until a group with children is tapped.
        childListView.setVisibility(View.GONE);

        loadSubjects();
    }

    private void loadSubjects() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url;
        // The exam id is appended to the query as it is; an empty examId still sends the request.
        url = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId;
        // The response comes back on responseHandler as a message with what = 1.
        new HttpTask(this, responseHandler, url, 1).execute();
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://科目
                    // The dialog is dismissed before parsing, so it closes even when the body
                    // cannot be parsed.
                    AppUtils.dismissDialog(loadingDialog);
                    String result = (String) msg.obj;
                    LogUtils.log("选择科目 result:" + result);
                    try {
                        GetSubjectsId getSubjects = new Gson().fromJson(result, GetSubjectsId.class);
                        // The list is filled only for ResultCode 0 with a non-empty Data list; any
                        // other reply leaves the adapter as it was, which is empty on the first
                        // load.
                        if (getSubjects.ResultCode == 0 && getSubjects.Data != null && getSubjects.Data.size() > 0) {
                            parentAdapter.setData(getSubjects.Data);
                            parentAdapter.notifyDataSetChanged();

                        } else {
                            int ResultCode = getSubjects.ResultCode;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    /**
     * Renders the top-level groups. Highlighting depends on the outer fields expanded and
     * selectedPos, which the row click listener updates before calling notifyDataSetChanged.
     */
    class ParentAdapter extends BaseAdapter {
        private List<GetSubjectsId.Data> groups;

        @Override
        public int getCount() {
            // Returns 0 until setData runs, so getView never reads groups while it is still null.
            return groups != null ? groups.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ParentViewHolder parentViewHolder;
            // Standard view recycling: a new row keeps its holder in the tag, and a recycled row
            // reads the holder back instead of inflating again.
            if (view == null) {
                view = AppUtils.inflateWithTheme(R.layout.item_subject_name);
                parentViewHolder = new ParentViewHolder(view);
                view.setTag(parentViewHolder);
            } else {
                parentViewHolder = (ParentViewHolder) view.getTag();
            }
            parentViewHolder.nameView.setText("" + groups.get(position).Name);
            // expanded stays 0 until a group with children is opened, so before that every row
            // gets the same colours. Afterwards the selected row is drawn like the child column
            // and the others are greyed like tabs.
            if (expanded == 0) {
                if (childListView.getVisibility() == View.VISIBLE) {
                    view.setBackgroundColor(Color.parseColor("#eeeeee"));
                    parentViewHolder.nameView.setTextColor(AppUtils.getColor(R.color.colorAccount));
                } else {
                    parentViewHolder.nameView.setTextColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorTextDefault));
                    view.setBackgroundColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorData));
                }
            } else {
                if (selectedPos == position) {
                    view.setBackgroundColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorData));
                    parentViewHolder.nameView.setTextColor(AppUtils.getColor(R.color.colorAccount));
                } else {
                    parentViewHolder.nameView.setTextColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorTextDefault));
                    view.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
            // In type 3 the text colour is then overridden. Because && binds tighter than ||, a
            // row is accented if its ID equals the saved subjectId or equals the saved
            // subjectGroupId, so both a chosen leaf and the parent of a chosen child stand out.
            if (type == 3) {
                String subjectGroupID = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
                String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
                if (!TextUtils.isEmpty(subjectId) && subjectId.equals(groups.get(position).ID) || (!TextUtils.isEmpty(subjectGroupID)) && subjectGroupID.equals(groups.get(position).ID))
                    parentViewHolder.nameView.setTextColor(AppUtils.getColor(R.color.colorAccount));
                else
                    parentViewHolder.nameView.setTextColor(Color.parseColor("#444444"));
            }

            // A new listener is attached on every bind so it captures this row's final position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording the position first lets notifyDataSetChanged at the end repaint
                    // the highlight, whichever branch runs.
                    selectedPos = position;
                    if (groups.get(position).Children != null && groups.get(position).Children.size() != 0) {
                        childListView.setVisibility(View.VISIBLE);
                        expanded = 1;
                        // A new ChildAdapter is built per expansion, so the child list always
                        // shows exactly this group's children.
                        ChildAdapter childAdapter = new ChildAdapter();
                        childAdapter.setData(groups.get(position).Children);
                        childAdapter.notifyDataSetChanged();
                        childListView.setAdapter(childAdapter);
                        selectedGroupPos = position;
                        groupId = groups.get(position).ID;
                        subjectName = groups.get(position).Name;
                        examName = subjectName;
                        LogUtils.log("选择课程id::" + groupId);
                    } else {
                        if (type == typeRecord) {
                            Intent intent = new Intent(AppUtils.getAppContext(), AllUserRecordActivity.class);
                            intent.putExtra("subjectID", "" + groups.get(position).ID);
                            intent.putExtra("title", "" + groups.get(position).Name);
                            startActivity(intent);
                        } else if (type == typeOther) {

                        } else if (type == 3) {
                            // A leaf group is itself the subject, so subjectGroupId is cleared.
                            // Otherwise a group stored earlier would still be highlighted on the
                            // next visit.
                            SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", "");
                            SpUtils.put(AppUtils.getAppContext(), "subjectId", groups.get(position).ID);
                            SpUtils.put(AppUtils.getAppContext(), "subjectName", groups.get(position).Name);
                            SpUtils.put(AppUtils.getAppContext(), "examId", examId);
                            SpUtils.put(AppUtils.getAppContext(), "examName", examName);
                            if (!TextUtils.isEmpty(examSign))
                                SpUtils.put(AppUtils.getAppContext(), "sign", examSign);
                            returnToMain();
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public void setData(List<GetSubjectsId.Data> groups) {
            this.groups = groups;
        }

        class ParentViewHolder {
            public TextView nameView;

            public ParentViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.subject_name);
            }
        }

    }

    /**
     * selectedPos is -1 until a row is tapped. expanded is a 0/1 flag set once any group opens its
     * children, and nothing in the shown code resets it.
     */
    private int selectedPos = -1;
    private int expanded = 0;

    /**
     * Renders the children of the expanded group. A tap repeats the parent's leaf handling, but in
     * type 3 it records groupId as the parent.
     */
    class ChildAdapter extends BaseAdapter {
        private List<GetSubjectsId.Data.Children> children;


        @Override
        public int getCount() {
            return children != null ? children.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ChildViewHolder childViewHolder;
            if (view == null) {
                view = AppUtils.inflateWithTheme(R.layout.item_subject_name);
                childViewHolder = new ChildViewHolder(view);
                view.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) view.getTag();
            }
            childViewHolder.nameView.setText("" + children.get(position).Name);
            // The saved subjectId is re-read for every bound row, so the accent follows the latest
            // selection.
            String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
            if (!TextUtils.isEmpty(subjectId) && subjectId.equals(children.get(position).ID)) {
                childViewHolder.nameView.setTextColor(AppUtils.getColor(R.color.colorAccount));
            } else
                childViewHolder.nameView.setTextColor(Color.parseColor("#444444"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == typeRecord) {
                        Intent intent = new Intent(AppUtils.getAppContext(), AllUserRecordActivity.class);
                        intent.putExtra("subjectID", "" + children.get(position).ID);
                        intent.putExtra("title", "" + children.get(position).Name);
                        startActivity(intent);
                    } else if (type == typeOther) {

                    } else if (type == 3) {
                        // Saving the parent ID lets ParentAdapter accent the group on a later type
                        // 3 visit, through its subjectGroupId match.
                        SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", groupId);
                        SpUtils.put(AppUtils.getAppContext(), "subjectId", children.get(position).ID);
                        SpUtils.put(AppUtils.getAppContext(), "subjectName", children.get(position).Name);
                        SpUtils.put(AppUtils.getAppContext(), "examId", examId);
                        LogUtils.log("--父类的id---" + groupId + "++子类的++++" + children.get(position).ID + "::考试examID::" + examId);
                        SpUtils.put(AppUtils.getAppContext(), "examName", examName);
                        if (!TextUtils.isEmpty(examSign))
                            SpUtils.put(AppUtils.getAppContext(), "sign", examSign);
                        returnToMain();
                    }
                }
            });
            return view;
        }

        public void setData(List<GetSubjectsId.Data.Children> children) {
            this.children = children;
        }

        class ChildViewHolder {
            public TextView nameView;

            public ChildViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.subject_name);
            }
        }
    }

    /**
     * Reports result code 100 to the caller, then closes. With firstIn = 1 it only finishes.
     * Otherwise, when AppConstants.mainActivityFlag is 0, it first launches MainActivity with
     * showConcernDialog.
     */
    public void returnToMain() {
        setResult(100);
        if (getIntent().getIntExtra("firstIn", 0) == 1) {
            finish();
        } else {
            if (AppConstants.mainActivityFlag == 0) {
                Intent intent = new Intent(AppUtils.getAppContext(), MainActivity.class);
                intent.putExtra("showConcernDialog", true);
                startActivity(intent);
                // The static index is assigned after startActivity returns, and the launch only
                // queues the new activity, so MainActivity's lifecycle callbacks see the value 1.
                MainActivity.pageIndex = 1;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so SysApplication's activity list does not keep this
        // finished instance.
        SysApplication.getInstance().removeActivity(this);
    }
}
