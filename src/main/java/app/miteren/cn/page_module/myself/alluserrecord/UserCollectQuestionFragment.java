/*
 * Hosts two child fragments in one frame, a LatestCollectFragment list and a
 * CollectClassfiFragment classification, both built from the same status and subjectId. A radio
 * group toggles between them. The first checked change adds both children; each later change hides
 * one and shows the other. A status other than 1 relabels the buttons for wrong questions. The
 * list child can post an RxBus event on a key ending in status; that event checks the
 * classification button, which runs the same listener.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

public class UserCollectQuestionFragment extends BaseFragment {
    @BindView(R.id.button_user_collect_new)
    RadioButton button_user_collect_new;
    @BindView(R.id.button_user_collect_total)
    RadioButton button_user_collect_total;
    @BindView(R.id.radiogroup_user_collect_new)
    RadioGroup radiogroup_user_collect_new;
    private Observable changeSubscription;
    private FragmentTransaction transaction;
    private int status;
    private LatestCollectFragment latestFragment;
    private CollectClassfiFragment classifyFragment;
    private String subjectId;

    /**
     * collectorWrongTopic 1:最新收藏  其他:最新错题
     */
    public static UserCollectQuestionFragment newInstance(int  collectorWrongTopic,String subjectId) {
        UserCollectQuestionFragment fragment = new UserCollectQuestionFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("status", collectorWrongTopic);
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflate(R.layout.fragment_user_collect_question);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        status = bundle.getInt("status");
        subjectId = bundle.getString("subjectId");
    }

    @Override
    protected void initViews(View view) {
        if (status != 1) {//最新错题和错题分类
            button_user_collect_new.setText("最新错题");
            button_user_collect_total.setText("错题分类");
        }
        latestFragment = LatestCollectFragment.newInstance(status,subjectId);
        classifyFragment = CollectClassfiFragment.newInstance(status,subjectId);
        radiogroup_user_collect_new.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each change starts a new transaction; the isAdded checks mean the children are
                // added only on the first change and just hidden or shown afterwards.
                transaction = getChildFragmentManager().beginTransaction();
                if (!latestFragment.isAdded()) {
                    transaction.add(R.id.new_collection_framelayout, latestFragment);
                }
                if (!classifyFragment.isAdded()) {
                    transaction.add(R.id.new_collection_framelayout, classifyFragment);
                }
                switch (checkedId) {
                    case R.id.button_user_collect_new://最新收藏或最新错题
                        // Hiding both before showing latest leaves only the list visible,
                        // whichever child was shown before.
                        transaction.hide(latestFragment).hide(classifyFragment).show(latestFragment).commit();
                        break;
                    case R.id.button_user_collect_total://收藏分类或错题分类
                        transaction.show(classifyFragment).hide(latestFragment).commit();
                        break;
                }
            }
        });
        // Key must match the one LatestCollectFragment posts for the same status, otherwise its
        // switch request never reaches this fragment.
        changeSubscription = RxBus.getInstance().register("UserCollectQuestionFragment_change_button"+status, Boolean.class);
        changeSubscription.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onChanged(aBoolean);
            }

            public void onChanged(Boolean changeButton) {
                // Payload is ignored; checking the button fires the radio-group listener, which
                // shows classifyFragment.
                button_user_collect_total.setChecked(true);
            }
        });
        // Runs after the listener is attached, so it triggers the first transaction that adds both
        // children and shows the list.
        button_user_collect_new.setChecked(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key string that was built at registration.
        RxBus.getInstance().unregister("UserCollectQuestionFragment_change_button"+status, changeSubscription);
    }
}
