/*
 * Shows the exam targets that StartupConfigPresenter loads and lets the user pick one. The
 * presenter is created and attached in initData, and initNetData then asks it to load. The reply
 * arrives in showExams, which builds MajorAdapter over the returned list, while showLoading and
 * hideLoading drive the inherited loading dialog. Each row shows itself as checked when its ID
 * equals the LearningObjectivesID preference. Tapping a row stores its ID there and opens
 * ActivityMajorSelect with that row's Children; if that screen returns result code 100, this one
 * closes too.
 */
package app.miteren.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.STExamsBean;
import app.miteren.cn.page_module.myself.presenter.StartupConfigPresenter;
import app.miteren.cn.page_module.myself.view.ExamsHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习目标
 */
public class StudyTargetActivity extends BaseActivity implements ExamsHolder.ExamsView {
    @BindView(R.id.lv_tudy_target)
    ListView lvTudyTarget;
    @BindView(R.id.tv_tudy_target)
    TextView tvTudyTarget;
    private TitleBar titleBarView;
    private MajorAdapter majorAdapter;
    /**
     * Overwritten with the stored LearningObjectivesID each time a row is drawn.
     */
    private String learningObjectiveId;
    /**
     * Children of the last tapped row, passed on to ActivityMajorSelect.
     */
    private List<STExamsBean.Data.Children> selectedChildren;
    /**
     * The same list the adapter was built with in showExams, and empty before then.
     */
    private List<STExamsBean.Data> dataList;
    private StartupConfigPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tudy_target;
    }


    @Override
    public void initData() {
        ButterKnife.bind(this);
        selectedChildren = new ArrayList<>();
        dataList = new ArrayList<>();
        // The presenter is only created here, so initNetData's loadExams call depends on this
        // having run first.
        presenter = new StartupConfigPresenter();
        presenter.attachView(this);
        titleBarView = new TitleBar(this);
        titleBarView.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarView.setTitle("学习目标");
    }

    @Override
    protected void initNetData() {
        presenter.loadExams();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when opening ActivityMajorSelect. Result code 100 from
        // it closes this screen as well, and any other result leaves it open.
        if (requestCode == 100 && resultCode == 100) {
            LogUtils.log("要关闭了");
            this.finish();
        }
    }

    @Override
    public void showExams(STExamsBean stExamsBean) {
        // A nonzero ResultCode shows the network hint and leaves the list as it was; on success a
        // new adapter replaces any earlier one.
        if (stExamsBean.ResultCode == 0) {
            dataList = stExamsBean.Data;
            majorAdapter = new MajorAdapter(this, stExamsBean.Data);
            lvTudyTarget.setAdapter(majorAdapter);
        } else {
            toast.showMessage("请检查网络");
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Rows for each exam target; whether a row is checked comes from the stored preference, not
     * from adapter state.
     */
    public class MajorAdapter extends BaseAdapter {

        private Context context;
        private List<STExamsBean.Data> items;
        private int selectedPosition = -1;

        public MajorAdapter(Context context, List<STExamsBean.Data> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MajorViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new MajorViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_study_target, null);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_item_study);
                viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_major_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MajorViewHolder) convertView.getTag();
            }
            // The icon is tinted on every bind but shown only when this row's ID matches the
            // stored LearningObjectivesID, so an empty preference leaves every row unchecked.
            viewHolder.checkIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select), R.attr.colorTheme));
            learningObjectiveId = (String) SpUtils.get(StudyTargetActivity.this, "LearningObjectivesID", "");
            if (!TextUtils.isEmpty(learningObjectiveId) && learningObjectiveId.equals(items.get(position).ID)) {
                viewHolder.nameView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
                viewHolder.checkIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select), R.attr.colorTheme));
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameView.setTextColor(AppUtils.getColor2(R.color.txt_default6));
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
            try {
                // A failure while reading the row's name is swallowed, leaving whatever text the
                // recycled view had.
                viewHolder.nameView.setText(items.get(position).Name);
            } catch (Exception e) {
            }
            final MajorViewHolder holder = viewHolder;
            // The tap first updates the tapped row directly. setData then reassigns the same
            // dataList, and notifyDataSetChanged rebinds every row, which re-reads the stored ID
            // so the check moves from the old row to the new one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedChildren = items.get(position).Children;
                    SpUtils.put(context, "LearningObjectivesID", items.get(position).ID);
                    holder.nameView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
                    holder.checkIcon.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select), R.attr.colorTheme));
                    holder.checkIcon.setVisibility(View.VISIBLE);  // 设置为选中状态
                    majorAdapter.setData(StudyTargetActivity.this, dataList);
                    notifyDataSetChanged();

                    Intent intent = new Intent(StudyTargetActivity.this, ActivityMajorSelect.class);
                    Bundle bundle = new Bundle();
                    // The cast needs the runtime Children list to implement Serializable; request
                    // code 100 is the one onActivityResult checks.
                    bundle.putSerializable("dataChildren", (Serializable) selectedChildren);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });

            return convertView;
        }

        /**
         * Holds a row's name and check icon in the view's tag so recycled rows skip findViewById.
         */
        class MajorViewHolder {
            private TextView nameView;
            private ImageView checkIcon;
        }

        /**
         * Replaces the context and list without notifying; the caller runs notifyDataSetChanged
         * afterwards.
         */
        public void setData(Context context, List<STExamsBean.Data> list) {
            this.context = context;
            this.items = list;
        }

    }

}
