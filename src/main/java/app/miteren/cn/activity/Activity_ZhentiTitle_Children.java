/*
 * Lets the user pick an exam subject from data passed in the launching Intent, writes the choice
 * to SpUtils preferences and finishes with result code 0. onCreate reads a GetSubjectsId tree plus
 * parallel name and id lists. When the tree's Message is "group" it shows a two-pane group/child
 * list, otherwise a single flat list. GroupAdapter and ChildAdapter share the activity fields
 * selectedPosition, childNames and childIds: a group tap records the position, refills the shared
 * child lists and rebinds the right pane. submit and sortEntries form a separate path that orders
 * kemuCounts by value into selectedIds and stores them under "userKemuId".
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择倒二级科目列表
 */
public class Activity_ZhentiTitle_Children extends Activity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * groupListView is the left list, or the only one; childListView is the right pane and is made
     * visible only in grouped mode.
     */
    private ListView listView,groupListView, childListView;
    /**
     * Subject tree from the "GetSubjectsId" extra; it must be present, because onCreate reads its
     * Data outside the guarded block and a null there would crash.
     */
    GetSubjectsId subjects;
    /**
     * Parallel lists from the "subjectName" and "subjectId" extras; index i in one must describe
     * the same subject as index i in the other, and in grouped mode the same group as Data index
     * i.
     */
    ArrayList<String> subjectNames,subjectIds;
    private LoadingDialog loading;
    private GroupAdapter groupAdapter;
    private ChildAdapter childAdapter;
    /**
     * ID of the first group, handed to the initial ChildAdapter so that a child picked before any
     * group tap is stored with that group.
     */
    private  String groupId;


    /**
     * Filled by sortEntries in ascending count order and read by submit.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Maps a subject id to a count; sortEntries orders the ids by these values.
     */
    private Map<String, Integer> kemuCounts = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.item_zhenti_popwindown_children);
        loading = new LoadingDialog(this);
        subjects= (GetSubjectsId) getIntent().getSerializableExtra("GetSubjectsId");
        subjectNames=new ArrayList<>();
        subjectIds=new ArrayList<>();
        subjectNames=getIntent().getStringArrayListExtra("subjectName");
        subjectIds=getIntent().getStringArrayListExtra("subjectId");


        childListView = (ListView) findViewById(R.id.item_zhenti_lv_children);
        childListView.setVisibility(View.GONE);

        groupListView = (ListView) findViewById(R.id.item_zhenti_lv);



        // Preloads the children of the first group so the right pane matches the default
        // selectedPosition of 0. This runs outside the try, so Data must be non-empty; a first
        // entry without children preloads nothing.
        childNames.clear();
        childIds.clear();
        if (subjects.Data.get(0).Children != null) {
            for (int i = 0; i <subjects.Data.get(0).Children.size(); i++) {
                childNames.add(subjects.Data.get(0).Children.get(i).Name);
                childIds.add(subjects.Data.get(0).Children.get(i).ID);
            }
        }
        groupId=subjects.Data.get(0).ID;
        // Any exception during mode selection, such as a null Message, is swallowed and leaves the
        // lists without adapters.
        try {
            // "group" selects the two-level layout; any other Message uses the flat KemuAdapter
            // list.
            if (subjects.Message.equals("group")){
                for (int i =0; i <subjects.Data.size(); i++) {
                    // Adapters are installed only if at least one group has children; if none do,
                    // the child pane stays hidden and the group list gets no adapter.
                    if (subjects.Data.get(i).Children!=null&&subjects.Data.get(i).Children.size()>0){
                        childListView.setVisibility(View.VISIBLE);
                        // Rows come from subjectNames while taps index subjects.Data by the same
                        // position, so both must be in the same order.
                        groupAdapter = new GroupAdapter(subjectNames, subjects);
                        groupListView.setAdapter(groupAdapter);

                        // The adapter holds the shared childNames and childIds lists, the same
                        // objects a later group tap clears and refills.
                        childAdapter = new ChildAdapter(childNames, childIds,groupId);
                        childListView.setAdapter(childAdapter);
                    }
                }
            }else {
                childListView.setVisibility(View.GONE);
                // Flat mode: each row saves its own id and name directly, with no parent group.
                KemuAdapter kemuAdapter = new KemuAdapter(subjectNames,subjectIds);
                groupListView.setAdapter(kemuAdapter);
            }


        } catch (Exception e) {
        }

        initTitleBar();
    }

    /**
     * Left-pane adapter: labels rows from names, highlights the row at selectedPosition and, on
     * tap, swaps in that group's children.
     */
    public class GroupAdapter extends BaseAdapter {

        List<String> names;
        GetSubjectsId groupData;

        GroupAdapter(List<String> names, GetSubjectsId groupData) {
            this.names = names;
            this.groupData = groupData;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null, so callers must work from the position rather than getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            // A new row is inflated only when no convertView is offered; its views are cached in
            // the tag for reuse.
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(Activity_ZhentiTitle_Children.this).inflate(R.layout.item_mainkemu1, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_kemu_title1);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            groupListView.setBackgroundColor(Color.parseColor("#eeeeee"));
            try {
                // The selected row gets the accent text colour and the theme's colorData
                // background, the others a grey background and default text; a failing colour
                // lookup is swallowed so the row still gets its label below.
                if (position == selectedPosition) {
                    holder.titleView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
                    convertView.setBackgroundColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorData));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    holder.titleView.setTextColor(AppUtils.getThemeColor(AppUtils.getAppContext(), R.attr.colorTextDefault));
                }
            } catch (Exception e) {
            }

            holder.titleView.setText(names.get(position).toString());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording the tap and calling notifyDataSetChanged repaints every visible
                    // row, so the highlight moves to the tapped group.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    try {
                        if (groupData.Message.equals("group")) {
                            // A group with no children leaves the right pane as it was, still
                            // showing the previously chosen group's children.
                            if (groupData.Data.get(position).Children!=null&&groupData.Data.get(position).Children.size()>0){
                                // Refilling in place and then binding a new ChildAdapter gives the
                                // pane the new rows and this group's ID; for example, tapping
                                // group 2 whose Children are A and B yields childNames [A, B] and
                                // a groupId of Data[2].ID.
                                childNames.clear();
                                childIds.clear();
                                for (int i = 0; i <groupData.Data.get(position).Children.size(); i++) {
                                    childNames.add(groupData.Data.get(position).Children.get(i).Name);
                                    childIds.add(groupData.Data.get(position).Children.get(i).ID);
                                }
                                childListView.setAdapter(new ChildAdapter(childNames,childIds,groupData.Data.get(position).ID));
                            }

                        }else {
                            if (subjectIds != null && subjectIds.size() > 0) {
                                SpUtils.put(AppUtils.getAppContext(), "subjectId", subjectIds.get(position));
                                SpUtils.put(AppUtils.getAppContext(), "subjectName", subjectIds.get(position));
                                // The caller learns of the choice only through result code 0 and
                                // the stored preferences.
                                setResult(0);
                                finish();
                            }
                        }
                    } catch (Exception e){}
                }
            });
            return convertView;
        }

        public class GroupHolder {
            private TextView titleView;
        }
    }
    /**
     * Starts at 0 to match the first group's children preloaded in onCreate.
     */
    private int selectedPosition = 0;
    /**
     * Shared by onCreate, every GroupAdapter tap and each ChildAdapter built from them, which all
     * hold these same list objects.
     */
    final List<String> childNames = new ArrayList<>();
    final List<String> childIds = new ArrayList<>();
    /**
     * Right-pane adapter: each row stores its subject id and name plus the parent groupId, then
     * closes the screen.
     */
    public class ChildAdapter extends BaseAdapter {

        List<String> names;
        List<String> ids;
        String groupId;
        ChildAdapter(List<String> names, List<String> ids,String groupId) {
            this.names = names;
            this.ids = ids;
            this.groupId=groupId;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(Activity_ZhentiTitle_Children.this).inflate(R.layout.item_mainkemu1, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_kemu_title1);
                // Shares the group row layout but hides its icon view.
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_kemu_title);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.iconView.setVisibility(View.GONE);

            holder.titleView.setText(names.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An empty id list makes taps do nothing; any exception in the handler is
                        // swallowed and leaves the screen open.
                        if (ids != null && ids.size() > 0) {
                            SpUtils.put(AppUtils.getAppContext(), "subjectId", ids.get(position));
                            SpUtils.put(AppUtils.getAppContext(), "subjectName", names.get(position));
                            // The parent group ID is saved alongside the subject; the flat
                            // KemuAdapter writes "" to this same key instead.
                            SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", groupId);
                            LogUtils.log("-----id" + groupId);
                            setResult(0);
                            finish();
                        }
                    }catch (Exception e){}
                }
            });
            return convertView;
        }

        public class ChildHolder {
            private TextView titleView;
            private ImageView iconView;
        }
    }

    /**
     * Flat-mode adapter over parallel names and ids, using the second row layout.
     */
    public class KemuAdapter extends BaseAdapter {

        List<String> names;
        List<String> ids;
        KemuAdapter(List<String> names, List<String> ids) {
            this.names = names;
            this.ids = ids;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final KemuHolder holder;
            if (convertView == null) {
                holder = new KemuHolder();
                convertView = LayoutInflater.from(Activity_ZhentiTitle_Children.this).inflate(R.layout.item_mainkemu2, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_kemu_title2);
                convertView.setTag(holder);
            } else {
                holder = (KemuHolder) convertView.getTag();
            }
            holder.titleView.setText(names.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears any group ID left by an earlier grouped choice before the flat
                    // subject is saved.
                    SpUtils.put(AppUtils.getAppContext(), "subjectGroupId","");
                    // Not guarded, so ids needs an entry for every name; a shorter list throws out
                    // of the click handler.
                    SpUtils.put(AppUtils.getAppContext(), "subjectId", ids.get(position));
                    SpUtils.put(AppUtils.getAppContext(), "subjectName", names.get(position));
                    setResult(0);
                    finish();
                }
            });
            return convertView;
        }

        public class KemuHolder {
            private TextView titleView;
        }
    }

    /**
     * Only the title bar's back button is handled, and it closes the screen without saving
     * anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    /**
     * Shows the loading dialog, orders kemuCounts into selectedIds, then writes each id under
     * "userKemuId" and finishes. With no ids it shows a short toast asking for at least one choice
     * and hides the dialog instead.
     */
    public void submit() {
        loading.showLoading(R.string.msg_load_ing);
        sortEntries(kemuCounts);
        if (selectedIds.size() > 0) {
            // The key is removed before the loop, so the addValue calls start from no stored
            // value.
            SpUtils.remove(AppUtils.getAppContext(), "userKemuId");
            for (int i = 0; i < selectedIds.size(); i++) {
                SpUtils.addValue(selectedIds.get(i).toString(), AppUtils.getAppContext(), "userKemuId");
                LogUtils.log("-----保存的数据ID---" + selectedIds.toString());
            }
            setResult(0);
            finish();
        } else {
            Toast.makeText(AppUtils.getAppContext(), "至少选择一个", Toast.LENGTH_SHORT).show();
            loading.dismiss();
        }
    }

    /**
     * Sorts the map's entries by count, lowest first, and appends their keys to selectedIds; for
     * counts {a=3, b=1} it appends b, then a. Collections.sort is stable, so ties keep the
     * HashMap's iteration order, which is unspecified.
     */
    private void sortEntries(Map<String, Integer> map) {
        List<Map.Entry<String, Integer>> entryList = new ArrayList<Map.Entry<String, Integer>>(
                map.entrySet());

        // A raw Comparator is used, so compare casts both arguments to Map.Entry of String and
        // Integer.
        Collections.sort(entryList, new Comparator() {
            public int compare(Object entry1, Object entry2) {
                return compareEntries((Map.Entry<String, Integer>) entry1,
                        (Map.Entry<String, Integer>) entry2);
            }

            public int compareEntries(Map.Entry<String, Integer> entry1,
                                      Map.Entry<String, Integer> entry2) {
                // A negative difference puts entry1 first, zero keeps the current order, and a
                // positive one puts entry2 first.
                return entry1.getValue() - entry2.getValue();
            }
        });

        Map<String, Integer> lhm = new LinkedHashMap<>();
        for (int i = 0; i < entryList.size(); i++) {
            selectedIds.add(entryList.get(i).getKey());
            lhm.put(entryList.get(i).getKey(), entryList.get(i).getValue());
        }

    }

    /**
     * Registers this activity as the back button's listener, which onClick matches by the
     * imageview_title_back id.
     */
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("考试科目管理");
        titleBar.showBackButton().setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the activity from the SysApplication registry.
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
