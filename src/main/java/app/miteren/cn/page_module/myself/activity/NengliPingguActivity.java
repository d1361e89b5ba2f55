/*
 * Shows a per-subject ability summary. On creation it asks UserStatisticsPresenter for the user's
 * statistics and for recommended courses, and the presenter calls back through the StatisticsView
 * methods to fill a list of subjects and a horizontal strip of course cards. The callbacks, the
 * list adapter and showCourses share two flags, statisticsFailed and courseFailed, and
 * refreshEmptyState swaps the score area for the no-data layout only when both are 1. Tapping a
 * subject row opens NengliPingguDetailsActivity with that subject's ID and name, and tapping a
 * course card opens the course according to its TypeAction.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.bean.GetUserStatisticsBean;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.myself.presenter.UserStatisticsPresenter;
import app.miteren.cn.page_module.myself.view.AbilityHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ScrollViewAndList;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 能力评估页面
 */
public class NengliPingguActivity extends Activity implements OnClickListener,AbilityHolder.StatisticsView {
	/**
	 * Created in onCreate with this activity as its view, so its results come back through
	 * showUserStatistics and showRecommendCourse.
	 */
	UserStatisticsPresenter abilityPresenter;
	private TitleBar titleBar;
	private ScrollViewAndList listView;
	private AbilityListAdapter adapter;
	private HorizontalScrollView horizontalScroll;
	private LinearLayout courseContainer;
	private TextView descText;
	private TextView goTestButton;
	private LinearLayout itemLayout;
	private ScrollView scoreScroll;
	private LinearLayout noDataLayout;
	private CustomToast toast;
	private LoadingDialog loadingDialog;
	/**
	 * Set to 1 when statistics are missing, empty or failed, and back to 0 on a successful reply;
	 * only refreshEmptyState reads it, together with courseFailed.
	 */
	int statisticsFailed = 0;
	/**
	 * Same role for recommended courses; a failed reply and an empty course list both set it to 1.
	 */
	int courseFailed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_ability_assessment);
		courseContainer = findViewById(R.id.ability_llhs);
		goTestButton = findViewById(R.id.ability_godati);
		goTestButton.setOnClickListener(this);
		scoreScroll = findViewById(R.id.ability_num);
		noDataLayout = findViewById(R.id.ability_nonum);
		descText = findViewById(R.id.ability_miaoshu);
		loadingDialog = new LoadingDialog(this);
		toast = new CustomToast(this);
		horizontalScroll = findViewById(R.id.ability_hs);
		listView=findViewById(R.id.ability_list);
		adapter = new AbilityListAdapter();
		listView.setAdapter(adapter);

		// Kept hidden until a successful course reply makes it visible, so no empty strip shows
		// while loading.
		horizontalScroll.setVisibility(View.GONE);
		abilityPresenter = new UserStatisticsPresenter(this);
			loadData();
	}


	/**
	 * Builds the title bar and routes its back button to onClick, then fires both requests; each
	 * reply updates only its own flag and then re-evaluates the empty state.
	 */
	public void loadData() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("能力评估");
		titleBar.showBackButton().setOnClickListener(this);
		abilityPresenter.loadUserStatistics();
		abilityPresenter.loadRecommendCourse();
	}

	private class AbilityListAdapter extends BaseAdapter {
		public List<GetUserStatisticsBean.Data> data;

		public void setData(List<GetUserStatisticsBean.Data> data) {
			this.data = data;
		}


		@Override
		public int getCount() {
			// Besides reporting the size, a null or empty list marks the statistics as failed and
			// refreshes the empty state, so the ListView's own calls here also drive the no-data
			// view.
			if (data != null && data.size() > 0)
				return data.size();
			statisticsFailed = 1;
			refreshEmptyState();
			return 0;
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the row's data; getView and the click handler read
			// data directly.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		private class AbilityViewHolder {
			private TextView nameText;
			private TextView wrongCountText;
			private TextView rateText;
			private TextView correctCountText;
			private TextView totalCountText;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			AbilityViewHolder holder;
			// The holder is stored as the view's tag on first inflation, so a recycled row skips
			// the findViewById lookups.
			if (view == null) {
				holder = new AbilityViewHolder();
				view = LayoutInflater.from(NengliPingguActivity.this).inflate(R.layout.item_ability_asslistview, null);
				holder.nameText = view.findViewById(R.id.ability_name);
				holder.wrongCountText = view.findViewById(R.id.ability_fehshu);
				holder.rateText = view.findViewById(R.id.ability_zhenqu);
				holder.correctCountText = view.findViewById(R.id.ability_duiti);
				holder.totalCountText = view.findViewById(R.id.ability_zongshu);
				view.setTag(holder);
			} else {
				holder = (AbilityViewHolder) view.getTag();
			}
			holder.nameText.setText(data.get(position).SubjectName + "");
			// The view held as wrongCountText displays EstimateScore.
			holder.wrongCountText.setText(data.get(position).EstimateScore + "");
			holder.rateText.setText(data.get(position).RightRate + "%");
			holder.correctCountText.setText(data.get(position).RightCount + "");
			holder.totalCountText.setText(data.get(position).TestCount + "");
			// A new listener is attached on every bind so the captured position matches the row
			// currently shown.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(NengliPingguActivity.this, NengliPingguDetailsActivity.class);
					Bundle bundle = new Bundle();
					// Both values are built by string concatenation, so a null field arrives as
					// the text "null"; NengliPingguDetailsActivity reads them back under the same
					// "ID" and "Name" keys.
					String ID = data.get(position).SubjectID + "";
					String Name = data.get(position).SubjectName + "";
					bundle.putString("ID", ID);
					bundle.putString("Name", Name);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			return view;
		}
	}


	private void showCourses(final List<GetRecommendCourseBean.Data.CourseList> courses) {
		try {
			// A null or empty list takes the else branch and counts as a course failure even when
			// the reply itself succeeded.
			if (courses != null && courses.size() > 0) {
				horizontalScroll.setVisibility(View.VISIBLE);
				for (int i = 0; i < courses.size(); i++) {
					View view = LayoutInflater.from(this).inflate(R.layout.item_ability_asshscroll, null);
					ImageView imageView = view.findViewById(R.id.iv_ability_list);
					TextView textView = view.findViewById(R.id.tv_ability_list);
					textView.setText(courses.get(i).Title + "");
					ImageLoader.getInstance().displayImage(courses.get(i).Img, imageView);
					itemLayout = view.findViewById(R.id.ll_ability_asshscroll);
					// Each card's id is set to its index so the click handler can find its course:
					// with three courses the second card gets id 1, and a tap reads
					// courses.get(1).
					itemLayout.setId(i);
					itemLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							int ID = view.getId();
							// TypeAction 2 goes through AppUtils.jumpByType with the product id, 1
							// opens RecordPlayActivity with it, and any other value does nothing.
							if (courses.get(ID).TypeAction == 2) {
								AppUtils.jumpByType(AppUtils.getAppContext(), null, "5", "1", null, courses.get(ID).ProductsId,null,true);
							} else if(courses.get(ID).TypeAction == 1){
								Intent intent = new Intent(AppUtils.getAppContext(),  RecordPlayActivity.class);
								intent.putExtra("ProductsId",courses.get(ID).ProductsId);
								startActivity(intent);
							}
						}
					});
					// Cards are appended to the container in list order.
					courseContainer.addView(view);
				}
			} else {
				courseFailed = 1;
				horizontalScroll.setVisibility(View.GONE);
				refreshEmptyState();
			}

		} catch (Exception e) {
		}
	}

	private void refreshEmptyState() {
		// The no-data layout appears only when both requests have failed; one success keeps the
		// score area visible.
		if (statisticsFailed == 1 && courseFailed == 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			scoreScroll.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			scoreScroll.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ability_godati://去做题跳转
					// With practice enabled this opens MainActivity with page 2; otherwise it goes
					// through AppUtils.jumpByType instead.
					if (AppUtils.isPracticeEnabled()) {
						Intent intent = new Intent(AppUtils.getAppContext(), MainActivity.class);
						intent.putExtra("page", 2);
						startActivity(intent);
					} else {
                        AppUtils.jumpByType(AppUtils.getAppContext(), null, "1", "0", null, null,null,true);
					}
				break;
			case R.id.imageview_title_back:
				finish();
				break;

		}
	}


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
	public void showUserStatistics(GetUserStatisticsBean userStatisticsBean) {
		try {
			if (userStatisticsBean != null) {
				if (userStatisticsBean.ResultCode == 0) {
					// The flag is cleared before the adapter refresh; if the list turns out empty,
					// the ListView's next getCount call sets it back to 1.
					statisticsFailed = 0;
					adapter.setData(userStatisticsBean.Data);
					adapter.notifyDataSetChanged();
					refreshEmptyState();
				} else {
					// A non-zero ResultCode shows the server's message and is treated as a
					// failure.
					toast.showMessage(userStatisticsBean.Message);
					statisticsFailed = 1;
					refreshEmptyState();
				}
			} else {
				toast.showMessage("请检查网络");
				statisticsFailed = 1;
				refreshEmptyState();
			}
		}catch (Exception e){
			toast.showMessage("请检查网络");
			statisticsFailed = 1;
			refreshEmptyState();
		}
	}

	@Override
	public void showRecommendCourse(GetRecommendCourseBean fremBean) {
			try {
				if (fremBean!=null) {
					if (fremBean.ResultCode == 0) {
						// courseFailed is cleared first, showCourses may set it back to 1 for an
						// empty list, and refreshEmptyState runs afterwards so it sees the final
						// value.
						courseFailed=0;
						descText.setText(fremBean.Data.CourseDescription + "");
						descText.setVisibility(View.VISIBLE);
						horizontalScroll.setVisibility(View.VISIBLE);
						showCourses(fremBean.Data.CourseList);
						refreshEmptyState();

					} else {
						descText.setVisibility(View.GONE);
						horizontalScroll.setVisibility(View.GONE);
						courseFailed = 1;
						refreshEmptyState();
					}
				}else {
					// A null bean hides only the card strip; descText keeps whatever it showed
					// before.
					horizontalScroll.setVisibility(View.GONE);
					courseFailed = 1;
					refreshEmptyState();
				}
			}catch (Exception e){
				horizontalScroll.setVisibility(View.GONE);
				courseFailed = 1;
				refreshEmptyState();
			}
	}



	@Override
	public void showErrorCode(int code) {

	}
}
