/*
 * Base fragment that inflates a tab strip, view pager and empty layout, wires a PageTabAdapter to
 * them, then lets the subclass fill in the pages.
 */
package cn.miteren.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.adapter.PageTabAdapter;
import app.miteren.cn.view.EmptyLayout;
import app.miteren.cn.view.PagerSlidingTabStrip;

import cn.miteren.sjjuzhentiku.R;

public abstract class BaseViewPagerFragment extends Fragment {

    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected PageTabAdapter adapter;
    protected EmptyLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.base_viewpage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        viewPager = (ViewPager) view.findViewById(R.id.pager_viewpager);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // The child fragment manager keeps page fragments nested under this fragment.
        adapter = new PageTabAdapter(getChildFragmentManager(), tabStrip, viewPager);

        // Runs before bindAdapter so subclasses can adjust the views or the empty layout before
        // the adapter is handed over.
        onViewsReady();

        bindAdapter(adapter);
    }

    protected void onViewsReady() {
    }

    protected abstract void bindAdapter(PageTabAdapter adapter);

}
