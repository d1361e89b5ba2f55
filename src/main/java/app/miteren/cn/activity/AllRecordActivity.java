/*
 * Hub screen for one subject's records. It reads the "subjectID" and "title" extras, shows the
 * title in the title bar and turns four text views into entries for collected questions, wrong
 * answers, history and notes. Taps start WrongExeciseActivity, HistoryExeciseActivity or
 * MyAnalysisActivity, forwarding the subject ID and title to every screen except notes; the back
 * button finishes.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class AllRecordActivity extends AppCompatActivity implements View.OnClickListener {


    private TitleBar titleBar;
    private String title;
    private String subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_all_record);
        // Registered with SysApplication here and removed in onDestroy.
        SysApplication.getInstance().addActivity(this);
        subjectId = getIntent().getStringExtra("subjectID");
        title = getIntent().getStringExtra("title");
        initViews();

    }

    private void initViews() {

        titleBar = new TitleBar(this);
        // Concatenating with "" turns a missing title into the text "null" rather than passing
        // null to the title bar.
        titleBar.setTitle("" + title);
        titleBar.showBackButton().setOnClickListener(this);

        TextView mycourse_collect = (TextView) findViewById(R.id.mycourse_collect);
        TextView mycourse_error_exe = (TextView) findViewById(R.id.mycourse_error_exe);
        TextView mycourse_history = (TextView) findViewById(R.id.mycourse_history);
        TextView mycourse_notes = (TextView) findViewById(R.id.mycourse_notes);
        mycourse_collect.setOnClickListener(this);
        mycourse_error_exe.setOnClickListener(this);
        mycourse_history.setOnClickListener(this);
        mycourse_notes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            // Collected questions and wrong answers open the same screen; only this entry adds
            // mode "collect", so the wrong-answer entry reaches it with no mode extra at all.
            case R.id.mycourse_collect:
                intent = new Intent(AppUtils.getAppContext(), WrongExeciseActivity.class);
                intent.putExtra("mode", "collect");
                intent.putExtra("subjectID", subjectId);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.mycourse_error_exe:
                intent = new Intent(AppUtils.getAppContext(), WrongExeciseActivity.class);
                intent.putExtra("subjectID", subjectId);
                intent.putExtra("title", title);
                startActivity(intent);
                // Sets the "ErrordiologPrompt" preference to "0" right after launching the
                // wrong-answer screen.
                SpUtils.put(this, "ErrordiologPrompt", "0");
                break;
            case R.id.mycourse_history:
                intent = new Intent(AppUtils.getAppContext(), HistoryExeciseActivity.class);
                intent.putExtra("subjectID", subjectId);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            // Notes open without the subject ID or title.
            case R.id.mycourse_notes:
                intent = new Intent(AppUtils.getAppContext(), MyAnalysisActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
