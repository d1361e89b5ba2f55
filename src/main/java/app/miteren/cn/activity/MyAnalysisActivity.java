package app.miteren.cn.activity;

import android.view.View;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.myself.alluserrecord.UserNoteQuestionFragment;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * "My notes / analyses" for the current subject, opened without extras from the question bank,
 * the records page and "my Q&A". Hosts UserNoteQuestionFragment (latest, by classification,
 * approved).
 */
public class MyAnalysisActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_analysis;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("我的笔记");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.my_analysis_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_analysis_container, UserNoteQuestionFragment.newInstance(AppUtils.getSubjectId()))
                    .commit();
        }
    }

    @Override
    protected void initNetData() {
    }
}
