/*
 * Shows the question grid (answer sheet) for a paper and reports the user's choice back to the
 * screen that opened it. start() packs the current position, question data, question count and
 * practice mode into the Intent and opens this screen for a result. The activity unpacks those
 * extras in initViews and passes them to AnswerSheetAdapter in initData. Tapping a cell returns
 * result code 1 with the tapped index. The end and restart buttons return codes 100 and 10 with no
 * data.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.miteren.cn.adapter.AnswerSheetAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class NewAnswerSheetActivity extends BaseActivity {



    private int position;
    private GetPaperRuleQuestionsInfo questionInfo;
    private Integer questionCount;
    private PracticeType questionStatus;
    @BindView(R.id.new_answersheet_rcv)
    RecyclerView new_answersheet_rcv;

    private AnswerSheetAdapter adapter;

    /**
     * Opens with request code 100; the extra keys written here must match the ones read in
     * initViews. questionInfo must be Serializable because it travels through a Bundle.
     */
    public static void start(Activity activity, int position, GetPaperRuleQuestionsInfo questionInfo,Integer size,PracticeType questionStatus) {
        Intent intent = new Intent(AppUtils.getAppContext(), NewAnswerSheetActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("questionStatus", questionStatus);
        intent.putExtra("size", size);
        Bundle questionBundle = new Bundle();
        questionBundle.putSerializable("questionInfo", questionInfo);
        intent.putExtras(questionBundle);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra falls back to position 0 and questionCount -1. A missing
            // questionInfo or questionStatus comes back as null.
            position = intent.getIntExtra("position",0);
            questionInfo = (GetPaperRuleQuestionsInfo) intent.getSerializableExtra("questionInfo");
            questionCount = intent.getIntExtra("size", -1);
            questionStatus = (PracticeType) intent.getSerializableExtra("questionStatus");
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();

        // Only the exact stored value "night" selects the night theme; an empty, absent or other
        // value gets the day theme. setTheme only affects views inflated after it.
        String mChange = (String) SpUtils.get(AppUtils.getAppContext(),"changemode","");
        if (!TextUtils.isEmpty(mChange) && mChange.equals("night")){
            setTheme(R.style.MyThemeNight);

        }else {
            setTheme(R.style.MyThemeDay);

        }
    }


    @Override
    public void initData() {

        // Binding has to happen before new_answersheet_rcv is used below; until then the field is
        // null.
        ButterKnife.bind(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("答题卡");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Six columns, filled row by row; for example, 20 questions give four rows of 6, 6, 6 and
        // 2.
        new_answersheet_rcv.setLayoutManager(new GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false));
        adapter = new AnswerSheetAdapter();
        new_answersheet_rcv.setAdapter(adapter);

        // The adapter gets its data before notifyDataSetChanged, so the first layout already shows
        // every cell.
        adapter.setPaperData(position,questionInfo,questionCount,questionStatus);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {

                Intent resultIntent = new Intent();
                // The listener passes the tapped index boxed as an Object, and the cast unboxes
                // it. Any non-Integer value would throw ClassCastException. This local shadows the
                // position field.
                int position  = (int) data;
                resultIntent.putExtra("position",position);
                setResult(1,resultIntent);
                finish();

            }
        });

    }

    @OnClick({R.id.end_test, R.id.reset_test})
    public void OnClick(final View view) {

        switch (view.getId()) {
            case R.id.end_test:

                // Returns code 100 with no Intent, so the caller gets null data.
                setResult(100);
                finish();

                break;
            case R.id.reset_test://重新开始

                // Returns code 10 with no Intent.
                setResult(10);
                finish();

                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_new_answer_sheet;
    }

    @Override
    protected void initNetData() {

    }
}
