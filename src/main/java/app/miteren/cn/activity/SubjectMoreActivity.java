/*
 * Lets the user pick a subject from the NewSubjectGetBean passed in as "data", either from one
 * flat list or from groups with child subjects. setupData picks the mode from bean.Message and
 * restores the last choice from the subjectId and subjectGroupId preferences, falling back to the
 * first entry. It then fills both adapters. In group mode a tap on the left list sets
 * groupPosition, which the right list's click handler uses to find the subject. Picking a subject
 * returns its name, ID and mode with result code 100, and first saves the choice to preferences
 * when isSaveID was true.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.miteren.cn.adapter.SubjectLeftAdapter;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * 换科目
 */
public class SubjectMoreActivity extends AppCompatActivity implements View.OnClickListener {

    private Button moreButton;

    private SubjectLeftAdapter parentAdapter;
    private SubjectLeftAdapter childAdapter;

    private ListView parentListView;
    private ListView childListView;

    /**
     * Null when the intent has no "data" extra, in which case setupData fills nothing.
     */
    private NewSubjectGetBean bean;
    private String selectedId;
    private String selectedGroupId;
    /**
     * Index in bean.Data of the group whose subjects the right list shows; child taps in group
     * mode are looked up in this group.
     */
    private int groupPosition;

    private String selectedName = "";//选择的科目名

    private int selectMode;//1单科 2多科
    private boolean saveSelection;//是否将选中保存至sharedPreferences

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_more);
        if (getIntent() != null) {
            bean = (NewSubjectGetBean) getIntent().getSerializableExtra("data");
            // isSaveID defaults to false, so without it nothing is written to preferences.
            saveSelection = getIntent().getBooleanExtra("isSaveID", false);
        }
        initViews();
        setupData();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("选择科目");
        titleBar.showBackButton().setOnClickListener(this);

        parentListView = (ListView) findViewById(R.id.zhenti_lv);
        childListView = (ListView) findViewById(R.id.zhenti_lv_children);
        // The weights share the layout's space 60/40 between the group and
        // subject lists.
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parentLayoutParams.weight = 0.6f;
        parentListView.setLayoutParams(parentLayoutParams);
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        childLayoutParams.weight = 0.4f;
        childListView.setLayoutParams(childLayoutParams);
        moreButton = (Button) findViewById(R.id.tv_morekumu);
        moreButton.setVisibility(View.GONE);

        parentAdapter = new SubjectLeftAdapter(1);
        parentListView.setAdapter(parentAdapter);

        childAdapter = new SubjectLeftAdapter(2);
        childListView.setAdapter(childAdapter);


        // Only reachable in group mode, since setupData hides this list otherwise. It marks the
        // tapped group and swaps that group's Children into the right list. groupPosition must be
        // updated here because the child handler reads it.
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGroupId = bean.Data.get(position).ID;
                parentAdapter.setSelectedId(bean.Data.get(position).ID);
                groupPosition = position;
                childAdapter.setItems(bean.Data.get(position).Children, selectMode);
                childAdapter.notifyDataSetChanged();
                parentAdapter.notifyDataSetChanged();
            }
        });

        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single mode the right list holds bean.Data itself, so position indexes it
                // directly: tapping row 2 returns bean.Data.get(2).
                if (selectMode == 1) {
                    selectedId = bean.Data.get(position).ID;
                    selectedName = bean.Data.get(position).Name;
                    Intent intent = new Intent();
                    intent.putExtra("selectName", bean.Data.get(position).Name);
                    intent.putExtra("selectId", bean.Data.get(position).ID);
                    intent.putExtra("singleOrdouble", 1);
                    setResult(100, intent);

                    saveSelectionToPrefs();

                    finish();
                } else {
                    // In group mode, position indexes the Children of the group at groupPosition,
                    // and the reply also carries that group's name, ID and position.
                    selectedId = bean.Data.get(groupPosition).Children.get(position).ID;
                    selectedGroupId = bean.Data.get(groupPosition).ID;
                    selectedName = bean.Data.get(groupPosition).Children.get(position).Name;
                    Intent intent = new Intent();
                    intent.putExtra("selectName", bean.Data.get(groupPosition).Children.get(position).Name);
                    intent.putExtra("selectId", bean.Data.get(groupPosition).Children.get(position).ID);
                    intent.putExtra("singleOrdouble", 2);
                    intent.putExtra("groupName", bean.Data.get(groupPosition).Name);
                    intent.putExtra("groupID", bean.Data.get(groupPosition).ID);
                    intent.putExtra("groupPosition", groupPosition);
                    setResult(100, intent);

                    saveSelectionToPrefs();

                    finish();
                }

                // finish() does not stop this method, so the right list's selection is still
                // updated after either branch.
                childAdapter.setSelectedId(selectedId);
                childAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    public void setupData() {
        if (bean != null && bean.Data != null && bean.Data.size() > 0) {
            // A Message of "group" means two-level data; any other value treats bean.Data as a
            // flat subject list.
            if (bean.Message.equals("group")) {//多科
                parentListView.setVisibility(View.VISIBLE);

                selectMode = 2;

                // The last choice is restored only when a subject ID was stored, and its group is
                // found by the stored group ID.
                String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
                String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
                boolean hasSubjectType = false;
                if (!TextUtils.isEmpty(subjectId)) {
                    // If the stored group ID equals bean.Data.get(1).ID, groupPosition becomes 1
                    // and that group's subjects are shown. selectedId takes the stored subject ID
                    // even if no child matches it, and selectedName then keeps its earlier value.
                    for (int i = 0; i < bean.Data.size(); i++) {
                        if (subjectGroupId.equals(bean.Data.get(i).ID)) {
                            hasSubjectType = true;
                            selectedGroupId = subjectGroupId;
                            groupPosition = i;
                            selectedId = subjectId;
                            for (int j = 0; j < bean.Data.get(i).Children.size(); j++) {
                                if (bean.Data.get(i).Children.get(j).ID.equals(subjectId)) {
                                    selectedName = bean.Data.get(i).Children.get(j).Name;
                                    break;
                                }
                            }
                            childAdapter.setItems(bean.Data.get(i).Children, selectMode);
                            break;
                        }
                    }
                    // No stored group matched, so the first subject of the first group is chosen;
                    // this requires that group to have at least one child.
                    if (!hasSubjectType) {
                        selectedGroupId = bean.Data.get(0).ID;
                        if (bean.Data != null && bean.Data.size() > 0) {
                            selectedName = bean.Data.get(0).Children.get(0).Name;
                            selectedId = bean.Data.get(0).Children.get(0).ID;
                            childAdapter.setItems(bean.Data.get(0).Children, selectMode);
                        }
                    }
                } else {
                    // The same first-group, first-subject default applies when no subject ID was
                    // stored.
                    selectedGroupId = bean.Data.get(0).ID;
                    if (bean.Data != null && bean.Data.size() > 0) {
                        selectedName = bean.Data.get(0).Children.get(0).Name;
                        selectedId = bean.Data.get(0).Children.get(0).ID;
                        childAdapter.setItems(bean.Data.get(0).Children, selectMode);
                    }
                }
                // Both lists get their selected IDs before the redraw, so the restored or default
                // choice is highlighted.
                childAdapter.setSelectedId(selectedId);
                parentAdapter.setItems(bean.Data, selectMode);
                parentAdapter.setSelectedId(selectedGroupId);
                parentAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();

                // The 0.6/0.4 weights are applied again once the group list is visible.
                LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                parentLayoutParams.weight = 0.6f;
                parentListView.setLayoutParams(parentLayoutParams);
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                childLayoutParams.weight = 0.4f;
                childListView.setLayoutParams(childLayoutParams);
            } else {//单科
                // Single mode hides the group list and shows bean.Data in the right list.
                parentListView.setVisibility(View.GONE);

                selectMode = 1;

                String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
                boolean hasSubjectCategory = false;
                // A stored subject ID is kept only when some entry has that ID. Otherwise, or when
                // nothing was stored, the first entry is selected.
                if (!TextUtils.isEmpty(subjectId)) {
                    if (bean.Data != null && bean.Data.size() > 0) {
                        for (int i = 0; i < bean.Data.size(); i++) {
                            if (subjectId.equals(bean.Data.get(i).ID)) {
                                hasSubjectCategory = true;
                                selectedId = subjectId;
                                selectedName = bean.Data.get(i).Name;
                                break;
                            }
                        }
                        if (!hasSubjectCategory) {
                            selectedName = bean.Data.get(0).Name;
                            selectedId = bean.Data.get(0).ID;
                        }
                    }
                } else {
                    selectedName = bean.Data.get(0).Name;
                    selectedId = bean.Data.get(0).ID;
                }
                childAdapter.setItems(bean.Data, selectMode);
                childAdapter.setSelectedId(selectedId);
                childAdapter.notifyDataSetChanged();

                // New params without a weight replace the 0.4 weight that initViews gave the right
                // list.
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                childListView.setLayoutParams(childLayoutParams);
            }
            // Runs on every open with data, so a fallback to the first entry is also saved when
            // saveSelection is true.
            saveSelectionToPrefs();
        }
    }

    /**
     * Writes nothing unless the caller asked for saving. In single mode the group ID is stored as
     * an empty string, so no group is kept.
     */
    private void saveSelectionToPrefs() {
        if (saveSelection) {
            SpUtils.put(AppUtils.getAppContext(), "subjectId", selectedId);
            SpUtils.put(AppUtils.getAppContext(), "subjectName", selectedName);
            if (selectMode == 2) {
                SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", selectedGroupId);
            } else {
                SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", "");
            }
        }
    }

}
