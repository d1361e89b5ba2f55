/*
 * Holds one row's views for the shared group and child layout, so InvolveAdapter looks them up
 * once and reuses them.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class InvolveViewHolder {
    public TextView title;
    public TextView info;
    public ProgressBar progress;
    public View groupLine;
    public View exeResultUpline;
    public ImageView testpointIcon;
    public View testpointGroupUpline;
}
