/*
 * Fetches payment parameters for an order from the server and, when the reply allows it, passes
 * them to the payment SDK. The SDK call is made only if State is 1 and respCode equals "200". In
 * that case it builds an f from fixed title texts, the order amount, the signature, the SDK id
 * resource and the SDK order number, and passes it to j.a with payListener. startVivoPay turns the
 * caller's position into the last argument of j.a. payListener's only method has an empty body.
 */
package app.miteren.cn.pay.presenter;

import android.app.Activity;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.VivoPayBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.vivo.unionsdk.h.e;
import com.vivo.unionsdk.h.f;
import com.vivo.unionsdk.h.j;

public class VivoPayPresenter extends BasePresenter {

    /**
     * Replaced on every successful fetch and passed straight into startVivoPay.
     */
    private f vivoPayInfo;

    public VivoPayPresenter(BaseView view) {
        super(view);
    }

    private e payListener = new e() {
        @Override
        public void a(String s, boolean b, String s1) {

        }
    };

    public void pay(final Activity activity, final String orderId, final int postion) {
        subscriptions.add(ApiRequests.getVivoPayInfo(orderId)
                .subscribe(new BaseSubscriber<VivoPayBean>() {
                    @Override
                    public void onSuccess(VivoPayBean result) {
                        // Any other State, or a respCode other than "200", ends here with no call
                        // to the view or the SDK.
                        if (result.getState() == 1) {
                            if (result.getData().getRespCode().equals("200")) {
                                vivoPayInfo = new f("示例商城商品",
                                        "示例商城商品", result.getData().getOrderAmount(), result.getData().getVivoSignature(), AppUtils.getString2(R.string.vivo_sdk_id), result.getData().getVivoOrder(), null);
                                startVivoPay(activity, vivoPayInfo, postion);
                            }
                        }

                    }
                }));
    }

    // position 2 maps to the SDK pay type 1, position 1 to pay type 2
    private void startVivoPay(Activity activity, f vivoPayInfo, int postion) {
        // Values of postion other than 1 and 2 match neither branch, so no payment call is made
        // for them.
        if (postion == 2) {
            j.a(activity, vivoPayInfo, payListener, 1);
        } else if (postion == 1) {
            j.a(activity, vivoPayInfo, payListener, 2);
        }
    }
}
