/*
 * Hosts a CollectClassfiFragment for wrong-answer practice under a titled screen with a back
 * button. initData builds the title bar and adds the fragment to the layout from getLayoutId,
 * while initViews and initNetData are empty. onResume and onPause report page start and end to
 * Baidu Mobile Stats under the same label.
 */
package app.miteren.cn.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.myself.alluserrecord.CollectClassfiFragment;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;

public class WrongNewClassfiActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The label must match the one in onPageEnd so the statistics can pair the visit.
        StatService.onPageStart(this, "错题练习");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "错题练习");
    }
    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("错题练习");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // The fragment is created with 2 and the subject id that AppUtils currently holds.
        CollectClassfiFragment classfiFragment=CollectClassfiFragment.newInstance(2, AppUtils.getSubjectId());
        transaction.add(R.id.wrong_new_classfi_fragmentlayout,classfiFragment);
        // Hiding and then showing in one transaction leaves the fragment visible.
        transaction.hide(classfiFragment).show(classfiFragment);
        transaction.commit();
    }

    @Override
    protected void initNetData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong_new_classfi;
    }
}
