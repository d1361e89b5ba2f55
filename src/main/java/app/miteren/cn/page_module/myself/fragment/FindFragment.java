/*
 * Builds the discovery page: a title bar with a back button and three tappable rows (countdown,
 * reminder, recommendation). Each row gets a theme-tinted left icon and a plain right icon. The
 * countdown number is read from SpUtils under "contentday", clamped to at least 0, saved back and
 * shown in the row text. onClick then sends each row's id to a dialog or an activity, and the back
 * button finishes the host activity.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.FindPager.CountdownDialog;
import app.miteren.cn.FindPager.EveryDay_remind;
import app.miteren.cn.FindPager.TuiJian;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.Calendar;

public class FindFragment extends Fragment implements View.OnClickListener {
    private TextView countdownView;
    private int daysLeft;
    /**
     * Hour of day (0 to 23) at which a stored countdown of 0 is decremented; 12 matches any time
     * from 12:00 to 12:59.
     */
    private int remindHour = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = AppUtils.inflateWithTheme(R.layout.fragment_find);
        TitleBar titleBar = new TitleBar(rootView);
        titleBar.setTitle("发现");
        View backBtn = titleBar.showBackButton();
        backBtn.setOnClickListener(this);

        countdownView = (TextView) rootView.findViewById(R.id.TV_DaoJiShi);
        // setCompoundDrawables draws each drawable at its own bounds, so the icons only appear if
        // getDrawable2 returns drawables whose bounds are already set.
        Drawable drawable1 = AppUtils.tintDrawable(AppUtils.getDrawable2( R.mipmap.daojishi ), R.attr.colorTheme);
        Drawable drawable2 =  AppUtils.getDrawable2( R.mipmap.textview_inter);
        countdownView.setCompoundDrawables(drawable1, null, drawable2, null);
        countdownView.setOnClickListener(this);

        String contentDay = (String) SpUtils.get(AppUtils.getAppContext(), "contentday", "");
        if (contentDay == "") {
            contentDay = String.valueOf(0);
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Integer.parseInt throws NumberFormatException on non-numeric text, so only whole-number
        // strings may be stored under "contentday".
        daysLeft = Integer.parseInt(contentDay);
        // Example: a stored 0 read at 12:30 becomes -1 here, and the next check raises it back to
        // 0, so both the saved and the shown value stay 0. A stored value above 0 passes through
        // unchanged.
        if (daysLeft == 0 && hour == remindHour) {
            daysLeft--;
        }
        // Keeps the count non-negative, so a negative stored value is saved and displayed as 0.
        if (daysLeft < 0) {
            daysLeft = 0;
        }
        contentDay = String.valueOf(daysLeft);
        // Saves the clamped value so the next time the view is built it starts from this number.
        SpUtils.put(AppUtils.getAppContext(), "contentday", contentDay);
        countdownView.setText("距离考试倒计时" + contentDay + "天");

        TextView noticeView = (TextView) rootView.findViewById(R.id.everyday_notice);
        Drawable drawable3 = AppUtils.tintDrawable(AppUtils.getDrawable2( R.mipmap.tixing), R.attr.colorTheme);
        Drawable drawable4 =  AppUtils.getDrawable2(R.mipmap.textview_inter);
        noticeView.setCompoundDrawables(drawable3, null, drawable4, null);
        noticeView.setOnClickListener(this);

        TextView recommView = (TextView) rootView.findViewById(R.id.recomm_app);
        Drawable drawable5 = AppUtils.tintDrawable(AppUtils.getDrawable2( R.mipmap.tuijianapp), R.attr.colorTheme);
        Drawable drawable6 =  AppUtils.getDrawable2( R.mipmap.textview_inter);
        recommView.setCompoundDrawables(drawable5, null, drawable6, null);
        recommView.setOnClickListener(this);

        // When AppUtils reports the audit flag as 1, the recommendation row is removed from
        // layout, so its click case can no longer fire.
        if (AppUtils.getHuaweiAuditing() == 1) {
            recommView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TV_DaoJiShi:
                // A new dialog is built on each tap and is handed countdownView.
                CountdownDialog dialog = new CountdownDialog(getActivity(), null);
                dialog.show(countdownView);
                break;
            case R.id.everyday_notice:
                startActivity(new Intent(AppUtils.getAppContext(), EveryDay_remind.class));
                break;
            case R.id.recomm_app:
                startActivity(new Intent(AppUtils.getAppContext(), TuiJian.class));
                break;
            // This id belongs to the view returned by TitleBar.showBackButton. Tapping it finishes
            // the whole host activity rather than only removing this fragment.
            case R.id.imageview_title_back:
                getActivity().finish();
                break;
        }
    }
}
