/*
 * Dialog shown to a new user, with a cancel button and a login button whose clicks are forwarded
 * to a NewPeopleActionListener. The constructor inflates the layout, binds the views and sizes the
 * window. onCreate then wires the clicks.
 */
package app.miteren.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

public class NewPeopleDialog extends Dialog {

    @BindView(R.id.bt_cancel_new_people)
    TextView btCancelNewPeople;
    @BindView(R.id.bt_login_new_people)
    TextView btLoginNewPeople;
    @BindView(R.id.tv)
    TextView tv;

    private NewPeopleActionListener actionListener;

    public NewPeopleDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_new_people);
        // Binding has to come after setContentView, because the bound views are looked up in the
        // content that call inflates.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // Sets the window to 80% of the screen width; for example, a screen 1080 px wide gives a
        // dialog 864 px wide.
        lp.width = (int) (0.8 * width);
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each binding may be null, so a button missing from the layout just gets no click
        // handler.
        if (btCancelNewPeople != null) {
            btCancelNewPeople.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setActionListener may be called
                    // before or after the dialog is shown; with no listener set, a click does
                    // nothing.
                    if (actionListener != null)
                        actionListener.onCancel();
                }
            });
        }
        if (btLoginNewPeople != null) {
            btLoginNewPeople.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onLogin();
                }
            });
        }
    }

    public void setActionListener(NewPeopleActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public interface NewPeopleActionListener {
        /**
         * 点击取消
         */
        void onCancel();

        /**
         * 去登录
         */
        void onLogin();
    }

}
