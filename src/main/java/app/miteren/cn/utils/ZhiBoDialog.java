/*
 * Activity shown as a dialog for a live-session or system notice. It reads the message text and a
 * LivingGetQuestionBean from its intent and fills the title and content from them. It closes on
 * the close button, on an outside touch, or after handing the bean to AdRouter when the go button
 * is pressed.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.bean.LivingGetQuestionBean;

import cn.miteren.sjjuzhentiku.R;

/**
 * 直播 dialog
 */

public class ZhiBoDialog extends Activity implements View.OnClickListener{

    private TextView titleView;
    TextView contentView;
    String content;
    public LivingGetQuestionBean questionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(true);
        setContentView(R.layout.zhibo_dialog);
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        content = intent.getStringExtra("dialogContent");
        // The bean extra is required; without it, the ExamId check below throws a
        // NullPointerException.
        questionBean = (LivingGetQuestionBean) intent.getSerializableExtra("bean");

        findViewById(R.id.zhibo_dialog_delect).setOnClickListener(this);
        findViewById(R.id.zhibo_go).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.zhibo_dialog_title);
        contentView = (TextView) findViewById(R.id.zhibo_dialog_content);

        //配合直播问答 ExamId类判断
        if (!TextUtils.isEmpty(questionBean.ExamId)){
            if ("1".equals("2") && !questionBean.ExamId.equals(AppUtils.getExamId())){
                if (!TextUtils.isEmpty(questionBean.ExamName)){
                    contentView.setText(content + "(" + questionBean.ExamName + ")");
                }else {
                    contentView.setText(content);
                }
            }else {
                contentView.setText(content);
            }
        } else {
            contentView.setText(content);
        }

        LogUtils.log("打开了ZhiBoDialog页面");

        // Type "3" gets the live reminder title; an empty or any other type gets the system
        // reminder title.
        if (!TextUtils.isEmpty(questionBean.Type) && questionBean.Type.equals("3")){
            titleView.setText("直播提醒");
        }else {
            titleView.setText("系统提醒");
        }
    }
    //手指触摸dialog外部关闭dialog
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        // An outside touch closes the activity and consumes the event; all other events get the
        // default handling.
        if (action == MotionEvent.ACTION_OUTSIDE) {
            finish();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhibo_dialog_delect:      //删除
                finish();
                break;
            case R.id.zhibo_go:      //直接前往
                // The bean goes to AdRouter first, then this dialog closes.
                AdRouter.route(questionBean);
                finish();
                break;

        }
    }
}
