/*
 * Shows the user's recorded-lesson courses in a list. initData attaches a MyCoursePresenter with
 * this activity as its view and asks it to load the courses. The presenter answers through
 * showSubjectLubo, which either shows the empty-state panel or hands the returned list to the
 * inner CourseLuboAdapter. The adapter draws each row with a cover, title, progress bar and
 * coloured tag chips, and tapping a row opens RecordPlayActivity for that course's ProductsId.
 * Until the first successful, non-empty response the adapter's data is null, so getCount reports
 * zero.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.SubjectLuboBean;
import app.miteren.cn.page_module.myself.presenter.MyCoursePresenter;
import app.miteren.cn.page_module.myself.view.SubjectLuboHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/*
 * 我的课程  加录播课
 */

public class MyCourseAddLuboActivity extends BaseActivity implements SubjectLuboHolder.SubjectLuboView {
    @BindView(R.id.courselubo_lv)
    ListView                courseluboLv;
    @BindView(R.id.courselubo_show)
    RelativeLayout          courseluboShow;
    private   TitleBar      titleHelper;
    private   MyCoursePresenter  presenter;
    private   CourseLuboAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_courseaddlubo;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void initData() {
        // Binding has to come first, because every step below reads the bound courseluboLv.
        ButterKnife.bind(this);
        presenter = new MyCoursePresenter();
        // The view must be attached before loadMyCourse, so the presenter's callbacks such as
        // showSubjectLubo can reach this activity.
        presenter.attachView(this);
        titleHelper = new TitleBar(this);
        adapter = new CourseLuboAdapter();
        titleHelper.setTitle("我的课程");
        titleHelper.showBackButton();
        courseluboLv.setAdapter(adapter);
        courseluboLv.setDividerHeight(0);
        courseluboLv.setVerticalScrollBarEnabled(false);
        // The request is made last, once the adapter is on the list, so the response has somewhere
        // to render.
        presenter.loadMyCourse();
    }

    @OnClick(2131296933)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showLoading() {
        if (loadingDialog!=null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.show(""+s);
    }

    @Override
    public void showSubjectLubo(SubjectLuboBean subjectLuboBean) {
        // ResultCode 0 is the only success case. Any other code shows the empty panel and toasts
        // the server Message.
        if (subjectLuboBean.ResultCode==0) {
            // A successful response with no items is treated like a failure for display: the panel
            // shows and the list hides.
            if (subjectLuboBean.Data.size()<=0) {
                courseluboShow.setVisibility(View.VISIBLE);
                courseluboLv.setVisibility(View.GONE);
            }else {
                courseluboShow.setVisibility(View.GONE);
                courseluboLv.setVisibility(View.VISIBLE);
                // The adapter keeps the response's own list reference rather than a copy.
                adapter.setData(subjectLuboBean.Data);
                adapter.notifyDataSetChanged();
            }
        }else {
            courseluboShow.setVisibility(View.VISIBLE);
            courseluboLv.setVisibility(View.GONE);
            ToastUtil.show(subjectLuboBean.Message);
        }
    }

    @Override
    public void showErrorCode(int errorCode) {

    }
    class CourseLuboAdapter extends BaseAdapter{
        private List<SubjectLuboBean.SubjectLuboData> data;
        /**
         * The tags field is shared across getView calls and holds the tags of whichever row was
         * bound most recently.
         */
        private List<SubjectLuboBean.SubjectLuboData.Tags> tags;

        @Override
        public int getCount() {
            // While data is still null, size() throws, the exception is caught, and the count
            // falls through to 0.
            try {
                if (data.size()>0) {
                    return data.size();
                }
            } catch (Exception e) {
            }
            return 0;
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
            ViewHolder viewHolder;
            // A new holder is built only when a row is inflated. Recycled rows reuse the holder
            // stored in their tag.
            if (convertView==null) {
                viewHolder = new  ViewHolder();
                convertView = LayoutInflater.from(MyCourseAddLuboActivity.this).inflate(R.layout.item_courseaddlubo,null);
                viewHolder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.courselubo_tags);
                viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.cours_iv);
                viewHolder.uploaderText = (TextView) convertView.findViewById(R.id.courseupter_tv);
                viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.coursebofang_iv);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.courselubo_title);
                viewHolder.progressText = (TextView) convertView.findViewById(R.id.courselubo_tv);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.courselubo_zhuce);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // Recycled rows still carry the previous row's chips, so clearing them first stops
                // chips from piling up on every scroll.
                viewHolder.tagsLayout.removeAllViews();
                AppUtils.loadImageWithPlaceholder(viewHolder.coverImage,data.get(position).Img,R.mipmap.u_default);
                viewHolder.titleText.setText(data.get(position).Title);
                viewHolder.uploaderText.setText(data.get(position).ClassHoursCount);
                // Progress is treated as a percentage because the bar's max is 100; for example, a
                // Progress of 45 shows "已完成45%" and fills 45 of 100 units.
                viewHolder.progressText.setText("已完成"+data.get(position).Progress+"%");
                viewHolder.progressBar.setMax(100);
                viewHolder.progressBar.setProgress(data.get(position).Progress);
                tags = data.get(position).Tags;
                for (int i = 0; i <tags.size() ; i++) {
                    View view = AppUtils.inflateWithTheme(R.layout.item_tags_curriculun);
                    TextView taocanText = (TextView) view.findViewById(R.id.taocan_tv);
                    taocanText.setText(tags.get(i).Title);
                    // mutate() gives this chip its own drawable state, so changing the stroke
                    // colour does not spread to other chips inflated from the same background
                    // resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) taocanText.getBackground().mutate();
                    // Color.parseColor throws on a string it cannot parse. The catch below then
                    // ends binding for this row, so the remaining chips are not added.
                    gradientDrawable.setStroke(AppUtils.dpToPx(0.5), Color.parseColor(""+tags.get(i).Color));
                    taocanText.setTextColor(Color.parseColor(""+tags.get(i).Color));
                    viewHolder.tagsLayout.addView(view);
                }
            } catch (Exception e) {

            }

            // The listener is replaced on every bind so that it captures the current position; a
            // recycled row would otherwise open the course it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                    intent.putExtra("ProductsId",data.get(position).ProductsId);
                    // The IsFromUserCenter flag is set to 1 for every launch made from this list.
                    intent.putExtra("IsFromUserCenter",1);
                    startActivity(intent);
                }
            });
            return convertView;
        }
        public void setData(List<SubjectLuboBean.SubjectLuboData> data){
            this.data = data;
        }

        public class ViewHolder{
            public ImageView      coverImage;
            public TextView       titleText;
            public TextView       uploaderText;
            public LinearLayout   tagsLayout;
            public TextView       progressText;
            public ProgressBar    progressBar;
            public ImageView      playIcon;

        }
    }
}
