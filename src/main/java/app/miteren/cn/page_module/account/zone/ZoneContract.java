/*
 * Declares the view for picking a degree and a zone, plus a permission prompt the presenter shows
 * after a zone is saved.
 */
package app.miteren.cn.page_module.account.zone;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.UserDegreeBean;
import app.miteren.cn.bean.ZoneDataBean;

import java.util.List;

public interface ZoneContract {
    interface ZoneView extends BaseView {

        void showDegrees(List<UserDegreeBean.Data.Degrees> degrees);

        void showZones(List<ZoneDataBean.Data> zones);

        void showPermissionDialog();

    }
}
