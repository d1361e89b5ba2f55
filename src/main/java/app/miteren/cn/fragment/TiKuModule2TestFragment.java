/*
 * Shows a horizontal list of test papers for one of two exam kinds, with a no-data message when
 * nothing can be listed. The kind arrives as a Serializable argument from newInstance, is read
 * back in initArgs, and decides the header label, the topic type sent with the paper request and
 * the extras passed to the activities it opens. initData fetches on an IO thread and handles the
 * reply on the main thread, either filling the adapter or switching to the empty state. A bus
 * subscription is renewed whenever the layout is inflated and dropped in onDestroyView; it reloads
 * the list while the fragment is visible.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.activity.TestDetailActivity;
import app.miteren.cn.activity.ZhentiActivity;
import app.miteren.cn.adapter.TestPaperAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.GsonTurnStringBean;
import app.miteren.cn.bean.TestBean;
import app.miteren.cn.bean.TestPaper;
import app.miteren.cn.converter.gson.RetrofitClients;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TiKuModule2TestFragment extends BaseFragment {
    @BindView(R.id.module2_testname)
    TextView module2_testname;
    @BindView(R.id.module2_nodata)
    TextView module2_nodata;
    @BindView(R.id.module2_test_lookall)
    TextView module2_test_lookall;
    @BindView(R.id.module2_test_recycleview)
    RecyclerView module2_test_recycleview;

    private ExamType examType;
    /**
     * Written by onHiddenChanged, setUserVisibleHint, onResume and onPause; whichever of them ran
     * last decides whether a bus event reloads data.
     */
    private boolean fragmentVisible;
    private Subscription subscription;
    private TestPaperAdapter adapter;
    /**
     * Takes the Data list whenever ResultCode is 0, even when that list is null or empty.
     */
    private List<TestPaper> testPapers;

    /**
     * Pairs with initArgs through the "type" key, so both must keep using the same key.
     */
    public static TiKuModule2TestFragment newInstance(ExamType type) {
        TiKuModule2TestFragment fragment = new TiKuModule2TestFragment();
        Bundle b = new Bundle();
        b.putSerializable("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("TiKuModule2TestFragment onHiddenChanged testEnum:" + examType);
        fragmentVisible = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentVisible = false;
    }

    public void registerRefreshEvent() {
        // Dropping the old subscription first means a second inflation does not leave two
        // listeners that would each call initData.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Listens for String events posted under the "TiKuModule1Fragment" key; the payload is
        // ignored and only triggers a reload.
        subscription = RxBus.getInstance().register("TiKuModule1Fragment", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Skips events that arrive before the view exists or while the fragment is
                        // hidden or paused, since a reload updates the bound views.
                        if (getView() != null && fragmentVisible) {
                            initData();
                        }
                    }
                });
    }

    @Override
    protected View getLayoutId() {
        // Registration happens on each inflation and is undone in onDestroyView, so the
        // subscription follows the view's lifetime.
        registerRefreshEvent();
        return AppUtils.inflateWithTheme(R.layout.fragment_tiku_module2_test);
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // With no arguments examType stays null, which isOldExam treats as the past-paper kind.
        if (bundle != null) {
            examType = (ExamType) bundle.getSerializable("type");
        }
    }

    @Override
    protected void initViews(View view) {
        module2_testname.setText(isOldExam() ? "历年真题" : "模拟试题");
        adapter = new TestPaperAdapter(getActivity());
        module2_test_recycleview.setAdapter(adapter);
        module2_test_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        module2_test_recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 15 dp to the right of each card and 8 dp below it; in this horizontal list
                // the right gap is what separates neighbouring cards.
                outRect.right = AppUtils.dpToPx(15.0);
                outRect.bottom = AppUtils.dpToPx(8.0);
            }
        });
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object productsId) {
                Intent intent = new Intent(AppUtils.getAppContext(), TestDetailActivity.class);
                intent.putExtra("type", isOldExam() ? "历年真题" : "模拟试题");
                // The adapter hands the paper id back as an Object; it is cast to String and sent
                // under "ProductsId", with the same header label under "type".
                intent.putExtra("ProductsId", (String) productsId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Sends "0" for the past-paper kind and "1" for mock tests; a null examType sends "0".
        final String topicType = isOldExam() ? "0" : "1";
        RetrofitClients.undenaryPayService().getTestPaperPage(GsonTurnStringBean.module2TestData(topicType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> result) {
                                   // A non-zero ResultCode and a null or empty Data list both end
                                   // in the empty state.
                                   TestBean testBean = new Gson().fromJson(result.response().body(), TestBean.class);
                                   if (testBean.ResultCode == 0) {
                                       testPapers = testBean.Data;
                                       if (testPapers != null && testPapers.size() > 0) {
                                           adapter.setPapers(testPapers);
                                           adapter.notifyDataSetChanged();
                                           showEmptyState(false);
                                       } else {
                                           showEmptyState(true);
                                       }
                                   } else {
                                       showEmptyState(true);
                                   }
                               }
                           }, errorAction
                );
    }

    /**
     * Passing true shows the no-data text and hides both the list and the view-all link; false
     * does the opposite.
     */
    public void showEmptyState(boolean state) {
        module2_nodata.setVisibility(state ? View.VISIBLE : View.GONE);
        module2_test_lookall.setVisibility(state ? View.GONE : View.VISIBLE);
        module2_test_recycleview.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.module2_test_lookall)
    public void lookAll(View v) {
        startActivity(new Intent(AppUtils.getAppContext(), ZhentiActivity.class).putExtra("type", isOldExam() ? "历年真题" : "模拟考试"));
    }

    /**
     * Also receives request failures; after printing the stack trace it shows the empty state, so
     * a failed load looks the same as an empty one.
     */
    Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            showError(throwable);
        }

        public void showError(Throwable throwable) {
            throwable.printStackTrace();
            showEmptyState(true);
        }
    };

    public boolean isOldExam() {
        // Only SIMULATEEXAM yields false; OLDEXAM and null both yield true.
        return examType == null || examType != ExamType.SIMULATEEXAM;
    }

    enum ExamType {
        OLDEXAM,
        SIMULATEEXAM
    }
}
