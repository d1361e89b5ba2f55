/*
 * Builds a notification screen of five rows, each inflated from the same row layout and filled
 * with a fixed icon and texts chosen by its index. Clicking rows 1 and 3 opens
 * ZiXunAddEventActivity with the row's title as "titleName", and rows 0 and 2 show a toast. Row 4
 * has no click action. ButterKnife binds the two view fields in initData, before they are used.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class TongZhiCategoryActivity extends BaseActivity {

    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.tongzhi_mainll)
    LinearLayout tongzhiMainll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tongzhi_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        // Must run first: tongzhiMainll is null until ButterKnife binds it.
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(TongZhiCategoryActivity.this);
        titleBar.setTitle("通知");
        titleBar.showBackButton();

        // Clears the container so a repeated initData call does not duplicate the rows.
        tongzhiMainll.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View itemView = AppUtils.inflateWithTheme(R.layout.activity_tongzhi_mainitem);
            ImageView tonzhi_img = itemView.findViewById(R.id.tongzhi_img);
            TextView tonzhi_time = itemView.findViewById(R.id.tongzhi_time);
            TextView tonzhi_title = itemView.findViewById(R.id.tongzhi_title);
            TextView tonzhi_num = itemView.findViewById(R.id.tongzhi_num);
            TextView tonzhi_miaoshu = itemView.findViewById(R.id.tongzhi_miaoshu);

            // Row 0 sets no time text, so it keeps the layout default; rows 3 and 4 hide the count
            // instead of filling it.
            switch (i) {
                case 0:
                    tonzhi_img.setImageResource(R.mipmap.xitong_message);
                    tonzhi_title.setText("系统消息");
                    tonzhi_num.setText("99+");
                    tonzhi_miaoshu.setText("我是消息的内容");
                    break;
                case 1:
                    tonzhi_img.setImageResource(R.mipmap.huodong_miteren);
                    tonzhi_title.setText("网校活动");
                    tonzhi_time.setText("昨天");
                    tonzhi_num.setText("30");
                    tonzhi_miaoshu.setText("我是消息的内容");
                    break;
                case 2:
                    tonzhi_img.setImageResource(R.mipmap.kecheng_info);
                    tonzhi_title.setText("课程消息");
                    tonzhi_time.setText("11:11");
                    tonzhi_num.setText("9");
                    tonzhi_miaoshu.setText("我是消息的内容");
                    break;
                case 3:
                    tonzhi_img.setImageResource(R.mipmap.zixun_new);
                    tonzhi_title.setText("最新资讯");
                    tonzhi_time.setText("12:12");
                    tonzhi_num.setVisibility(View.GONE);
                    tonzhi_miaoshu.setText("我是消息的内容");
                    break;
                case 4:
                    tonzhi_img.setImageResource(R.mipmap.tuisong_message);
                    tonzhi_title.setText("消息推送");
                    tonzhi_time.setText("13:13");
                    tonzhi_num.setVisibility(View.GONE);
                    tonzhi_miaoshu.setText("我是消息的内容");
                    break;

            }

            // A final copy of the loop index, because the anonymous listener cannot capture the
            // changing loop variable.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 4 matches no case, so that row does nothing when clicked.
                    switch (index) {
                        case 0:
                            toast.show("选择的是系统");
                            break;
                        case 1:
                            Intent intent = new Intent(TongZhiCategoryActivity.this, ZiXunAddEventActivity.class);
                            intent.putExtra("titleName", "网校活动");
                            startActivity(intent);
                            break;
                        case 2:
                            toast.show("选择的是课程");
                            break;
                        case 3:
                            Intent intent2 = new Intent(TongZhiCategoryActivity.this, ZiXunAddEventActivity.class);
                            intent2.putExtra("titleName", "最新资讯");
                            startActivity(intent2);
                            break;
                    }
                }
            });

            tongzhiMainll.addView(itemView);

        }
    }

    @Override
    protected void initNetData() {

    }

    /**
     * The back image is handled here. The showBackButton() call in initData attaches no listener.
     */
    @OnClick(R.id.imageview_title_back)
    public void onViewClicked() {
        finish();
    }
}
