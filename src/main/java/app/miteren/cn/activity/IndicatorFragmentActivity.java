package app.miteren.cn.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed screen: subclasses list their tabs (id, title, fragment class) in addTabs and return the
 * id of the tab to open first; each tab's fragment is created from its class.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity {

    protected final ArrayList<TabInfo> tabs = new ArrayList<>();
    protected ViewPager pager;
    protected TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_tabs);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(String.valueOf(getTitle()));
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager = (ViewPager) findViewById(R.id.indicator_pager);
        tabLayout = (TabLayout) findViewById(R.id.indicator_tabs);
        int current = addTabs(tabs);
        pager.setAdapter(new TabPagerAdapter());
        pager.setOffscreenPageLimit(tabs.size());
        tabLayout.setupWithViewPager(pager);
        setCurrentTab(current);
    }

    /**
     * Selects the tab with the given id, if there is one.
     */
    public void setCurrentTab(int id) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).id == id) {
                pager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Adds the tabs in display order and returns the id of the tab shown first.
     */
    protected abstract int addTabs(List<TabInfo> tabs);

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment.instantiate(IndicatorFragmentActivity.this, tabs.get(position).clss.getName());
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).name;
        }
    }
}
