/*
 * Shows a fixed menu of study shortcuts, each a TextView with its icon above the title. The
 * constructor builds the entries once. A tap passes the entry's type code, not its position, to
 * the ItemClickListener, so the callback does not depend on list order.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class MainMyselfStudyAdapter extends RecyclerView.Adapter {

    /**
     * Filled once in the constructor; binding and counting read it by position.
     */
    List<MenuItem> items = new ArrayList<>();
    ItemClickListener listener;

    public MainMyselfStudyAdapter() {
        items.clear();
        items.add(createItem(R.mipmap.my_zhuanshu_teach, "专属老师",1));
        items.add(createItem(R.mipmap.myself_mycourse, "我的课程",2));
        items.add(createItem(R.mipmap.myself_offine, "离线课程",3));
        items.add(createItem(R.mipmap.myself_evalution, "学习报告",4));
        items.add(createItem(R.mipmap.myself_collection, "我的收藏",5));
        items.add(createItem(R.mipmap.myself_error, "我的错题",6));
        items.add(createItem(R.mipmap.myself_history, "做题历史",7));
        items.add(createItem(R.mipmap.myself_note, "做题笔记",8));
        items.add(createItem(R.mipmap.mu_course, "关注的课",9));
        // Type codes run 1 to 9 and then 11, so listeners see 11 for this last entry.
        items.add(createItem(R.mipmap.my_ranking, "排行榜",11));
    }

    public MenuItem createItem(int resId, String title,int type) {
        return new MenuItem(resId, title,type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderMyselfStudy(AppUtils.inflateWithTheme(R.layout.adapter_myself_study));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
         final ViewHolderMyselfStudy myselfStudy = (ViewHolderMyselfStudy) viewHolder;
        myselfStudy.myselfTeachClick.setText(items.get(i).title);
        // setCompoundDrawables uses the drawable's existing bounds rather than setting them from
        // its intrinsic size.
        myselfStudy.myselfTeachClick.setCompoundDrawables(null, AppUtils.getDrawable2(items.get(i).iconRes),
                null, null);
        myselfStudy.myselfTeachClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setOnItemClickListener is called do nothing.
                if (listener!=null){
                    listener.onItemClick(items.get(i).type);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int type);
    }

    public class ViewHolderMyselfStudy extends RecyclerView.ViewHolder {
        @BindView(R.id.myself_teach_click)
        TextView myselfTeachClick;

        public ViewHolderMyselfStudy(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * One menu entry: its icon resource, title and the type code sent on click.
     */
    class MenuItem {
        public int iconRes;
        public String title;
        public int type;

        public MenuItem(int iconRes, String title,int type) {
            this.iconRes = iconRes;
            this.title = title;
            this.type = type;
        }
    }
}
