package app.miteren.cn.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.interf.ZhongChouDinDanInterface;
import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed order screen (MyDindanZikaoActivity): subclasses list their tabs in setupTabs and return
 * the id of the tab to open first. The order fragments reach the running screen through
 * getInstance() to switch tabs; a crowdfunding order list registers a ZhongChouDinDanInterface
 * and is told the screen's "type" extra.
 */
public abstract class MyZikaoIndicatorFragmentActivity extends FragmentActivity {

    private static MyZikaoIndicatorFragmentActivity instance;
    protected final ArrayList<TabInfo> tabs = new ArrayList<>();
    protected ViewPager pager;
    protected TabLayout tabLayout;

    public static MyZikaoIndicatorFragmentActivity getInstance() {
        return instance;
    }

    public static void setZhongChouDinDanInterface(ZhongChouDinDanInterface listener) {
        if (listener != null && instance != null) {
            listener.zhongChouListTyoe(instance.getIntent().getIntExtra("type", 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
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
        int current = setupTabs(tabs);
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
    protected abstract int setupTabs(List<TabInfo> tabs);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment.instantiate(MyZikaoIndicatorFragmentActivity.this, tabs.get(position).clss.getName());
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
