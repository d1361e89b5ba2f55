/*
 * Caches the nested expandable list view of an inflated child row, so that a recycled row can
 * reuse it without looking it up again.
 */
package app.miteren.cn.adapter;

import android.view.View;

import app.miteren.cn.view.ExpandListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

class ChildListHolder {
    public ExpandListViewOnMeasure childList;

    public ChildListHolder(View convertView) {
        childList = (ExpandListViewOnMeasure) convertView.findViewById(R.id.study_pager_child_elv);
    }
}
