/*
 * Defines the view that HuaWeiPresenter drives. The view supplies the Activity used for
 * connecting. It receives user-resolvable connection error codes, successful pay results, whether
 * this channel's payment method is enabled, and a prompt to show the H5 pay status dialog.
 * Presenter adds nothing to IPresenter.
 */
package app.miteren.cn.huaweipay;

import android.app.Activity;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;

import com.huawei.hms.support.api.client.Status;

public interface HuaWeiPayContract {
    interface HuaWeiPayCallback extends BaseView {
        /**
         * HuaWeiPresenter passes this Activity to every HuaweiApiClient.connect call, so it must
         * be available whenever a connect can happen.
         */
        Activity getActivity();

        /**
         * 显示华为服务器连接失败的错误码
         *
         * @param errorCode 错误码
         */
        void showConnectionError(int errorCode);

        /**
         * 支付结果
         *
         * @param status 返回状态码
         */
        void showPayResult(Status status);

        /**
         * 设置当前渠道的支付方式是否可用
         *
         * @param enable true时可用
         */
        void setPayMethodEnabled(boolean enable);

        /**
         * 显示微信支付结果弹框
         */
        void showPayStatusDialog();
    }

    interface Presenter extends IPresenter {

    }
}
