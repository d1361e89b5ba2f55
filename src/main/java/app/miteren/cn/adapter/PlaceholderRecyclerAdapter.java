/*
 * Reports four RecyclerView items, each with its own view type, while onCreateViewHolder returns
 * null and onBindViewHolder binds nothing.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class PlaceholderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
	public PlaceholderRecyclerAdapter(Context context) {
        this.context=context;
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }


    @Override
    public int getItemCount() {
        // The count is fixed at four, independent of any data.
        return 4;
    }
    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so the four rows get types 0 to 3.
        return position;
    }
}
