package app.miteren.cn.activity;

import android.os.Bundle;

import app.miteren.cn.interf.ZhongChouDinDanInterface;

import java.util.List;

/**
 * Tabbed order screen (MyDindanZikaoActivity): subclasses list their tabs in setupTabs and return
 * the id of the tab to open first. The order fragments reach the running screen through
 * getInstance() to switch tabs; a crowdfunding order list registers a ZhongChouDinDanInterface
 * and is told the screen's "type" extra.
 */
public abstract class MyZikaoIndicatorFragmentActivity extends IndicatorFragmentActivity {

    private static MyZikaoIndicatorFragmentActivity instance;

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
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int addTabs(List<TabInfo> tabs) {
        return setupTabs(tabs);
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
}
