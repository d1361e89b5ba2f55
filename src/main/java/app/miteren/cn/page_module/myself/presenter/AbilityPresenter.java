/*
 * Fetches ability data for a subject and hands the parsed bean to the view; loadAbility is
 * shorthand for loadAbilityData with an empty SchoolID. Each request joins the inherited
 * subscriptions collection, and results reach the view only through showAbilityData.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.page_module.myself.view.AbilityHolder;

public class AbilityPresenter<T extends AbilityHolder.AbilityDataView> extends BasePresenter<T> {

    public AbilityPresenter(T view) {
        super(view);
    }

    public void loadAbility(String SubjectID) {
        loadAbilityData(SubjectID,"");
    }

    public void loadAbilityData(String SubjectID,String SchoolID) {
        subscriptions.add(ApiRepository.getAbilityData(SubjectID,SchoolID)
                .subscribe(new BaseSubscriber<AbilityGetDataBean>() {
                    @Override
                    public void onSuccess(AbilityGetDataBean abilityFetchBean) {
                        view.showAbilityData(abilityFetchBean);
                    }
                }));
    }


}
