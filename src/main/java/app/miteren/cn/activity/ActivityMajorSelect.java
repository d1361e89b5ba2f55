/*
 * Shows a screen for choosing a major from a three-level tree passed in the launching Intent.
 * Top-level entries appear as horizontal tabs and in a popup grid, while their children and
 * grandchildren are flattened into one list of title rows and selectable leaf rows. Scrolling the
 * list updates a pinned header and moves the tab strip, and picking a tab or grid cell scrolls the
 * list; both directions pass through selectedId and two Runnables posted on the handler h. A
 * search builds a filtered copy of the list, and searchMode tells the scroll listener which pair
 * of lists to read. Tapping a leaf stores its ID under "examId" in SpUtils, then a message to
 * handler opens MainActivity and closes this screen.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.ExamSubjectAdapter;
import app.miteren.cn.bean.STExamsBean;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HorizontalListView;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.ScreenSize;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业切换
 */

public class ActivityMajorSelect extends Activity implements View.OnClickListener{
    private TextView searchButton,titleText;
    /**
     * Top-level entries read from the Intent; they back both the tab strip and the popup grid, and
     * their Children become the title rows of the list.
     */
    private List<STExamsBean.Data.Children> dataChildren;
    /**
     * Rows of the full list in display order; titleFlags holds one entry per row (true for a title
     * row) and must stay the same length, since both are read by the same index.
     */
    private List<STExamsBean.Data.Children> allItems;
    private List<Boolean> titleFlags;
    private ImageView backButton, searchIcon;
    private ListView majorListView;
    private EditText searchEdit;
    private LinearLayout horizontalScrollLayout, arrowLayout;
    private RelativeLayout emptyLayout;
    private HorizontalListView majorTabs;
    private ExamSubjectAdapter tabAdapter;
    private GridView majorGalleryGrid;
    private MajorListAdapter listAdapter;
    private MajorGridAdapter gridAdapter;
    private TextView textView_gridview_close;
    private PopupWindow popupWindow;
    private TitleBar dialogHelper;
    private int currentTitleIndex = 0;
    /**
     * Second-level entries, the same objects that appear as title rows in allItems; tabPos looks
     * selectedId up in this list.
     */
    private List<STExamsBean.Data.Children> firstLevelItems;
    /**
     * Leaf entries only; a search matches its text against the names in this list.
     */
    private List<STExamsBean.Data.Children> leafItems;
    /**
     * Search counterparts of titleFlags and allItems, cleared and refilled in place on each
     * search; the list adapter reads these same list objects while search results are shown.
     */
    private List<Boolean> searchTitleFlags;
    private List<STExamsBean.Data.Children> searchResults;
    private CustomToast toast;
    private InputMethodManager manager;
    /**
     * 0 shows the full tree and 1 shows search results; the scroll listener reads
     * allItems/titleFlags or searchResults/searchTitleFlags accordingly.
     */
    private int searchMode = 0; // flag to track if we're in search mode
    /**
     * Shared by the scroll listener, tab clicks, grid clicks and both Runnables; it is set before
     * a scroll task is scheduled and read when the task runs.
     */
    private String selectedId;
    /**
     * Both keep their last found value, so a lookup that finds no match scrolls to the previous
     * position again (0 before any match).
     */
    int listPosition,tabPosition;
    private boolean keyboardActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_major_select);
        arrowLayout = (LinearLayout) findViewById(R.id.ll_major_select_jiantou);
        arrowLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.zhuanyeitem_majortitle_text);
        majorListView = (ListView) findViewById(R.id.lv_major);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_zhuanye_no);
        majorTabs = (HorizontalListView) findViewById(R.id.hs);
        searchButton = (TextView) findViewById(R.id.textview_sousuotitle_right);
        searchEdit = (EditText) findViewById(R.id.et_sousuo_context);
        horizontalScrollLayout = (LinearLayout) findViewById(R.id.ll_HorizontalScroll);
        backButton = (ImageView) findViewById(R.id.imageview_sousuotitle_back);
        searchIcon = (ImageView) findViewById(R.id.sousuo_iv);
        //换肤
        searchIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.sousuo_magnifier),R.attr.colorTheme));
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The lists are created before initData runs, so a failed load leaves them empty rather
        // than null for the scroll listener and search.
        allItems = new ArrayList<>();
        titleFlags = new ArrayList<>();
        firstLevelItems = new ArrayList<>();
        leafItems = new ArrayList<>();
        searchTitleFlags = new ArrayList<>();
        searchResults = new ArrayList<>();

        toast = new CustomToast(ActivityMajorSelect.this);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initData();
    }
    /**
     * Fills the flat row lists from the Intent, wires the list and tab adapters, then attaches the
     * scroll listener that keeps the pinned header and tabs in step with the list.
     */
    private void initData() {
        try{
            // If the extra is missing, the size call in the log line throws and the empty catch
            // skips the rest of the block, leaving majorListView without an adapter; the scroll
            // listener below is attached either way.
            dataChildren = (List<STExamsBean.Data.Children>) getIntent().getSerializableExtra("dataChildren");
            LogUtils.log("传递的值dataChildren::" + dataChildren.size() + "值：" + dataChildren.toString());
            if (dataChildren.size() > 0 && dataChildren != null) {
                emptyLayout.setVisibility(View.GONE);
                // Example: one top entry whose children are B (leaves c, d) and E (leaf f) gives
                // allItems [B, c, d, E, f], titleFlags [true, false, false, true, false],
                // firstLevelItems [B, E] and leafItems [c, d, f].
                for (int i = 0; i < dataChildren.size(); i++) {
                    for (int j = 0; j < dataChildren.get(i).Children.size(); j++) {

                        allItems.add(dataChildren.get(i).Children.get(j));
                        firstLevelItems.add(dataChildren.get(i).Children.get(j));
                        titleFlags.add(true);

                        for (int k = 0; k < dataChildren.get(i).Children.get(j).Children.size(); k++) {

                            allItems.add(dataChildren.get(i).Children.get(j).Children.get(k));

                            titleFlags.add(false);

                            leafItems.add(dataChildren.get(i).Children.get(j).Children.get(k));

                        }
                    }
                }

               // The adapter keeps references to allItems and titleFlags, so later changes to
               // those lists show after notifyDataSetChanged.
               listAdapter = new MajorListAdapter(ActivityMajorSelect.this, allItems, titleFlags);
                majorListView.setAdapter(listAdapter);

                tabAdapter = new ExamSubjectAdapter(ActivityMajorSelect.this, dataChildren);
                majorTabs.setAdapter(tabAdapter);
                // Returning false hides the keyboard without consuming the touch, so the tab strip
                // still scrolls and receives item clicks.
                majorTabs.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        keyboardActive = manager.isActive();
                        if (keyboardActive) {
                            manager.hideSoftInputFromWindow(
                                    searchButton.getWindowToken(), 0);
                        }
                        return false;
                    }
                });
                majorTabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tabAdapter.setSelectedPosition(position);
                        tabAdapter.notifyDataSetChanged();
                        // selectedId must be set before scheduling, because listPos reads it only
                        // when it runs.
                        selectedId = dataChildren.get(position).ID;
                        scheduleListScroll();
                    }
                });
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){

        }
        // Follows the list as it scrolls: the topmost visible row decides the pinned header text
        // and, outside search, which tab is selected.
        majorListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state closes the soft keyboard.
                keyboardActive = manager.isActive();
                if (keyboardActive) {
                    manager.hideSoftInputFromWindow(
                            searchButton.getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                LogUtils.log("firstVisibleItem:" + firstVisibleItem);
                LogUtils.log("visibleItemCount:" + visibleItemCount);
                LogUtils.log("totalItemCount:" + totalItemCount);

                if (searchMode == 0) {
                    // Guards the index against the flat list, since the adapter may hold a
                    // different list than the current mode expects.
                    if (firstVisibleItem < allItems.size()
                            && visibleItemCount > 0) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText
                                .getLayoutParams();

                        // The second visible row; when it is a title row it pushes the pinned
                        // header upward.
                        View view2 = view.getChildAt(1);
                        int titleHeight = 0;

                        // Example: rows 100 px tall and the next title row's top at 60 px give 60
                        // - 100 = -40, so the header is shifted up 40 px; when the next row is not
                        // a title the margin stays 0.
                        if (firstVisibleItem + 1 < allItems.size() && allItems.get(firstVisibleItem + 1).isTitle()) {
                            titleHeight = view2.getTop() - view2.getHeight();
                        }

                        // A title row at the top becomes the header itself, and its ID drives the
                        // tab strip through tabPos.
                        if (titleFlags.get(firstVisibleItem)) {
                            currentTitleIndex = firstVisibleItem;

                            titleText.setText(allItems.get(currentTitleIndex).Name);

                            layoutParams.setMargins(0, titleHeight, 0, 0);
                            titleText.setLayoutParams(layoutParams);

                            selectedId = allItems.get(currentTitleIndex).ID;

                            scheduleHorizontalScroll();
                        } else {

                            // For a leaf row, each second-level entry whose ParentID equals the
                            // row's ParentID rewrites the header and reschedules tabPos; a later
                            // match overrides an earlier one.
                            for (int i = 0; i < dataChildren.size(); i++) {
                                for (int j = 0; j < dataChildren.get(i).Children.size(); j++) {
                                    if (allItems.get(firstVisibleItem).ParentID
                                            .equals(dataChildren.get(i).Children.get(j).ParentID)) {

                                        titleText.setText(dataChildren.get(i).Children.get(j).Name);

                                        layoutParams.setMargins(0, titleHeight, 0, 0);
                                        titleText.setLayoutParams(layoutParams);

                                        selectedId = dataChildren.get(i).Children
                                                .get(j).ID;

                                        scheduleHorizontalScroll();
                                    }
                                }
                            }

                        }
                    }
                } else if (searchMode == 1) {
                    // Search mode updates only the header; it leaves selectedId and the tabs
                    // alone, as the tab strip is hidden while results are shown.
                    if (firstVisibleItem < searchResults.size()
                            && visibleItemCount > 0) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText
                                .getLayoutParams();

                        View view2 = view.getChildAt(1);
                        int titleHeight = 0;

                        if (firstVisibleItem + 1 < searchResults.size() && searchResults.get(firstVisibleItem + 1).isTitle()) {
                            titleHeight = view2.getTop() - view2.getHeight();
                        }

                        if (searchTitleFlags.get(firstVisibleItem)) {
                            currentTitleIndex = firstVisibleItem;

                            titleText
                                    .setText(searchResults.get(currentTitleIndex).Name);

                            layoutParams.setMargins(0, titleHeight, 0, 0);
                            titleText.setLayoutParams(layoutParams);

                        } else {

                            for (int i = 0; i < dataChildren.size(); i++) {
                                for (int j = 0; j < dataChildren.get(i).Children.size(); j++) {
                                    if (searchResults.get(firstVisibleItem).ParentID
                                            .equals(dataChildren.get(i).Children.get(j).ParentID)) {

                                        titleText.setText(dataChildren.get(i).Children.get(j).Name);

                                        layoutParams.setMargins(0, titleHeight, 0, 0);
                                        titleText.setLayoutParams(layoutParams);

                                    }
                                }
                            }

                        }

                    }
                }
            }

        });
    }

    /**
     * Handles the back icon, the search button and the arrow that toggles the popup grid of
     * top-level entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_sousuotitle_back:
                finish();
                break;
            case R.id.textview_sousuotitle_right:

                keyboardActive = manager.isActive();
                if (keyboardActive) {
                    manager.hideSoftInputFromWindow(
                            searchButton.getWindowToken(), 0);
                }

                // Clearing focus before the lists are rebuilt keeps the edit box from holding the
                // cursor over the new results.
                searchEdit.clearFocus();

                // Both search lists are emptied first because the adapter may still point at them
                // from the previous search.
                searchTitleFlags.clear();
                searchResults.clear();

                searchMode = 1; // 设置搜索模式

                // The text is not trimmed, and String.contains is case-sensitive, so only exact
                // substrings of a leaf name match.
                String searchContent = searchEdit.getText().toString();
                String idString = "";
                String parentIdString = "";

                // Collects the matched leaf IDs and their parent IDs as comma-separated strings
                // that start and end with a comma, so a whole ID is found as ",ID,". Matches on 12
                // and 57 give ",12,57,". The empty-string test below relies on an empty result
                // meaning no match.
                for (int i = 0; i < leafItems.size(); i++) {
                    // An empty search text matches every leaf here, but the empty-text branch
                    // below restores the full list before these IDs are used.
                    if (leafItems.get(i).Name.contains(searchContent)) {

                        idString = (idString.isEmpty() ? "," : idString) + leafItems.get(i).ID + ",";

                        parentIdString = (parentIdString.isEmpty() ? "," : parentIdString) + leafItems.get(i).ParentID + ",";
                    }
                }

                // An empty search returns to mode 0 and puts back the full list and the tab strip.
                if (TextUtils.isEmpty(searchContent)) {
                    searchMode = 0;
                    horizontalScrollLayout.setVisibility(View.VISIBLE);
                    listAdapter.updateData(this,allItems, titleFlags);
                    listAdapter.notifyDataSetChanged();
                }else {
                    // With no matching leaf, the mode returns to 0, a toast is shown and the full
                    // list and tab strip come back, as for an empty search.
                    if (TextUtils.isEmpty(idString)) {
                        searchMode = 0;
                        toast.showMessage("没有相关专业");
                        horizontalScrollLayout.setVisibility(View.VISIBLE);
                        listAdapter.updateData(this,allItems, titleFlags);
                        listAdapter.notifyDataSetChanged();
                    } else {

                        // Lowercasing both strings and each ID below makes the ID comparison
                        // ignore letter case.
                        String lowerIdString = idString.toLowerCase();
                        String lowerParentIdString = parentIdString.toLowerCase();

                        if (dataChildren.size() > 0 && dataChildren != null) {

                            for (int i = 0; i < dataChildren.size(); i++) {

                                // A child of a top-level entry is kept when its whole ID occurs
                                // in the parent-ID string. It is added as the title row, then
                                // the leaves whose whole IDs occur in the ID string.
                                for (int k = 0; k < dataChildren.get(i).Children.size(); k++) {
                                    if (lowerParentIdString
                                            .contains("," + dataChildren.get(i).Children.get(k).ID.toLowerCase() + ",")) {

                                        searchResults
                                                .add(dataChildren.get(i).Children.get(k));

                                        searchTitleFlags.add(true);

                                        for (int j = 0; j < dataChildren.get(i).Children
                                                .get(k).Children.size(); j++) {
                                            if (lowerIdString.contains("," + dataChildren
                                                    .get(i).Children.get(k).Children
                                                    .get(j).ID.toLowerCase() + ",")) {

                                                searchResults.add(dataChildren
                                                        .get(i).Children.get(k).Children
                                                        .get(j));

                                                searchTitleFlags.add(false);

                                            }
                                        }

                                    }
                                }
                            }
                            // The tab strip is hidden during search, the adapter switches to the
                            // result lists and the list jumps to its first row.
                            horizontalScrollLayout.setVisibility(View.GONE);
                            listAdapter.updateData(ActivityMajorSelect.this,searchResults, searchTitleFlags);
                            listAdapter.notifyDataSetChanged();
                            majorListView.setSelection(0);
                        }
                    }
                }
                break;
            // Hides the keyboard first so it does not cover the popup, then shows or closes the
            // popup grid.
            case R.id.ll_major_select_jiantou:
                keyboardActive = manager.isActive();
                if (keyboardActive) {
                    manager.hideSoftInputFromWindow(
                            searchButton.getWindowToken(), 0);
                }
                toggleMajorPopup(v);
                break;
        }
    }

    /**
     * Runs after a leaf row is tapped (message 1): it resets the adapter to the full list, returns
     * result code 100 to the caller, opens MainActivity and closes this screen.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:

                    listAdapter.updateData(ActivityMajorSelect.this, allItems, titleFlags);
                    listAdapter.notifyDataSetChanged();
                  ActivityMajorSelect.this.setResult(100);
                    Intent intent = new Intent(ActivityMajorSelect.this, MainActivity.class);
                    startActivity(intent);
                   finish();

                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Queue for the two scroll Runnables; any message delivered to it removes both pending tasks.
     */
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            h.removeCallbacks(tabPos);
            h.removeCallbacks(listPos);
        }
    };

    /**
     * Scrolls the list to the first row whose ParentID equals selectedId. Example: with rows [B,
     * c, d, E, f] and selectedId equal to E's ID, the first such row is f's, so the list jumps to
     * index 4.
     */
    Runnable listPos = new Runnable() {
        @Override
        public void run() {
            int i = 0;
            for (i = 0; i < allItems.size(); i++) {

                if (selectedId.equals(allItems.get(i).ParentID)) {

                    listPosition = i;
                    break;
                }

            }

            majorListView.setSelection(listPosition);

            // The repost is removed at once by cancelScrollTasks on the next line, so each
            // scheduling runs this task once.
            h.postDelayed(listPos, 30);
            cancelScrollTasks();
        }
    };
    /**
     * 让横向标签滚动到当前选中的专业
     */
    Runnable tabPos = new Runnable() {
        @Override
        public void run() {
            try {

                // tabPosition becomes the index in firstLevelItems whose ID equals selectedId and
                // is passed to the tab adapter as the selected position; with no match the old
                // value stays.
                int j = 0;
                for (j = 0; j < firstLevelItems.size(); j++) {

                    if (selectedId.equals(firstLevelItems.get(j).ID)) {
                        tabPosition = j;
                        break;
                    }
                }
                tabAdapter.setSelectedPosition(tabPosition);

                LogUtils.log("数量：" + (majorTabs.getLastVisiblePosition() - majorTabs.getFirstVisiblePosition() + 1));
                LogUtils.log("getLastVisiblePosition数量：" + majorTabs.getLastVisiblePosition());
                LogUtils.log("getFirstVisiblePosition数量：" + (majorTabs.getFirstVisiblePosition() + 1));
                LogUtils.log("数量没有加1：：" + (majorTabs.getLastVisiblePosition() - majorTabs.getFirstVisiblePosition()));
                LogUtils.log("HorizontalScrollPotion::" + tabPosition);
                // Example: visible range 0 to 3 and tabPosition 2 skip the first test and pass the
                // second, giving setSelection(2 - 3 + 1) = 0. With range 2 to 5 and tabPosition 8
                // the first test gives setSelection(8 + 3 + 1) = 12, and the second test then runs
                // too, reading the visible range again.
                int lastVisible = majorTabs.getLastVisiblePosition();
                int firstVisible = majorTabs.getFirstVisiblePosition();
                if (tabPosition != lastVisible && tabPosition > lastVisible) {

                    majorTabs.setSelection(tabPosition + (majorTabs.getLastVisiblePosition() - majorTabs.getFirstVisiblePosition()) + 1);
                }
                if (tabPosition > firstVisible) {
                    majorTabs.setSelection(tabPosition + -(majorTabs.getLastVisiblePosition() - majorTabs.getFirstVisiblePosition()) + 1);

                }
                tabAdapter.notifyDataSetChanged();
                // As in listPos, the repost is removed on the next line, so the task runs once per
                // scheduling; any exception, such as a null selectedId, is swallowed.
                h.postDelayed(tabPos, 30);
                cancelScrollTasks();


            } catch (Exception ex) {

            }

        }
    };

    /**
     * Cancelling first drops any pending tab or list task, so only the latest request runs; even
     * with delay 0 the task runs after the current callback returns.
     */
    public void scheduleListScroll() {
        cancelScrollTasks();
        h.postDelayed(listPos, 0);
    }

    /**
     * Same cancel-then-post step as scheduleListScroll, used by the scroll listener each time the
     * header changes.
     */
    public void scheduleHorizontalScroll() {
        cancelScrollTasks();
        h.postDelayed(tabPos, 0);
    }

    /**
     * Removes both Runnables from h; called before each scheduling and right after each task runs.
     */
    public void cancelScrollTasks() {
        h.removeCallbacks(tabPos);
        h.removeCallbacks(listPos);
    }

    /**
     * Holds a row's name and check views, stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    class ListItemHolder {

        public TextView nameView;
        private ImageView checkIcon;
    }

    /**
     * Draws the flat list from a row list and a parallel flag list, which updateData can swap
     * between the full tree and search results.
     */
    class MajorListAdapter extends BaseAdapter {


        private Context context;
        private List<STExamsBean.Data.Children> items;
        private int unusedCount;
        private List<Boolean> flags;

        public MajorListAdapter(Context context,
                                List<STExamsBean.Data.Children> items, List<Boolean> flags) {

            this.context = context;
            this.items = items;
            this.flags = flags;

        }

        /**
         * Returns the size of the current row list, or 0 when it is empty.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (items.size()>0&&items!=null) {

                count = items.size();

                return count;
            } else {
                return 0;
            }

        }

        /**
         * Returns the position itself, not the entry; rows read their data from items directly.
         */
        @Override
        public Object getItem(int position) {

            return position;

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Title rows get a tinted background and no check icon; leaf rows get a white background
         * and are marked when their ID equals the saved examId.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ListItemHolder clickHolder;
            if (convertView == null) {

                clickHolder = new ListItemHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_major_zhuanye, null);
                clickHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_zhuanyeitem_majorname);
                clickHolder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.iv_zhuanyeitem_select);
                convertView.setTag(clickHolder);
            } else {
                clickHolder = (ListItemHolder) convertView.getTag();
            }
//换肤
            clickHolder.checkIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));


            // flags and items must share indexes, because the flag chooses the row style and the
            // entry supplies its text.
            if (flags.get(position)) {

                convertView.setBackgroundResource(R.color.zhunyecolor);
                LogUtils.log("listview专业名字：" + items.get(position).Name);
                clickHolder.nameView.setText(items.get(position).Name);

                clickHolder.checkIcon.setVisibility(View.GONE);

            } else {
                clickHolder.checkIcon.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(com.lecloud.skin.R.color.white);

                // The saved ID is read for every leaf row drawn, so a new selection appears on the
                // next redraw without extra state in the adapter.
                String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");

                if (TextUtils.isEmpty(examId)) {
                    clickHolder.nameView.setTextColor(
                            AppUtils.getColor2(R.color.txt_default6));

                    clickHolder.nameView.setText(items.get(position).Name);
                    clickHolder.checkIcon.setVisibility(View.GONE);
                } else {
                    // Only the leaf whose ID equals the saved examId gets the accent color and a
                    // visible check icon.
                    if (items.get(position).ID.equals(examId)) {
                        clickHolder.nameView.setTextColor(
                                AppUtils.getColor2(R.color.colorAccount));
                        clickHolder.nameView.setText(items.get(position).Name);
                        clickHolder.checkIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                        clickHolder.checkIcon.setVisibility(View.VISIBLE);

                    } else {
                        clickHolder.nameView.setTextColor(
                                AppUtils.getColor2(R.color.txt_default6));
                        clickHolder.nameView.setText(items.get(position).Name);
                        clickHolder.checkIcon.setVisibility(View.GONE);

                    }

                }
            }



            /**
             * 点击执行的事件
             */
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Title rows ignore taps; a leaf tap saves its ID as the new examId, marks the
                    // row at once, then sends message 1 to handler.
                    if (!flags.get(position)) {

                        SpUtils.put(context, "examId", items.get(position).ID);
                        clickHolder.nameView.setTextColor(
                                AppUtils.getColor2(R.color.colorAccount));
                        clickHolder.checkIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                        clickHolder.checkIcon.setVisibility(View.VISIBLE);

                        /*切换专业之后刷新动作*/
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);

                    }
                }
            });

            return convertView;
        }

        /**
         * Keeps references to the given lists rather than copies; the caller must call
         * notifyDataSetChanged for the list to redraw.
         */
        private void updateData(Context context,
                                List<STExamsBean.Data.Children> items, List<Boolean> flags) {
            this.context = context;
            this.items = items;
            this.flags = flags;
        }

    }

    /**
     * Grid of top-level entries shown in the popup, each cell with a name and an icon loaded from
     * the entry's Ico address.
     */
    class MajorGridAdapter extends BaseAdapter {

        private Context context;
        private List<STExamsBean.Data.Children> items;

        public MajorGridAdapter(Context context, List<STExamsBean.Data.Children> items) {
            this.context = context;
            this.items = items;

        }

        @Override
        public int getCount() {
            int count = 0;
           if(items.size()>0&&items!=null){

               count = items.size();

           }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            GridItemHolder gridItemHolder;

            if (convertView == null) {

                gridItemHolder = new GridItemHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_majorleilie_select, null);
                gridItemHolder.icon = (ImageView) convertView
                        .findViewById(R.id.item_leilieiv);
                gridItemHolder.label = (TextView) convertView
                        .findViewById(R.id.item_leiliename);
                convertView.setTag(gridItemHolder);

            } else {

                gridItemHolder = (GridItemHolder) convertView.getTag();

            }
            gridItemHolder.label.setText(items.get(position).Name);
            LogUtils.log("图片：："+items.get(position).Ico);
            // ImageLoader loads the icon into the cell's ImageView; the cell's text is set before
            // the load call.
            ImageLoader.getInstance().displayImage(items.get(position).Ico,gridItemHolder.icon);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing popupWindow after dismissing makes the next arrow tap show a fresh
                    // popup instead of closing one.
                    popupWindow.dismiss();
                    popupWindow = null;
                    tabAdapter.setSelectedPosition(position);
                    tabAdapter.notifyDataSetChanged();

                    // A grid cell index equals an index in dataChildren, since this adapter is
                    // built on that list; the list scroll then uses this ID.
                    selectedId = dataChildren.get(position).ID;
                    // Leaving search mode lets the scroll listener read the full lists again once
                    // the list moves.
                    searchMode = 0; // set search mode to other mode

                    scheduleListScroll();
                }
            });
            return convertView;
        }

        class GridItemHolder {

            public TextView label;
            public ImageView icon;
        }
    }


    /**
     * Builds a new popup each time it opens, filled with the grid of top-level entries and a close
     * button that dismisses it.
     */
    protected void showMajorPopup(View parent) {

        final ScreenSize screenSize = new ScreenSize(this);

        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_major_gridview, null);
        majorGalleryGrid = (GridView) view
                .findViewById(R.id.liebie_lv_major);
        textView_gridview_close = (TextView) view
                .findViewById(R.id.tvleibie_title_right);

        try{
            gridAdapter = new MajorGridAdapter(ActivityMajorSelect.this,
                    dataChildren);
            majorGalleryGrid.setAdapter(gridAdapter);
        }catch (Exception ex){

        }

        // The popup spans the screen width and the screen height minus the status bar, and passing
        // true makes it focusable.
        popupWindow = new PopupWindow(view, screenSize.getWidth(), screenSize.getHeight()-getStatusBarHeight(),true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // With clipping off the window is not fitted to the screen bounds, so it stays exactly at
        // the status-bar offset given below.
        popupWindow.setClippingEnabled(false);
        // Placed at x = 0 and y = status bar height, so it sits just below the status bar.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, getStatusBarHeight());
        textView_gridview_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }
    /**
     * Reads the platform dimension "status_bar_height" in pixels; if the resource is not found the
     * result is 0 and the popup fills the full height from the top.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Closes the popup when one is open, otherwise opens a new one; popupWindow is null exactly
     * when no popup has been opened or the last one was closed through this code.
     */
    private void toggleMajorPopup(View anchor) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        showMajorPopup(anchor);
    }

}
