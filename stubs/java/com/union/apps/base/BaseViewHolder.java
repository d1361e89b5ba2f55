// Stand-in for the vivo SDK's list row holder base (com.union.apps.base.BaseViewHolder); the SDK is
// not served by any registry and the project has no BaseViewHolder of its own. Finds the row's views
// by resource name once, then binds each item through bindData.
package com.union.apps.base;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder {
    protected final View itemView;
    protected final Context context;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        findViews(itemView);
    }

    protected View findView(String idName) {
        return itemView.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    public void bind(Object data) {
        bindData(data);
    }

    protected abstract void findViews(View itemView);

    protected abstract void bindData(Object data);
}
