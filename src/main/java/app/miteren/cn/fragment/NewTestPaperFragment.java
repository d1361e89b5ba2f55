/*
 * Builds one question page from the shared list in NewTestPaperActivity and writes the user's
 * answer back into it. newInstance stores the index, initArgs reads it, and initViews takes the
 * page's bean, sets up the adapter and subscribes to this page's refresh key. Each tap goes
 * through onOptionClick, which updates the bean and answeredQuestions, redraws, then posts to the
 * presenter. onDestroyView drops the subscription under the same key.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.miteren.cn.adapter.NewTestPaperAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.NewTestRxBusBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.OnNewTestPaperChoiceClickListener;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;

import cn.miteren.sjjuzhentiku.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One page of NewTestPaperActivity: the question at the page's index (from
 * NewTestPaperActivity.userTestInfos) drawn by NewTestPaperAdapter in paper_option_rcv.
 * A tap on an option records the choice in the page's NewTestPaperUserBean and tells the
 * presenter on the "NewTestPaPerFragment" bus: status 1 uploads the answer, status 3 (single
 * choice / true-false only) turns to the next page. The activity redraws a page by posting on
 * "NewTestPaPerFragment" + index.
 */
public class NewTestPaperFragment extends BaseFragment {

    /**
     * Never assigned in this class; initViews uses it right after reading the bean, so it must be
     * bound before then.
     */
    RecyclerView paper_option_rcv;
    private int position;
    private NewTestPaperUserBean userBean;
    private NewTestPaperAdapter adapter;
    private Observable<Object> refreshObservable;

    /**
     * The index goes into the arguments under "position", the key initArgs reads, so a recreated
     * fragment shows the same page.
     */
    public static NewTestPaperFragment newInstance(int position) {
        NewTestPaperFragment fragment = new NewTestPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_new_test_paper);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Without arguments the page falls back to index 0.
        position = bundle == null ? 0 : bundle.getInt("position");
    }

    @Override
    protected void initViews(View view) {
        userBean = NewTestPaperActivity.userTestInfos.get(position);
        // The layout manager is set before the early return, so a page with no bean or question
        // still gets a list, but no adapter and no refresh subscription.
        paper_option_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (userBean == null || userBean.getQuestions() == null) {
            return;
        }
        adapter = new NewTestPaperAdapter(getChildFragmentManager(), userBean, getLayoutInflater());
        adapter.setChoiceClickListener(new OnNewTestPaperChoiceClickListener() {
            @Override
            public void clickView(int itemType, String content, String report) {
                onOptionClick(content, report);
            }
        });
        paper_option_rcv.setAdapter(adapter);
        // One key per page index, so the activity can redraw a single page; it is registered only
        // when an adapter exists, which the null check in onDestroyView covers.
        refreshObservable = RxBus.getInstance().register("NewTestPaPerFragment" + position, Object.class);
        refreshObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Single choice (type 1) and true/false (type 4) take the tapped option; other choice types
     * toggle it, keeping the options' order, comma-joined like the right choice ("A,C").
     */
    private void onOptionClick(String name, String optionId) {
        Questions questions = userBean.getQuestions();
        boolean single = questions.QuestionType == 1 || questions.QuestionType == 4;
        if (single) {
            userBean.setUserChoice(name);
            userBean.setUserChoiceID(optionId);
        } else {
            String choice = userBean.getUserChoice() == null ? "" : userBean.getUserChoice();
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (Options option : questions.Options) {
                // Rebuilding from the option list keeps their order: with options A to D and
                // choice "A,C", tapping C gives "A" and tapping B gives "A,B,C". Names and IDs are
                // appended in step, so both strings list the same options.
                boolean chosen = containsItem(choice, option.Name);
                if (option.Name.equals(name)) {
                    chosen = !chosen;
                }
                if (chosen) {
                    if (names.length() > 0) {
                        names.append(",");
                        ids.append(",");
                    }
                    names.append(option.Name);
                    ids.append(option.ID);
                }
            }
            userBean.setUserChoice(names.toString());
            userBean.setUserChoiceID(ids.toString());
        }
        // The bean's own right choice wins; the question's Answers is the fallback.
        String right = !TextUtils.isEmpty(userBean.getRightChoice()) ? userBean.getRightChoice() : questions.Answers;
        // Plain string equality, so a multi-choice answer matches only in the same order and
        // joining; 1 means right, 2 wrong.
        userBean.setIsRight(userBean.getUserChoice().equals(right) ? 1 : 2);
        // Clearing every option of a multi-choice question takes the page out of the answered set
        // again.
        if (TextUtils.isEmpty(userBean.getUserChoice())) {
            NewTestPaperActivity.answeredQuestions.remove(position);
        } else {
            NewTestPaperActivity.answeredQuestions.put(position, position);
        }
        adapter.notifyDataSetChanged();

        NewTestRxBusBean submit = new NewTestRxBusBean();
        submit.setStatus(1);
        submit.setPosition(position);
        // Status 1 is posted on every tap, deselection included, after the bean is updated.
        RxBus.getInstance().post("NewTestPaPerFragment", submit);
        // Status 3 follows status 1 on the same bus, so the answer is posted before the page
        // turns.
        if (single) {
            NewTestRxBusBean next = new NewTestRxBusBean();
            next.setStatus(3);
            next.setPosition(position);
            RxBus.getInstance().post("NewTestPaPerFragment", next);
        }
    }

    private static boolean containsItem(String joined, String item) {
        // Matches whole items only: "A" is found in "A,C" but not in "AB".
        for (String part : joined.split(",")) {
            if (part.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshObservable != null) {
            // Same key as at registration; clearing the field keeps a second call from
            // unregistering again.
            RxBus.getInstance().unregister("NewTestPaPerFragment" + position, refreshObservable);
            refreshObservable = null;
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
