/*
 * Fills a RecyclerView with a fixed 20 copies of one item layout, with no data behind them. Each
 * row's detail text shows a toast with the row position when tapped, and long presses are not
 * handled.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

public class ZiXunAddEventAdapter extends RecyclerView.Adapter {
    Activity activity;
    private CustomToast toastUtil;
    private LoadingDialog loadingDialog;
    /**
     * Creates the toast helper and loading dialog against the activity that hosts the list.
     */
    public ZiXunAddEventAdapter (Activity activity) {
        this.activity=activity;
        toastUtil=new CustomToast(activity);
        loadingDialog=new LoadingDialog(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= AppUtils.inflateWithTheme(R.layout.activity_zixun_add_eventitem);
        return new ViewHolderZiXun(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderZiXun viewHolderZiXun= (ViewHolderZiXun) holder;
        bindViewHolder( viewHolderZiXun,position);
    }

    /**
     * Called for every bind; position is final so the click handler shows the index this row was
     * bound with.
     */
    public void bindViewHolder(ViewHolderZiXun viewHolderZiXun, final int position) {
        viewHolderZiXun.xiangqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastUtil.showMessage("选择："+position);
            }
        });
        viewHolderZiXun.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false reports the long press as not handled, so the view does not
                // treat it as consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count does not depend on any data.
        return 20;
    }

    public class ViewHolderZiXun extends RecyclerView.ViewHolder{
        @BindView(R.id.xiangq_tv)
        TextView xiangqTv;

        public ViewHolderZiXun(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
