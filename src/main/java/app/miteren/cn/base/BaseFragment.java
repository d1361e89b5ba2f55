/*
 * Base fragment that fixes the order of setup for its subclasses. onCreateView creates the loading
 * dialog and toast and returns the root view that getLayoutId builds. onViewCreated then passes
 * the arguments bundle to initArgs, binds views with ButterKnife, and calls initViews and initData
 * before calling super. setUserVisibleHint calls onVisibleToUser only once a view exists.
 */
package app.miteren.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.StatusBarTintManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: binds views with ButterKnife.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Both are built from getActivity() in onCreateView and stay null before that.
     * BaseAbstractFragment's loading and toast methods depend on them.
     */
    public LoadingDialog loadingDialog;
    public CustomToast toast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getActivity());
        toast = new CustomToast(getActivity());
        // getLayoutId returns the inflated root View itself, not a resource id, and that view
        // becomes the fragment's root.
        return getLayoutId();
    }

    /**
     * fragment切换时进入调用
     *
     * @param isVisibleToUser 当前fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is created. In that case getView() is
        // null and onVisibleToUser is skipped for that call.
        if (isVisibleToUser && getView() != null) {
            onVisibleToUser();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() is null when the fragment was created without arguments, so initArgs must
        // accept a null bundle.
        initArgs(getArguments());
        //依赖注入bind
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        initData();
        // super.onViewCreated runs only after all subclass setup has finished.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 将视图顶部内边距设为状态栏高度
     *
     * @param view
     */
    public void adjustForStatusBar(View view) {
        // Replaces only the top padding with the status bar height reported by
        // StatusBarTintManager, keeping the left, right and bottom padding.
        int top = new StatusBarTintManager(getActivity()).getConfig().getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 获取参数
     *
     * @param bundle
     */
    protected abstract void initArgs(Bundle bundle);

    /**
     * 初始化控件
     *
     * @param view
     */
    protected abstract void initViews(View view);

    /**
     * Creates the fragment's root view.
     *
     * @return root view
     */
    protected abstract View getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Empty by default; subclasses override it to react when the fragment becomes visible with its
     * view already created.
     */
    protected void onVisibleToUser() {
    }
}
