package app.miteren.cn.base;

import app.miteren.cn.utils.AppUtils;

/**
 * Base implementation of {@link BaseView} for fragments.
 */
public abstract class BaseAbstractFragment extends BaseFragment implements BaseView {
    @Override
    public void showLoading() {
        // loadingDialog and toast exist only after BaseFragment.onCreateView has run.
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.showMessage(msg);
    }

    /**
     * Empty by default; subclasses override it to react to specific codes.
     */
    @Override
    public void showErrorCode(int errorCode) {
        // No default handling
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null presenter is allowed. Detaching releases its subscriptions and view so late
        // results do not reach this destroyed fragment.
        BasePresenter presenter = getPresenter();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * Returns the presenter to detach when the fragment is destroyed, or null.
     */
    public abstract BasePresenter getPresenter();
}
