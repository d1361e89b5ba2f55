/*
 * Hosts three child fragments in one frame and shows one at a time according to the checked radio
 * button. The children are a LatestNotesFragment and two CollectClassfiFragment instances built
 * with 3 and 4. The first checked change adds all three; every change then hides all of them and
 * shows the chosen one. An RxBus event on the key ending in 10 checks the classification button,
 * which switches to classifyFragment through the same listener.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.fragment.LatestNotesFragment;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

public class UserNoteQuestionFragment extends BaseFragment {
    private FragmentTransaction transaction;
    private LatestNotesFragment notesFragment;
    private CollectClassfiFragment classifyFragment;
    private CollectClassfiFragment approveFragment;
    private Observable changeSubscription;
    private String subjectId;

    @BindView(R.id.user_notes_classfi)
    RadioButton user_notes_classfi;
    @BindView(R.id.user_notes_latest)
    RadioButton user_notes_latest;
    @BindView(R.id.user_notes_radiogroup)
    RadioGroup user_notes_radiogroup;

    public static UserNoteQuestionFragment newInstance(String subjectId) {
        UserNoteQuestionFragment fragment = new UserNoteQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflate(R.layout.fragment_user_note_question);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        subjectId = bundle.getString("subjectId");
    }

    @Override
    protected void initViews(View view) {
        notesFragment = LatestNotesFragment.newInstance(subjectId);
        // Both classification children share subjectId and differ only in the first argument.
        classifyFragment = CollectClassfiFragment.newInstance(3,subjectId);
        approveFragment = CollectClassfiFragment.newInstance(4,subjectId);

        user_notes_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                transaction = getChildFragmentManager().beginTransaction();
                // isAdded checks limit the adds to the first change; later changes only hide and
                // show.
                if (!notesFragment.isAdded()) {
                    transaction.add(R.id.user_notes_framelayout, notesFragment);
                }
                if (!classifyFragment.isAdded()) {
                    transaction.add(R.id.user_notes_framelayout, classifyFragment);
                }
                if(!approveFragment.isAdded()){
                    transaction.add(R.id.user_notes_framelayout, approveFragment);
                }
                // A checkedId outside these three cases commits nothing, so the adds queued above
                // are not applied.
                switch (checkedId) {
                    case R.id.user_notes_latest:
                        // Each case hides all three before showing one, so exactly one child is
                        // visible after the commit.
                        transaction.hide(notesFragment).hide(classifyFragment).hide(approveFragment).show(notesFragment).commit();
                        break;
                    case R.id.user_notes_classfi:
                        transaction.hide(notesFragment).hide(classifyFragment).hide(approveFragment).show(classifyFragment).commit();
                        break;
                    case R.id.user_notes_approve:
                        transaction.hide(notesFragment).hide(classifyFragment).hide(approveFragment).show(approveFragment).commit();
                        break;
                }
            }
        });
        // Set after the listener is attached, so this first check runs the transaction that adds
        // the children and shows the notes list.
        user_notes_latest.setChecked(true);
        // Fixed suffix 10 in place of a status, so this screen only reacts to posts on the key
        // ending in 10.
        changeSubscription = RxBus.getInstance().register("UserCollectQuestionFragment_change_button" + 10, Boolean.class);
        changeSubscription.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onChanged(aBoolean);
            }

            public void onChanged(Boolean changeButton) {
                // Payload is ignored; checking the classification button fires the radio-group
                // listener above.
                user_notes_classfi.setChecked(true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as registration so the matching subscription is removed.
        RxBus.getInstance().unregister("UserCollectQuestionFragment_change_button" + 10, changeSubscription);
    }
}
