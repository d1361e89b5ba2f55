/*
 * Full-screen transparent popup that shows one prompt text. Any tap on its root view dismisses it.
 * setTopMargin moves the text down, so it can line up with content beneath the popup.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * 直播提示弹窗
 */
public class LivingPromptWindow extends PopupWindow {

    private TextView promptTextView;
    private int topMargin;

    public LivingPromptWindow(Activity context) {

        View tabView = AppUtils.inflateWithTheme(R.layout.item_living_promptwindow);
        setContentView(tabView);
        // Width and height both match the parent, so the root view covers the whole window and
        // catches every tap.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tabView.findViewById(R.id.living_prompt_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        promptTextView = (TextView) tabView.findViewById(R.id.living_prompt_textview);
        
    }

    public void show(View parent) {
        // The background is transparent, so the activity stays visible behind the popup.
        setBackgroundDrawable(new ColorDrawable(AppUtils.getColor2(android.R.color.transparent)));
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        setFocusable(true);
        setOutsideTouchable(true);
        // update() applies the focusable and outside-touch settings that were changed after
        // showAtLocation.
        update();
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        // The cast requires the text view's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promptTextView.getLayoutParams();
        params.topMargin = topMargin;
        promptTextView.setLayoutParams(params);
    }

}
