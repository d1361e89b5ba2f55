/*
 * Lets the user report mistakes in a question: they toggle one or more error categories, type a
 * description and submit it. Each category index pairs a name in errorTypes with a prompt in
 * errorHints, and toggling copies both into the selected lists, whose joined prompts become the
 * input hint. On submit, the typed text, the selected names, the stored username and the IDs of
 * the question passed in the intent are posted as JSON through HttpTask. The handler then parses
 * the reply, shows its message and closes the screen when ResultCode is 0.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ErrorCheckBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错
 */

public class ErrorCheckActivity extends Activity implements View.OnClickListener {

    private ImageView dismissView;
    private TextView submitView;
    private RadioGroup radioGroup;
    ArrayList<RadioButton> radioButtons;
    int counter = 0;
    private List<String> errorTypes = new ArrayList<>();//错误种类
    private List<String> errorHints = new ArrayList<>();//对应错误种类的提示语
    public List<String> selectedTypes = new ArrayList<>();//选择的错误种类
    public List<String> selectedHints = new ArrayList<>();//选择的错误种类的提示语
    private EditText inputEditText;
    private String username;
    private CustomToast toastHelper;//提示语框
    private final int defaultType = 1;
    private int type;
    private Questions questions;
    /**
     * Runs on the main thread and only acts on messages whose what is 1, the same value passed to
     * HttpTask on submit. A reply that fails to parse as AppointmentInfo shows a generic retry
     * message and leaves the screen open.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                LogUtils.log("纠错：" + msg.obj);
                try {
                    AppointmentInfo mAppointmentInfo = new Gson().fromJson((String) msg.obj, AppointmentInfo.class);
                    toastHelper.showMessage(mAppointmentInfo.Message+"");
                    if (mAppointmentInfo.ResultCode==0){
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastHelper.showMessage("提交失败，请重试");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_error_check);
        SysApplication.getInstance().addActivity(this);

        // The question whose IDs go into the request on submit.
        questions = (Questions) getIntent().getSerializableExtra("questions");
        try {
            // Falls back to 1 when the intent has no "type" extra. Only the value 8 changes
            // behaviour, in onKeyDown.
            type = getIntent().getIntExtra("type",defaultType);
        }catch (Exception e){

        }
        toastHelper = new CustomToast(this);

        // An empty string is used when no username has been stored.
        username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");

        initViews();
    }

    private void initViews() {
        // The two lists are index-aligned with each other and with rb1 to rb6. The empty prompt
        // for "图片不存在" adds nothing to the joined hint.
        errorTypes.add("含有错别字");
        errorTypes.add("答案不正确");
        errorTypes.add("题目不完整");
        errorTypes.add("图片不存在");
        errorTypes.add("解析不完整");
        errorTypes.add("其他错误");
        errorHints.add("请输入错别字内容...\n");
        errorHints.add("请输入正确答案...\n");
        errorHints.add("请输入错题内容...\n");
        errorHints.add("");
        errorHints.add("你知道完整解析吗？\n");
        errorHints.add("请输入错误内容...\n");

        radioButtons = new ArrayList<>();
        dismissView = (ImageView) findViewById(R.id.user_error_check_dismiss);
        Drawable tintDrawable = DrawableCompat.wrap(AppUtils.getDrawable2(R.mipmap.cancle_dialog));
        // Tints the cancel icon white and sizes it to its minimum dimensions before showing it.
        DrawableCompat.setTintList(tintDrawable, ColorStateList.valueOf(Color.parseColor("#ffffff")));
        int width = tintDrawable.getMinimumWidth();
        int height = tintDrawable.getMinimumHeight();
        tintDrawable.setBounds(0,0,width,height);
        dismissView.setImageDrawable(tintDrawable);
        dismissView.setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.input_error_check);
        submitView = (TextView) findViewById(R.id.error_check_submit);
        radioGroup = (RadioGroup) findViewById(R.id.check_rg);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.rb1);
        radioButtons.add(radioButton1);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.rb2);
        radioButtons.add(radioButton2);
        RadioButton radioButton3 = (RadioButton) findViewById(R.id.rb3);
        radioButtons.add(radioButton3);
        RadioButton radioButton4 = (RadioButton) findViewById(R.id.rb4);
        radioButtons.add(radioButton4);
        RadioButton radioButton5 = (RadioButton) findViewById(R.id.rb5);
        radioButtons.add(radioButton5);
        RadioButton radioButton6 = (RadioButton) findViewById(R.id.rb6);
        radioButtons.add(radioButton6);
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            // Each listener captures its own index, so buttons map to categories by list order,
            // not by view ID.
            int position = i;
            radioButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.log("position：" + position);
                    // Acts only on ACTION_DOWN and consumes every touch, so the button's normal
                    // click toggle never runs. Checked state is instead derived from whether the
                    // category is already in selectedTypes, which lets several categories be
                    // chosen at once.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (selectedTypes.contains(errorTypes.get(position))) {
                            radioButton.setChecked(false);
                            removeSelection(position);
                        } else {
                            radioButton.setChecked(true);
                            addSelection(position);
                        }
                    }
                    return true;
                }
            });
        }
        submitView.setOnClickListener(this);
    }


    private void removeSelection(int i) {
        // Removes by value. This works because every name is distinct, and only one prompt is
        // empty.
        selectedTypes.remove(errorTypes.get(i));
        selectedHints.remove(errorHints.get(i));
        updateHint();
    }

    private void updateHint() {
        // Concatenates the prompts in selection order. For example, picking position 1 and then
        // position 3 gives "请输入正确答案...\n" plus "", so the hint is just the first prompt.
        // Deselecting both leaves an empty result, which falls back to the default hint.
        String result = "";
        for (int i = 0; i < selectedHints.size(); i++) {
            result += selectedHints.get(i);
        }
        if (!TextUtils.isEmpty(result)) {
            inputEditText.setHint(result);
        } else {
            inputEditText.setHint("请输入内容...");
        }

    }

    private void addSelection(int i) {
        // Appends to the end of the list, so the hint order follows the order of the taps.
        selectedTypes.add(errorTypes.get(i));
        selectedHints.add(errorHints.get(i));
        updateHint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_error_check_dismiss:
                finish();
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.error_check_submit:
                String trim = inputEditText.getText().toString().trim();
                // Empty or whitespace-only text returns here. The next check therefore only sends
                // the user back when no category has been selected.
                if(TextUtils.isEmpty(trim)){
                    toastHelper.showMessage("请输入纠错内容...");
                    return;
                }
                if (TextUtils.isEmpty(trim) || selectedTypes == null || selectedTypes.size() <= 0) {
                    toastHelper.showMessage("请输入或点击纠错内容");
                } else {
                    ErrorCheckBean.ErrorCheckData mErrorCheckData = new ErrorCheckBean.ErrorCheckData();
                    ErrorCheckBean mErrorCheckBean = new ErrorCheckBean(mErrorCheckData);
                    mErrorCheckData.Username = username;
                    // ArrayList.toString gives a bracketed, comma-separated form, for example
                    // "[含有错别字, 答案不正确]".
                    mErrorCheckData.TypeName = selectedTypes.toString();//错误种类
                    mErrorCheckData.Content = trim;//错误内容描述
                    mErrorCheckData.QuestionId = questions.ID;
                    mErrorCheckData.ExamID = questions.ExamID;
                    mErrorCheckData.SubjectID = questions.SubjectID;
                    mErrorCheckData.ChapterID = questions.ChapterID;
                    mErrorCheckData.SectionID = questions.SectionID;
                    String url = ApiEndpoints.tikuApiBaseUrl + "QuestionCorrection/Insert";
                    LogUtils.log("纠错json：" + new Gson().toJson(mErrorCheckBean));
                    // The request runs asynchronously and does not block the button. The reply
                    // reaches the handler above.
                    new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(mErrorCheckBean), 1).execute();

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        counter = 0;
        radioButtons.clear();
        // Drops any reply message still queued, so the handler will not show a message or call
        // finish after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        SysApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A launcher that passes type 8 receives result code 1 when the user backs out.
            if(type==8)
                setResult(1);
            // Only the Back key closes this screen.
            finish();
        }
        // Keys other than Back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
