/*
 * Serves fragments to a ViewPager and updates count badges on the tabs of a TabLayout. Each tab
 * must use a custom view with a title TextView and a number TextView. setTabBadge rewrites one
 * tab's title from titles and sets its badge, and setData swaps fragments and titles without
 * notifying.
 */
package app.miteren.cn.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class TabBadgeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public void setTabBadge(int pos, int Count, TabLayout tb_tab) {
        if (tb_tab != null) {
            LogUtils.log("tablay值：："+tb_tab.getTabCount());
            // The loop acts only where pos equals a tab index, so a pos outside 0 to tabCount-1
            // changes nothing.
            for (int i = 0; i < tb_tab.getTabCount(); i++) {
                if (pos == i) {
                    TabLayout.Tab tab = tb_tab.getTabAt(pos);
                    // Each tab needs a custom view containing both ids; a tab without a custom
                    // view returns null from getCustomView.
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.dindantab_title);
                    TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.dindantab_shuzi);
                    textView.setText(""+titles[pos]);
                    // Counts above 99 show "99+", so 150 shows "99+". Zero hides the badge, and
                    // other values, negatives included, show as they are.
                    if(Count > 99){
                        tabView.setText("99+");
                    }else {
                        tabView.setText(""+Count);
                    }

                    if (Count == 0){
                        tabView.setVisibility(View.GONE);
                    }else{
                        tabView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }



    public TabBadgeFragmentAdapter(FragmentManager fm, List<Fragment> fragments,String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }
    @Override
    public int getCount() {

        // A null list counts as zero pages, but getItem still needs a list.
        return fragments == null ? 0 : fragments.size();
    }
    public void setData(List<Fragment> fragments,String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
    }


}
