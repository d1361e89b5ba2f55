/*
 * Screen that shows a list through ZiXunAddEventAdapter under a title bar whose title comes from
 * the intent and which has a delete icon on the right. initData binds the views, sets up the title
 * bar and configures the RecyclerView with a vertical layout and spacing. No network load is done,
 * and only the back button has an action.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.miteren.cn.adapter.ZiXunAddEventAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpaceItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class ZiXunAddEventActivity extends BaseActivity {


    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.imageView_title_right)
    ImageView imageViewTitleRight;
    @BindView(R.id.rczixun_main)
    RecyclerView rczixunMain;

    ZiXunAddEventAdapter adapter;

    private String titleName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zixun_add_event;
    }

    @Override
    protected void initViews() {


    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Null when the "titleName" extra is absent.
        titleName = getIntent().getStringExtra("titleName");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(titleName);
        titleBar.showBackButton();
        // Sets the right-hand delete icon on the title bar.
        titleBar.showRightImage().setImageResource(R.mipmap.delete);

        adapter = new ZiXunAddEventAdapter(this);
        rczixunMain.setLayoutManager(new LinearLayoutManager(this));
        // Spacing is given in dp and converted to pixels, so it scales with screen density.
        rczixunMain.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(4.0), AppUtils.dpToPx(4.0), AppUtils.dpToPx(4.0), AppUtils.dpToPx(1.0)));
        rczixunMain.setAdapter(adapter);

    }

    @Override
    protected void initNetData() {

    }

    /**
     * Both ids are bound here, but only title-back has a case; a tap on the right icon matches no
     * case and does nothing.
     */
    @OnClick({R.id.imageview_title_back, R.id.imageView_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }
}
