/*
 * Lists exams in a two-column grid filled from the server for the current exam id. Tapping an exam
 * passes its subject list and the firstIn flag to SelectSubjectCfeActivity, which is started for a
 * result. This screen closes itself once that screen confirms a choice. initNetData relies on
 * examAdapter, which initData creates.
 */
package app.miteren.cn.activtiy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.ExamFirstAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.interf.OnFirstExamClickListener;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class SelectExamCfeActivity extends BaseAbstractActivity {

    @BindView(R.id.activity_select_exam_cfe_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.activity_select_warn_text)
    TextView warnTextTextView;
    private ExamFirstAdapter examAdapter;
    /**
     * Read from the launch intent, 0 when the extra is absent. It is forwarded unchanged to the
     * subject screen, where the value 1 also opens SelectEducationActivity after a confirmed
     * choice.
     */
    public int firstIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_exam_cfe;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            firstIn = intent.getIntExtra("firstIn", 0);
        }
    }

    @Override
    public void initData() {
        examAdapter = new ExamFirstAdapter();
        warnTextTextView.setTextColor(AppUtils.getColor2(R.color.textColor3));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(examAdapter);
        // The adapter reports the subject list of the tapped exam, not the exam itself.
        examAdapter.setOnExamClickListener(new OnFirstExamClickListener() {
            @Override
            public void itemClick(List<NewSubjectGetBean.Data> dataList) {
                SelectSubjectCfeActivity.launch(SelectExamCfeActivity.this, dataList, firstIn);
            }
        });
        // The dismiss view closes this screen without setting a result.
        findViewById(R.id.activity_select_exam_cfe_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initNetData() {
        // The dialog is also handed to BaseSubscriber along with the request.
        loadingDialog.show();
        ApiRequests.getNewSubject(AppUtils.getExamId()).subscribe(new BaseSubscriber<NewSubjectGetBean>(loadingDialog) {
            @Override
            public void onSuccess(NewSubjectGetBean data) {
                // Only ResultCode 0 replaces the adapter's subjects; any other code leaves the
                // grid as it was.
                if (data.ResultCode == 0) {
                    examAdapter.setSubjects(data.Data);
                    examAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by SelectSubjectCfeActivity.launch, and 100 is set there
        // only after a confirmed choice. Leaving that screen with its back view sets no result, so
        // this screen stays open.
        if (requestCode == 101 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
