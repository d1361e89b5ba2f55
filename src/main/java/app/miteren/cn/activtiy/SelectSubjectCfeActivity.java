/*
 * Lets the user check one or more subjects and saves that choice to shared preferences. The
 * subject list comes from the launch intent, or from the last list saved under
 * "cfe_all_subject_list" when the intent carries none. initData marks subjects already saved as
 * checked. On confirm, the current subject is kept if it is still chosen, the chosen set is
 * stored, and result 100 is returned to the launcher, which is SelectExamCfeActivity when opened
 * through launch.
 */
package app.miteren.cn.activtiy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.activity.SelectEducationActivity;
import app.miteren.cn.adapter.SubjectAdapter;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.bean.MultSubjectSaveBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSubjectCfeActivity extends BaseAbstractActivity {

    @BindView(R.id.activity_select_warn_text)
    TextView warnTextView;
    @BindView(R.id.activity_select_warn_text_small)
    TextView warnTextSmallTextView;
    @BindView(R.id.activity_select_subject_recycler)
    RecyclerView recyclerView;
    private SubjectAdapter subjectAdapter;
    /**
     * Each entry carries isMyselfCheck, which the adapter and the confirm handler both read, so
     * this list is the shared selection state.
     */
    public List<NewSubjectGetBean.Data> dataList;
    /**
     * 1 means the confirm step also opens SelectEducationActivity. Any other value, including the
     * default 0, just returns.
     */
    public int firstIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_subject;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            dataList = (List<NewSubjectGetBean.Data>) intent.getSerializableExtra("dataList");
            firstIn = intent.getIntExtra("firstIn", 0);
            // An absent or empty extra falls back to the full list stored by an earlier confirm,
            // check flags included.
            if (dataList == null || dataList.size() <= 0) {
                String allSubJsonJString = (String) SpUtils.get(AppUtils.getAppContext(), "cfe_all_subject_list", "");
                dataList = new Gson().fromJson(allSubJsonJString, new TypeToken<List<NewSubjectGetBean.Data>>() {
                }.getType());
            }
        }
    }

    @Override
    public void initData() {
        warnTextView.setTextColor(AppUtils.getColor2(R.color.textColor3));
        warnTextView.setText("您想要报考科目是?");
        warnTextSmallTextView.setText("该信息可随时在首页调整（可多选哦）");
        warnTextSmallTextView.setTextColor(AppUtils.getColor2(R.color.textColor9));
        subjectAdapter = new SubjectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Builds a comma-terminated id string. For saved ids 3 and 12, ids is "3,12,".
        String ids = "";
        List<MultSubjectSaveBean> list = AppUtils.getSavedSubjects();
        if (list != null && list.size() > 0) {
            for (MultSubjectSaveBean subBean : list) {
                ids += subBean.subjectId + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            for (NewSubjectGetBean.Data subJ : dataList) {
                // Prefixing a comma fences every id on both sides. With ",3,12," the id "12"
                // matches, while "2" does not, because ",2," is not a substring.
                if (("," + ids).contains("," + subJ.ID + ",")) {
                    subJ.isMyselfCheck = true;
                }
            }
        }
        subjectAdapter.setSubjects(dataList);
        recyclerView.setAdapter(subjectAdapter);
    }

    @Override
    protected void initNetData() {

    }

    @OnClick({R.id.activity_select_subject_back, R.id.activity_select_subject_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_select_subject_back://返回
                finish();
                break;
            case R.id.activity_select_subject_confirm://确定
                // The loop keeps every checked subject in list order and remembers the first one
                // as the fallback current subject.
                if (dataList != null) {
                    String firstSubJectId = "";
                    String firstSubJectName = "";
                    List<MultSubjectSaveBean> list = new ArrayList<>();
                    for (NewSubjectGetBean.Data sub : dataList) {
                        if (sub.isMyselfCheck) {
                            if (TextUtils.isEmpty(firstSubJectId)) {
                                firstSubJectId = sub.ID;
                                firstSubJectName = sub.Name;
                            }
                            list.add(new MultSubjectSaveBean(sub.ID, sub.Name));
                        }
                    }
                    // An empty selection is refused and nothing is saved.
                    if (list.size() <= 0) {
                        showToast("至少选择一个科目哦");
                        return;
                    }
                    // The whole list is stored with its check flags, which initViews reloads when
                    // no list is passed in.
                    SpUtils.put(AppUtils.getAppContext(), "cfe_all_subject_list", new Gson().toJson(dataList));
                    String json = new Gson().toJson(list);
                    // keepCurrent becomes true when the current subject id equals any id in the
                    // chosen set.
                    String currentSubId = AppUtils.getSubjectId();
                    boolean keepCurrent = false;
                    for (MultSubjectSaveBean saved : list) {
                        if (TextUtils.equals(currentSubId, saved.subjectId)) {
                            keepCurrent = true;
                        }
                    }
                    // Keeps the current subject if its id equals one in the chosen set.
                    // Otherwise switches to the first checked subject.
                    if (TextUtils.isEmpty(currentSubId) || !keepCurrent) {//切换科目
                        // Id and name are written together so the stored name matches the newly
                        // chosen id.
                        SpUtils.put(AppUtils.getAppContext(), "subjectId", firstSubJectId);
                        SpUtils.put(AppUtils.getAppContext(), "subjectName", firstSubJectName);
                    }
                    // The chosen set is saved as a JSON array of id and name pairs.
                    SpUtils.put(AppUtils.getAppContext(), "mult_save_subject_bean", json);
                    if (firstIn == 1) {
                        startActivity(new Intent(AppUtils.getAppContext(), SelectEducationActivity.class));
                    }
                    // Result 100 with request code 101 makes SelectExamCfeActivity finish as well.
                    setResult(100);
                    finish();
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The list is cast to Serializable for the intent extra, so the concrete list passed in must
     * implement it or the cast throws. The request code 101 is the one SelectExamCfeActivity
     * checks in onActivityResult.
     */
    public static void launch(Activity activity, List<NewSubjectGetBean.Data> dataList, int firstIn) {
        Intent intent = new Intent(AppUtils.getAppContext(), SelectSubjectCfeActivity.class);
        intent.putExtra("dataList", (Serializable) dataList);
        intent.putExtra("firstIn", firstIn);
        activity.startActivityForResult(intent, 101);
    }
}
