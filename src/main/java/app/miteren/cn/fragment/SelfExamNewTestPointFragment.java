/*
 * Shows a tree of test-point catalog entries for one product and subject, and drives unlocking and
 * buying from it. newInstance puts product id, subject id and status in the arguments, and
 * initArgs reads them back. initData then loads either the catalog or, when status is 1, the
 * subject, through the presenter that initViews creates and attaches. Results come back through
 * the View2 callbacks, which fill the adapter, pass subject and product data to listeners set by
 * the host, or switch to the no-data text. Adapter events expand nodes on demand, open a section,
 * start an unlock dialog that reports back on statusHandler, or offer to join the course, which
 * adds the product to the cart and opens the cart screen.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.activity.SelfExamSectionDetailActivity;
import app.miteren.cn.adapter.TextPointCatalogAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.SelfExamNewTextPointBean;
import app.miteren.cn.interf.OnIsAsynchronousQueryChildren;
import app.miteren.cn.interf.OnShowBuyViewListener;
import app.miteren.cn.interf.OnSubjectListener;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.study.selfexam.TextPointContract;
import app.miteren.cn.page_module.study.selfexam.TextPointPresenter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.LinkedList;

public class SelfExamNewTestPointFragment extends BaseFragment implements View.OnClickListener, TextPointContract.View2 {
    @BindView(R.id.self_exam_new_point_recyclerview)
    RecyclerView selfExamNewPointRecyclerview;
    @BindView(R.id.self_exam_new_nodata)
    TextView self_exam_new_nodata;
    private TextPointPresenter presenter;
    private String productId;
    private String subjectId;
    private TextPointCatalogAdapter adapter;
    private OnShowBuyViewListener buyViewListener;
    private ViewDialog loginDialog;
    /**
     * A value of 1 makes initData load the subject; any other value loads the catalog, including
     * the default 0 when the key is missing.
     */
    private int status;

    public static SelfExamNewTestPointFragment newInstance(String productId, String subjectId, int status) {
        Bundle args = new Bundle();
        args.putString("productID", productId);
        args.putString("subjectId", subjectId);
        args.putInt("status", status);
        SelfExamNewTestPointFragment selfExamTestPointFragment = new SelfExamNewTestPointFragment();
        selfExamTestPointFragment.setArguments(args);
        return selfExamTestPointFragment;
    }

    /**
     * Updates subjectId for later reloads, but productID only goes to the presenter and the
     * productId field stays unchanged.
     */
    public void loadPoints(String productID, String subjectID) {
        subjectId = subjectID;
        presenter.loadCatalog(productID, subjectID);
    }

    @Override
    protected void initData() {
        // presenter is created in initViews, so that must already have run. showErrorCode and
        // onActivityResult call this again to reload.
        if (status != 1) {
            presenter.loadCatalog(productId, subjectId);
        } else {
            presenter.loadSubject();

        }
    }

    @Override
    protected void initViews(View root) {
        presenter = new TextPointPresenter();
        presenter.attachView(this);
        adapter = new TextPointCatalogAdapter();
        initLoginDialog();
        selfExamNewPointRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        selfExamNewPointRecyclerview.setAdapter(adapter);
        // Children are fetched lazily: the adapter reports the parent id, name, level and its node
        // list, and the presenter loads the children for that parent.
        adapter.setQueryListener(new OnIsAsynchronousQueryChildren() {
            @Override
            public void asyncQueryChildren(String parentCatalogId, String parentCataLogName, int level, LinkedList<TreeNode> data) {
                presenter.loadChildren(parentCatalogId, parentCataLogName, level, data);
            }

            @Override
            public void turnStudy(String sectionId) {
                Intent intent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity.class);
                // Uses productId as it stands now, which showProducts may have replaced with the
                // server's ProductsId.
                intent.putExtra("ProductsId", productId);
                intent.putExtra("SectionId", sectionId);
                startActivity(intent);
            }

            @Override
            public void goodFavor(String paperId, int questionType, int favorType, TreeNode node, int position) {
                // The node and position are kept in fields because success arrives later on
                // statusHandler, which has no other way to know which row to refresh. A second
                // goodFavor before that overwrites them.
                pendingNode = node;
                pendingPosition = position;
                new UnlockDialog(getActivity(), questionType, favorType, statusHandler, paperId).show();
            }

            @Override
            public void buyProduct() {
                // Only shows the join prompt; the cart request is sent from onClick if the user
                // taps login_submit.
                if (loginDialog != null) {
                    loginDialog.show();
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first.
        presenter.openBuyPage();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        this.productId = bundle.getString("productID");
        this.subjectId = bundle.getString("subjectId");
        this.status = bundle.getInt("status", 0);
        LogUtils.log("SelfExamNewTestPointFragment接受到的值productID:" + productId + ";subjectId:" + subjectId);
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_self_exam_new);
    }


    private void initLoginDialog() {
        View dialogView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginDialog = new ViewDialog(getActivity(), R.style.customDialog, dialogView);
        // 显示内容
        TextView msgContent = (TextView) dialogView.findViewById(R.id.login_dialog_content);
        // The dialog's extra cancel element is hidden, and login_cancel and login_submit both
        // route to this fragment's onClick.
        dialogView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        // 取消
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.login_cancel);
        // 确定
        TextView btnSubmit = (TextView) dialogView.findViewById(R.id.login_submit);
        msgContent.setText("参加课程就能学习全部知识点，是否现在参加?");
        btnCancel.setText("暂不参加");
        btnSubmit.setText("参加课程");
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with "" turns a null msg into the text "null" instead of passing null on.
        toast.show("" + msg);
    }

    @Override
    public void showErrorCode(int code) {
        // Only RELOAD_CODE triggers a reload; any other code is ignored.
        if (code == AppConstants.RELOAD_CODE) {
            initData();
        }
    }

    @Override
    public void showProducts(SelfExamNewTextPointBean.SelfExamNewTextPointData.Products products) {
        if (buyViewListener != null) {
            buyViewListener.showBuyView(products);
        }
        // Replaces the id from the arguments, so later buyCourse and turnStudy calls use the
        // product the server reported.
        this.productId = products.ProductsId;
    }

    @Override
    public void showCatalog(LinkedList<TreeNode> treeNodes) {
        selfExamNewPointRecyclerview.setVisibility(View.VISIBLE);
        self_exam_new_nodata.setVisibility(View.GONE);
        adapter.setItems(treeNodes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCartAdded() {
        Intent intent = new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class);
        // Request code 100 is matched in onActivityResult, which reloads only when the cart screen
        // also returns result code 100.
        startActivityForResult(intent, 100);
    }

    private OnSubjectListener subjectListener;

    @Override
    public void showSubject(NewSubjectGetBean newSubjectGetBean) {
        if (subjectListener != null) {
            subjectListener.subjectData(newSubjectGetBean);
        }
    }

    @Override
    public void showError() {
        if (buyViewListener != null) {
            buyViewListener.hiddenBuyView();
        }
        selfExamNewPointRecyclerview.setVisibility(View.GONE);
        self_exam_new_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
    }

    public void setBuyViewListener(OnShowBuyViewListener onShowBuyViewListener) {
        this.buyViewListener = onShowBuyViewListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_cancel: {
                dismissLoginDialog();
                break;
            }
            case R.id.login_submit: {
                // 参加课程
                dismissLoginDialog();
                buyCourse();
                break;
            }
        }
    }

    public void buyCourse() {
        // Sends the current productId to the presenter; the cart screen is opened afterwards from
        // onCartAdded.
        presenter.addToCart(productId, 1);
    }

    public void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    private TreeNode pendingNode;
    private int pendingPosition;
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message code 20 is the only one handled. It sets the pending node's catalog Status
            // to 0, stores the catalog back as the node's extra, and refreshes just that row with
            // the node as payload. pendingNode must already have been set by goodFavor.
            if (msg.what == 20) {
                TreeNode temp = pendingNode;
                SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog temp_catalog = (SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog) temp.getTag();
                temp_catalog.Status = 0;
                temp.setExtra(temp_catalog);
                adapter.notifyItemChanged(pendingPosition, temp);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("SelfExamNewTestPointFragment onActivityResult:requestCode:" + requestCode + ";resultCode:" + resultCode);
        // Both codes must be 100, which happens when returning from the cart screen started in
        // onCartAdded.
        if (requestCode == 100 && resultCode == 100) {
            initData();
        }
    }

    public void setSubjectListener(OnSubjectListener subjectListener) {
        this.subjectListener = subjectListener;
    }
}
