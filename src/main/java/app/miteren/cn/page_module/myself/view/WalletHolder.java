/*
 * Holds the wallet view callback, which receives the wallet user data and the account records in
 * two separate calls.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AccountRecordBean;
import app.miteren.cn.bean.WalletUserBean;

public class WalletHolder {
     public interface WalletView extends BaseView {
        void showWallet(WalletUserBean bean);
        void showAccountRecord(AccountRecordBean bean);
    }
}
