/*
 * Shows a full-screen popup for choosing a subject. The data comes in one of two shapes, and
 * bindData must be called before showing. If the data's Message is "group", a list of groups and a
 * list of the chosen group's children are shown (mode 2). Otherwise the group list is hidden and
 * the top-level items are listed directly (mode 1). The starting choice is read from SpUtils keys
 * "subjectId" and "subjectGroupId", falling back to the first entry. persistSelection writes the
 * current choice back when saveSelection is true. Picking an item notifies the listener and
 * dismisses; the more button opens SubjectMoreActivity.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.miteren.cn.activity.SubjectMoreActivity;
import app.miteren.cn.adapter.SubjectLeftAdapter;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * 科目选择 popupwindow view类
 */

public class SubjectSelectPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated layout holding both lists. A click on its root view dismisses the popup.
     */
    private View contentView;

    private NewSubjectGetBean subjectData;
    private ListView parentList;
    private ListView childList;
    private Button moreButton;
    private Activity activity;
    private SubjectSelectInterface selectListener;

    private SubjectLeftAdapter parentAdapter;
    private SubjectLeftAdapter childAdapter;

    /**
     * ID of the chosen item: a child in mode 2, or a top-level item in mode 1.
     */
    private String selectedId;
    /**
     * ID of the group holding the chosen child; only meaningful in mode 2.
     */
    private String selectedGroupId;
    /**
     * Index into subjectData.Data of the group whose children fill the child list.
     */
    private int selectedParentIndex;
    private String selectedName = "";
    /**
     * Stays 0 until bindData gets non-empty data; then 1 for flat data and 2 for grouped data.
     */
    private int selectMode;
    /**
     * When false, persistSelection writes nothing, so stored values from earlier choices stay as
     * they were.
     */
    private boolean saveSelection;

    public SubjectSelectPopup(Activity activity, boolean saveSelection) {
        this.activity = activity;
        this.saveSelection = saveSelection;
        contentView = AppUtils.inflateWithTheme(R.layout.activity_zhenti_popwindown);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions fill the parent. On API 24 and up, showAsDropDown then replaces the
        // height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        parentList = (ListView) contentView.findViewById(R.id.zhenti_lv);
        childList = (ListView) contentView.findViewById(R.id.zhenti_lv_children);
        moreButton = (Button) contentView.findViewById(R.id.tv_morekumu);

        //popwindow 布局跟布局，返回点击监听
        contentView.findViewById(R.id.subject_select_rootview).setOnClickListener(this);
        moreButton.setOnClickListener(this);

        parentAdapter = new SubjectLeftAdapter(1);
        parentList.setAdapter(parentAdapter);
        childAdapter = new SubjectLeftAdapter(2);
        childList.setAdapter(childAdapter);

        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a group only changes which children are listed and highlighted.
                // selectedGroupId is not changed and nothing is saved until a child is tapped.
                parentAdapter.setSelectedId(subjectData.Data.get(position).ID);
                selectedParentIndex = position;
                childAdapter.setItems(subjectData.Data.get(position).Children, selectMode);
                childAdapter.notifyDataSetChanged();
                parentAdapter.notifyDataSetChanged();
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In mode 1 the child list holds subjectData.Data itself, so position indexes Data
                // directly.
                if (selectMode == 1) {
                    // 一层子集合菜单
                    selectedId = subjectData.Data.get(position).ID;
                    selectedName = subjectData.Data.get(position).Name;
                    persistSelection();
                    // The listener gets mode 1 with a null group name and ID and index 0. It must
                    // be set through setSelectListener before any tap.
                    selectListener.onItemSelectClick(subjectData.Data.get(position).Name, subjectData.Data.get(position).ID, 1,
                            null, null, 0);
                    dismiss();
                } else {
                    // Relies on selectedParentIndex, which was set by a group tap, bindData or
                    // showPopup.
                    selectedGroupId = subjectData.Data.get(selectedParentIndex).ID;
                    selectedId = subjectData.Data.get(selectedParentIndex).Children.get(position).ID;
                    selectedName = subjectData.Data.get(selectedParentIndex).Children.get(position).Name;
                    persistSelection();
                    selectListener.onItemSelectClick(subjectData.Data.get(selectedParentIndex).Children.get(position).Name,
                            subjectData.Data.get(selectedParentIndex).Children.get(position).ID, 2,
                            subjectData.Data.get(selectedParentIndex).Name, subjectData.Data.get(selectedParentIndex).ID, selectedParentIndex);
                    dismiss();
                }
                // Runs after dismiss, so the item just chosen is highlighted the next time the
                // popup opens.
                childAdapter.setSelectedId(selectedId);
                childAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定bean数据
     *
     * @param data
     */
    public void bindData(NewSubjectGetBean data) {
        // Stored even when empty. The early return below then leaves the mode and the earlier
        // selection untouched.
        subjectData = data;

        if (subjectData.Data == null || subjectData.Data.size() <= 0) {
            return;
        }

        // Message must be non-null here, since equals is called on it.
        if (data.Message.equals("group")) {
            parentList.setVisibility(View.VISIBLE);

            selectMode = 2;

            String selectRightID = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
            String groupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
            boolean find = false;

            // 从本地拿到组id，在当前数据下进行匹配，匹配不到就匹配第一项
            if (!TextUtils.isEmpty(selectRightID)) {
                // 如果本地存到的id在数据中不存在，则取默认第一项id和名字
                for (int i = 0; i < data.Data.size(); i++) {
                    // The stored group ID is matched against each group. selectedId is taken from
                    // storage even if no child has that ID, in which case selectedName keeps its
                    // earlier value.
                    if (groupId.equals(data.Data.get(i).ID)) {
                        find = true;
                        selectedGroupId = groupId;
                        selectedParentIndex = i;

                        selectedId = selectRightID;

                        for (int j = 0; j < data.Data.get(i).Children.size(); j++) {
                            if (data.Data.get(i).Children.get(j).ID.equals(selectRightID)) {
                                selectedName = data.Data.get(i).Children.get(j).Name;
                                break;
                            }
                        }
                        childAdapter.setItems(data.Data.get(i).Children, selectMode);
                        break;
                    }
                }

                // Neither stored ID led to a match, so the first group and its first child are
                // chosen. This requires the first group to have at least one child.
                if (!find) {
                    selectedGroupId = data.Data.get(0).ID;
                    if (data.Data != null && data.Data.size() > 0) {
                        selectedName = data.Data.get(0).Children.get(0).Name;
                        selectedId = data.Data.get(0).Children.get(0).ID;
                        childAdapter.setItems(data.Data.get(0).Children, selectMode);
                    }
                }
            } else {
                selectedGroupId = data.Data.get(0).ID;
                if (data.Data != null && data.Data.size() > 0) {
                    selectedName = data.Data.get(0).Children.get(0).Name;
                    selectedId = data.Data.get(0).Children.get(0).ID;
                    childAdapter.setItems(data.Data.get(0).Children, selectMode);
                }
            }
            childAdapter.setSelectedId(selectedId);
            parentAdapter.setItems(data.Data, selectMode);
            parentAdapter.setSelectedId(selectedGroupId);
            parentAdapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();

            // In grouped mode both lists get a fixed 200dp height, with layout weights 0.6 and 0.4
            // in their LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(200));
            params.weight = 0.6f;
            parentList.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(200));
            params2.weight = 0.4f;
            childList.setLayoutParams(params2);
        } else {
            // Flat mode: the group list is hidden and the top-level items go straight into the
            // child list.
            parentList.setVisibility(View.GONE);
            selectMode = 1;
            String selectRightID = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
            boolean find = false;
            // For example, if the stored ID is "12" and no item has that ID, find stays false and
            // the first item is chosen.
            if (!TextUtils.isEmpty(selectRightID)) {
                if (data.Data != null && data.Data.size() > 0) {
                    for (int i = 0; i < data.Data.size(); i++) {
                        if (selectRightID.equals(data.Data.get(i).ID)) {
                            find = true;
                            selectedId = selectRightID;
                            selectedName = data.Data.get(i).Name;
                            break;
                        }
                    }
                    if (!find) {
                        selectedName = data.Data.get(0).Name;
                        selectedId = data.Data.get(0).ID;
                    }
                }
            } else {
                selectedName = data.Data.get(0).Name;
                selectedId = data.Data.get(0).ID;
            }

            childAdapter.setItems(data.Data, selectMode);
            childAdapter.setSelectedId(selectedId);
            childAdapter.notifyDataSetChanged();

            // 判断页面内容高度是否需要重新设置
            if (data.Data.size() > 5) {
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(200));
                childList.setLayoutParams(params2);
            } else {
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                childList.setLayoutParams(params2);
            }
        }
        // Runs after every non-empty bind, so a fallback to the first entry is also stored when
        // saveSelection is true.
        persistSelection();
    }

    /**
     * Writes subjectId and subjectName. subjectGroupId gets the group ID in mode 2 and an empty
     * string in mode 1.
     */
    private void persistSelection() {
        // 保存科目标记下次显示
        if (saveSelection) {
            LogUtils.log("保存的selectRight：" + selectedId);
            SpUtils.put(AppUtils.getAppContext(), "subjectId", selectedId);
            SpUtils.put(AppUtils.getAppContext(), "subjectName", selectedName);
            if (selectMode == 2) {
                SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", selectedGroupId);
            } else {
                SpUtils.put(AppUtils.getAppContext(), "subjectGroupId", "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_select_rootview:
                dismiss();
                break;
            case R.id.tv_morekumu:
                // Passes the whole subjectData as the Serializable extra "data" and saveSelection
                // as "isSaveID". The result returns to the activity under request code 99.
                Intent more = new Intent(AppUtils.getAppContext(), SubjectMoreActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("data", subjectData);
                more.putExtras(extras);
                more.putExtra("isSaveID", saveSelection);
                activity.startActivityForResult(more, 99);
                dismiss();
                break;
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectListener(SubjectSelectInterface listener) {
        selectListener = listener;
    }

    // when opened from outside, set the selected group and item
    public void setSelection(String groudId, String itemId) {
        selectedId = itemId;
        selectedGroupId = groudId;
    }

    /**
     * 显示popwindow
     */
    public void showPopup(View view) {
        // Re-applies the selection before showing. In mode 2 it finds the group by ID to refresh
        // the child list and selectedParentIndex. If no group matches, the children stay as they
        // were. selectedGroupId must be non-null in mode 2.
        parentAdapter.setSelectedId(selectedGroupId);
        childAdapter.setSelectedId(selectedId);

        if (selectMode == 2) {
            for (int m = 0; m < subjectData.Data.size(); m++) {
                if (selectedGroupId.equals(subjectData.Data.get(m).ID)) {
                    childAdapter.setItems(subjectData.Data.get(m).Children, selectMode);
                    selectedParentIndex = m;
                    break;
                }
            }
        }
        parentAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
        // Semi-transparent grey backdrop behind the lists.
        setBackgroundDrawable(new ColorDrawable(0xb0bbbbbb));
        showAsDropDown(view);
        // These are set after the window is shown, and update() then applies them to the visible
        // window.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    @Override
    public void showAsDropDown(View postView) {
        // On API 24 and up, the height becomes the space from the bottom of the anchor's visible
        // rect to the bottom of the screen. For example, a 1920-pixel screen and an anchor bottom
        // of 300 give 1620. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            postView.getGlobalVisibleRect(visibleFrame);
            int height = postView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(postView);
    }
}
