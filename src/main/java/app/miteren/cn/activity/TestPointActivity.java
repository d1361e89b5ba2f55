/*
 * Hosts the test-point list fragment and sets up the title bar from intent extras. onCreate binds
 * views through ButterKnife, adds the fragment on a fresh start, then picks the title from
 * radioType, mode and TagID. The title-bar clicks either finish the screen or open a share menu.
 */
package app.miteren.cn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.fragment.TestPointFrament;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class TestPointActivity extends FragmentActivity {
    @BindView(R.id.imageView_title_right)
    ImageView imageViewTitleRight;
    @BindView(R.id.textview_title_right)
    TextView textviewTitleRight;
    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.textview_title_bar)
    TextView textviewTitleBar;
    @BindView(R.id.test_point_fragment)
    FrameLayout testPointFragment;
    @BindView(R.id.test_point_title)
    View test_point_title;
    private String mode;
    public String tagId;
    /**
     * Stays 1 when the extra is absent; 1 shows the practice title bar, and any other value
     * switches to 标记章节 with a 完成 label.
     */
    private int radioType = 1;
    public int fragmentKind = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_point);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.test_point_fragment, TestPointFrament.newInstance(2));
        beginTransaction.commit();
        }
        if (getIntent() != null) {
            mode = getIntent().getStringExtra("mode");
            tagId = getIntent().getStringExtra("TagID");
            radioType = getIntent().getIntExtra("radioType", radioType);
        }
        imageViewTitleRight.setVisibility(View.VISIBLE);
        imageviewTitleBack.setVisibility(View.VISIBLE);
        if(radioType==1){
            test_point_title.setVisibility(View.VISIBLE);
            textviewTitleRight.setVisibility(View.INVISIBLE);
            LogUtils.log("mode:" + mode);
            // Without mode the title is 考点练习; with any mode it is 高频题库.
            if (null == mode) {
                textviewTitleBar.setText("考点练习");
            } else {
                textviewTitleBar.setText("高频题库");
            }
            //有TagID时以mode作为标题
            if (!TextUtils.isEmpty(tagId)) {
                textviewTitleBar.setText(mode);
            }
        }else{
            // Chapter-marking layout: the extra title row and the more icon are hidden, and the
            // right side shows a white 完成 label.
            test_point_title.setVisibility(View.GONE);
            textviewTitleBar.setText("标记章节");
            imageViewTitleRight.setVisibility(View.GONE);
            textviewTitleRight.setTextColor(AppUtils.getColor2(com.lecloud.skin.R.color.white));
            textviewTitleRight.setText("完成");
        }
        imageViewTitleRight.setImageResource(R.mipmap.title_more);
    }

    @OnClick({R.id.imageView_title_right, R.id.imageview_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_title_right:
                String Sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
                ShareDialog dialog = null;
                // TagID picks the page constant given to the share dialog: userPage when present,
                // cartPage when absent.
                if (!TextUtils.isEmpty(tagId)) {
                    dialog = new ShareDialog(this, AppConstants.userPage);

                } else {
                    dialog = new ShareDialog(this, AppConstants.cartPage);
                }

                // The shared link is the base URL with the sign key as its sign query parameter,
                // built on each click.
                if (mode == null) {
                    dialog.show(imageViewTitleRight, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                } else {
                    dialog.show(imageViewTitleRight, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                }
                break;
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

}
