/*
 * Caches the icon and title views of an item_module_app row, so that ModuleGridAdapter can rebind
 * a recycled row without looking them up again.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

/**
 * 模块
 */

class ModuleViewHolder {
    public ImageView icon;
    public TextView title;

    public ModuleViewHolder(View convertView) {
        icon = (ImageView) convertView.findViewById(R.id.module_imageview);
        title = (TextView) convertView.findViewById(R.id.module_title);
    }
}
