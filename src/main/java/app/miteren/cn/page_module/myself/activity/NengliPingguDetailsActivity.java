/*
 * Shows the detail for one subject picked on the subject list screen. The subject's ID and name
 * come from the intent extras, and ChapterCountPresenter is asked for ability figures and a
 * recommended course for that ID, and for chapter counts for AppUtils.getSubjectId(). Each reply
 * arrives through its own ChapterRecommendView callback, which fills its own part of the layout.
 * Chapter data is flattened into CourseChapterItem entries and passed to TreeBuilder, and the
 * nodes it returns become the rows of NodeTreeAdapter. The adapter expands and collapses the tree
 * in place by inserting children into, and removing them from, the shared nodes list. The first
 * recommended course's type and product id are kept for the recommendation card's click.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.page_module.myself.presenter.ChapterCountPresenter;
import app.miteren.cn.page_module.myself.view.AbilityHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.view.ScrollViewAndList;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 能力评估详情
 */
public class NengliPingguDetailsActivity extends Activity implements OnClickListener,AbilityHolder.ChapterRecommendView {

	private TitleBar titleBar; //标题
	private TextView estimateText; //预测分
	private String subjectName ="";//科目名称
	private String subjectId = "";//科目ID

	private TextView rankText;//排名
	private TextView avgScoreText;//平均得分
	private TextView rightRankText;//对题量排名
	private TextView avgRightText;//平均对题量

	private RelativeLayout resultLayout; //显示生成结果的前提布局

	private ImageView recommendImage;//推荐课程图片
	private TextView levelText;//水平判定
	private TextView rateText;//正确率
	private TextView rightCountText;//对题量
	private TextView totalCountText;//做题量
	private TextView recommendNameText;//推荐课程预测分名称
	private TextView recommendTitleText;//推荐课程名称
	private TextView recommendDescText;//推荐课程描述
	private TextView tipsText;//课程提示
    private TextView testPointTitle;//考点数量

	private LinearLayout recommendLayout;//课程推荐布局
	/**
	 * TypeAction of the first recommended course; it stays 0 until showRecommendCourse succeeds,
	 * and onClick acts only on 1 or 2.
	 */
	private int courseType;
	/**
	 * Product id of that same first course, passed on when the recommendation card is tapped.
	 */
	private String productId;
	private LoadingDialog loadingDialog;
	private CustomToast toast;
	ChapterCountPresenter presenter;
	private ScrollViewAndList listView;

	public NodeTreeAdapter adapter;
	private final int maxLevel = 3;
	//集合只实例化一次，刷新数据时清空即可
	private LinkedList<TreeNode> nodes = new LinkedList<>();
	/**
	 * Working list filled by flattenChapters and handed to TreeBuilder; it is cleared together
	 * with nodes on each successful reply, so entries from an earlier reply don't remain.
	 */
	private List<TreeNode> flatNodes = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_ability_assessmen_details);
		// Registered here and removed in onDestroy; the two calls must stay paired.
		SysApplication.getInstance().addActivity(this);
		toast=new CustomToast(this);
		loadingDialog = new LoadingDialog(this);
		initView();
		presenter = new ChapterCountPresenter(this);
		// The ability and course requests use the subjectId extra, while the chapter request below
		// uses AppUtils.getSubjectId().
		presenter.loadAbility(subjectId);
		presenter.loadRecommendCourse(subjectId);
		presenter.loadChapterCount(AppUtils.getSubjectId());
	}

    public void initView(){
		if(getIntent()!=null){
			Bundle bundle = getIntent().getExtras();
			// These keys match the ones NengliPingguActivity writes when a subject row is tapped.
			subjectName = bundle.getString("Name");
			subjectId = bundle.getString("ID");
		}
		titleBar = new TitleBar(this);
		titleBar.setTitle(subjectName);
		titleBar.showBackButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        estimateText = findViewById(R.id.yucefen);
		resultLayout = findViewById(R.id.ability_rll);
		levelText = findViewById(R.id.tv_detaild_bjg);
		rateText = findViewById(R.id.ability_details_zhengque);
		rightCountText = findViewById(R.id.ability_details_tuiti);
		totalCountText = findViewById(R.id.ability_details_zongshu);
		rankText = findViewById(R.id.tv_detailming_num);
		avgScoreText = findViewById(R.id.tv_detailpjdtnum);
		rightRankText = findViewById(R.id.tv_detaildtlnum);
		avgRightText = findViewById(R.id.tv_detailpjdtlnum);
		tipsText = findViewById(R.id.tv_detaild_bjgms);
		recommendNameText = findViewById(R.id.ability_details_tuijianname);
		recommendTitleText = findViewById(R.id.ability_details_tuijian1);
		recommendDescText = findViewById(R.id.ability_details_tuijian2);
		recommendImage = findViewById(R.id.ability_details_tuijianim);
		recommendLayout = findViewById(R.id.ability_details_tuijianll);
		recommendLayout.setOnClickListener(this);
        testPointTitle = findViewById(R.id.tv_detaildkaodian);
        listView = findViewById(R.id.nengli_list);
		// The adapter receives the same nodes list that showChapterCount later clears and refills,
		// so it starts empty and shows new data after notifyDataSetChanged.
		adapter = new NodeTreeAdapter(this,listView,  nodes);
		listView.setAdapter(adapter);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().removeActivity(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ability_details_tuijianll:
					// Before any course has loaded, courseType is 0, so a tap does nothing.
					if (courseType == 2) {
						AppUtils.jumpByType(AppUtils.getAppContext(), null, "5", "1", null, productId,null,true);
					} else if(courseType == 1){
						Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
						intent.putExtra("ProductsId", productId);
						startActivity(intent);
					}
				break;
		}
	}


	/**
	 * Adapter over a flat list of visible tree rows; each node's isSelected flag serves as its
	 * expanded state, and expanding or collapsing edits the list directly after the tapped node.
	 */
	public class NodeTreeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		Activity activity;
		private LinkedList<TreeNode> nodes;
		private ListView listView;
		private int padding;
		private int clickState = 0;

		/**
		 * 设置显示的数据的方法
		 */
		public NodeTreeAdapter(Activity activity, ListView listView,
							   LinkedList<TreeNode> nodes) {
			this.inflater = LayoutInflater.from(activity);
			this.activity = activity;
			this.nodes = nodes;
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// The clicked position is used directly as an index into nodes, because nodes
					// holds exactly the visible rows in order.
					toggleNode(i);
					LogUtils.log("NodeTreeAdapter的position::"+i);
					clickState = 1;
				}
			});
			// Converts 10dp to pixels with rounding: at density 2.0 this gives (int)(20 + 0.5) =
			// 20, and at density 1.5 it gives (int)15.5 = 15.
			padding = (int) (10 * activity.getResources().getDisplayMetrics().density + 0.5f);

		}

		/**
		 * Nodes with no children are ignored, so leaf rows don't react to taps.
		 */
		private void toggleNode(int position) {
			TreeNode node = nodes.get(position);
			if (node != null)
				if(!node.hasNoChildren()) {
					boolean expand = node.isSelected();
					if (expand) {
						List<TreeNode> treeNodes = node.getChildren();
						for (int i = 0, len = treeNodes.size(); i < len; i++) {
							TreeNode tempNode = treeNodes.get(i);
							// Every visible descendant sits right after the tapped node, so
							// removals always use position + 1 and the list shifts down after each
							// one. Example: [R, A, A1, A2, B] with A expanded; toggling R
							// collapses A (removes A1, then A2), removes A, then removes B,
							// leaving [R].
							if (tempNode.isSelected()) {
								collapseNode(tempNode, position + 1);
							}
							nodes.remove(position + 1);
						}
					} else {
						// Only the direct children are inserted; collapseNode cleared their
						// expanded flags when they were hidden, so they reappear collapsed.
						nodes.addAll(position + 1, node.getChildren());
					}
					node.setSelected(!expand);
					notifyDataSetChanged();
				}
		}

		/**
		 * Recursively hides a node's visible descendants, which start at position + 1, and clears
		 * the expanded flag on every node it passes.
		 */
		private void collapseNode(TreeNode node, int position) {
			node.setSelected(false);
			List<TreeNode> children = node.getChildren();
			for (int i = 0, len = children.size(); i < len; i++) {
				TreeNode tempNode = children.get(i);
				if (tempNode.isSelected()) {
					collapseNode(tempNode, position + 1);
				}
				nodes.remove(position + 1);
			}
		}

		@Override
		public int getCount() {
			if(nodes!=null&&nodes.size()>0) {
                // The chapter section title is shown or hidden here according to whether there are
                // any rows.
                testPointTitle.setVisibility(View.VISIBLE);
                return nodes.size();
            }else {
                testPointTitle.setVisibility(View.GONE);
                return 0;
            }
		}

		@Override
		public Object getItem(int i) {
			return nodes.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public class NodeViewHolder {
			public ImageView icon;
			public TextView titleText;
			public TextView countText;
			public ProgressBar progressBar;
			public View line,defaultLine,upLine,gapLine;
			public RelativeLayout rowLayout;
			public ImageView chapterTestIcon;
			public View blankView;
			public NodeViewHolder(View view) {
				this.icon =  view.findViewById(R.id.testpoint_iv);
				this.titleText =  view.findViewById(R.id.kaodian_sign);
				this.countText =  view.findViewById(R.id.testpoint_count);
				this.progressBar = view.findViewById(R.id.testpoint_pb);
				this.line =  view.findViewById(R.id.testpoint_group_line);
				this.defaultLine =  view.findViewById(R.id.testpoint_group_line_default);
				this.chapterTestIcon =  view.findViewById(R.id.chapter_test);
				chapterTestIcon.setVisibility(View.GONE);
				this.gapLine =  view.findViewById(R.id.testpoint_group_line_gaop);
				gapLine.setVisibility(View.GONE);
				this.rowLayout =  view.findViewById(R.id.testpoint_rll);
				this.upLine =  view.findViewById(R.id.testpoint_group_upline);
				this.blankView = view.findViewById(R.id.testpoint_view_blank);
			}
		}
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			NodeViewHolder viewHolder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.item_testpoint_group, null);
				viewHolder = new NodeViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (NodeViewHolder) view.getTag();
			}
			TreeNode node = nodes.get(i);
			viewHolder.titleText.setText(node.getName());
			// The default connector line is reset on every bind to 1dp wide and 40dp tall, with a
			// 20dp left margin.
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(40.0));
			lineParams.setMargins(AppUtils.dpToPx(20.0), 0, 0, 0);
			viewHolder.defaultLine.setLayoutParams(lineParams);
			// An image resource of -1 means the node has none of its own, so the default tinted
			// icon is used.
			if (node.getImageRes()==-1) {
				viewHolder.icon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center), R.attr.colorPagerText));
			}else {
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(node.getImageRes()), R.attr.colorPagerText));
			}
			// The line shows for a locked node and also for an expanded one, because the
			// isSelected check below can only turn it on.
			if (node.isLocked()) {
				viewHolder.line.setVisibility(View.VISIBLE);
			} else {
				viewHolder.line.setVisibility(View.GONE);
			}
			// Both branches give the up line the same 1dp by 4dp size; a node that isn't enabled
			// gets INVISIBLE, which keeps the line's space in the layout.
			if(node.isEnabled()){
				LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(4.0));
				lineParams1.setMargins(AppUtils.dpToPx(20.0), 0, 0, 0);
				viewHolder.upLine.setLayoutParams(lineParams1);
				viewHolder.upLine.setVisibility(View.VISIBLE);
			}else {
				LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(4.0));
				lineParams1.setMargins(AppUtils.dpToPx(20.0), 0, 0, 0);
				viewHolder.upLine.setLayoutParams(lineParams1);
				viewHolder.upLine.setVisibility(View.INVISIBLE);
			}
			if(node.isSelected()){
				viewHolder.line.setVisibility(View.VISIBLE);
			}
			// The blank spacer appears only above the first row.
			if(i==0){
				viewHolder.blankView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.blankView.setVisibility(View.GONE);
			}
			try {
				// The footer is expected as "done/total": "3/10" sets max 10 and progress 3 and
				// shows "3/10". Text without a "/" or with non-numbers throws, the exception is
				// caught, and the bar and text stay as they were.
				String str = node.getFooterView()+"";
				String[] strings = str.split("/");
				// The max is set before the progress because ProgressBar limits the progress to
				// the current max.
				viewHolder.progressBar.setMax(Integer.parseInt((strings[1])));
				viewHolder.progressBar.setProgress(Integer.parseInt((strings[0])));
				viewHolder.countText.setText(node.getFooterView()+"");
				}catch (Exception e){

			}
			GetChapterCountNew.GetChapterCountChildren chapterData =  (GetChapterCountNew.GetChapterCountChildren) node.getPayload();
			return view;
		}

		/**
		 * Does the same setup as the constructor: it rebinds the activity, the row list and the
		 * item click listener to the arguments given.
		 */
		public void bindData(Activity activity, ListView listView,
							 LinkedList<TreeNode> nodes) {
			this.inflater = LayoutInflater.from(activity);
			this.activity = activity;
			this.nodes = nodes;
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					LogUtils.log("setData的position::"+i);
					toggleNode(i);
					clickState = 1;
				}
			});
			padding = (int) (10 * activity.getResources().getDisplayMetrics().density + 0.5f);

		}
	}
    /**
     * Starts as an empty placeholder and is replaced by each successful chapter reply.
     */
    private GetChapterCountNew chapterData = new GetChapterCountNew(new ArrayList<>());
	@Override
	public void showLoading() {
		loadingDialog.showLoading(R.string.msg_load_ing);
	}

	@Override
	public void hideLoading() {
		AppUtils.dismissDialog(loadingDialog);
	}

	@Override
	public void showToast(String msg) {
		toast.showMessage(msg);
	}

	@Override
	public void showAbilityData(AbilityGetDataBean abilityData) {
		try {
			if (abilityData!=null) {
				// A null reply changes nothing; a non-zero ResultCode or an exception while
				// binding makes resultLayout visible instead.
				if (abilityData.ResultCode == 0){
					levelText.setText(abilityData.Data.Level);
					rightCountText.setText(abilityData.Data.RightCount + "");
					totalCountText.setText(abilityData.Data.TestCount + "");
					rankText.setText(abilityData.Data.Rank + "");
					avgScoreText.setText(abilityData.Data.Avg + "");
					rightRankText.setText(abilityData.Data.RightRank + "");
					avgRightText.setText(abilityData.Data.AvgRight + "");
					rateText.setText(abilityData.Data.RightRate + "%");
					estimateText.setText(abilityData.Data.EstimateScore + "");
				} else {
					resultLayout.setVisibility(View.VISIBLE);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			LogUtils.log("出错了");
			resultLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void showRecommendCourse(GetRecommendCourseBean fremBean) {
		try {
			if (fremBean!=null){
				if (fremBean.ResultCode==0){
					if (fremBean.Data.CourseList !=null && fremBean.Data.CourseList.size()>0){
						// Only the first course in the list is used for the card.
						courseType = fremBean.Data.CourseList.get(0).TypeAction;
						productId  = fremBean.Data.CourseList.get(0).ProductsId;
						recommendNameText.setText(fremBean.Data.EstimateDescription);
						recommendTitleText.setText(fremBean.Data.CourseList.get(0).Title);
						recommendDescText.setText(fremBean.Data.CourseDescription);
						ImageLoader.getInstance().displayImage(fremBean.Data.CourseList.get(0).Img, recommendImage);
						tipsText.setText(fremBean.Data.CourseTips
								);
						recommendLayout.setVisibility(View.VISIBLE);
					}else {
						// An empty course list, a non-zero ResultCode, a null bean and an
						// exception all hide the recommendation card.
						recommendLayout.setVisibility(View.GONE);
					}
				}else {
					recommendLayout.setVisibility(View.GONE);
				}
			}else {
				recommendLayout.setVisibility(View.GONE);
			}

		}catch (Exception e){
			recommendLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 把嵌套的数据扁平化
	 */
	private void flattenChapters(List<GetChapterCountNew.GetChapterCountChildren> datas) {
		// Each top-level chapter uses the constructor form ending in false, false, and its
		// children are then walked with the flag set to true.
		for (int i = 0; i < datas.size(); i++) {
			CourseChapterItem item = new CourseChapterItem(datas.get(i).ID, datas.get(i).ParentID, datas.get(i).Name, datas.get(i).QuestionCount, datas.get(i).UnlockWay, "", false, false, datas.get(i));
			flatNodes.add(item);
			flattenChildren( datas.get(i).Children, true);
		}
	}
	/**
	 * The boolean passed down stays true only along a chain of last children: with children [S1,
	 * S2] and the flag true, S1 (not last) uses the eight-argument form and its subtree is walked
	 * with false; S2 (last) uses the nine-argument form and its subtree keeps true.
	 */
	private void flattenChildren(List<GetChapterCountNew.GetChapterCountChildren> datas, boolean enabled) {
		// Leaf entries may have null Children; that ends the recursion here.
		if (datas == null) return;
		for (int i = 0; i < datas.size(); i++) {
			if (i == datas.size() - 1  && enabled) {
				flatNodes.add(new CourseChapterItem(datas.get(i).ID, datas.get(i).ParentID, datas.get(i).Name, datas.get(i).QuestionCount, datas.get(i).UnlockWay, "", true, false, datas.get(i)));
				flattenChildren( datas.get(i).Children, true);
			} else if (i != datas.size() - 1) {
				//未到最后一位
				flatNodes.add(new CourseChapterItem(datas.get(i).ID, datas.get(i).ParentID, datas.get(i).Name, datas.get(i).QuestionCount, datas.get(i).UnlockWay, "", true, datas.get(i)));
				flattenChildren( datas.get(i).Children, false);
			} else if(i == datas.size() - 1  && !enabled){
				flatNodes.add(new CourseChapterItem(datas.get(i).ID, datas.get(i).ParentID, datas.get(i).Name, datas.get(i).QuestionCount, datas.get(i).UnlockWay, "", true, datas.get(i)));
				flattenChildren( datas.get(i).Children, false);
			}
		}
	}
	@Override
	public void showChapterCount(GetChapterCountNew chapterCount) {
		try {
			if (chapterCount!=null){
				if (chapterCount.ResultCode == 0) {
					// Both lists are cleared and reused rather than replaced, because the adapter
					// holds the nodes instance.
					nodes.clear();
					flatNodes.clear();
					this.chapterData = chapterCount;
					LogUtils.log("sectionCount...."+chapterCount);
					//数据扁平化子节点
					flattenChapters(chapterData.Data);
					// The nodes returned by TreeBuilder become the initial visible rows; deeper
					// levels come from each node's getChildren when a row is expanded.
					nodes.addAll(TreeBuilder.buildTreeRoots(flatNodes));
					adapter.bindData(this,listView,nodes);
					adapter.notifyDataSetChanged();
				} else {
					// A non-zero ResultCode only shows the server's message; the rows already
					// shown stay in place.
					toast.showMessage(chapterCount.Message + "");
				}
			}
		} catch (Exception e) {
				// An exception during flattening or tree building is reported as a network
				// problem, and the lists may remain partly filled.
				e.printStackTrace();
			toast.showMessage("请检查网络");
		}
	}
	@Override
	public void showErrorCode(int code) {

	}

}
