/*
 * Shows a list of course titles with two buttons on each row. Button clicks are not handled here;
 * they are forwarded to the owning screen as Handler messages. setData supplies the titles
 * together with the ListView and the empty-state view. getCount switches between those two views
 * every time the list asks for its size, so setData must run before the list first asks for a
 * count.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * @Descrip: 课程列表的 adapter
 */
public class CourseListAdapter extends BaseAdapter {
    /**
     * 消息标识
     */
    public static final int MSG_COURSE_ACTION = 10;

    private Context context;
    private ArrayList<String> titles;

    private Handler handler;
    private ListView listView;
    private RelativeLayout emptyView;


    public CourseListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    /**
     * Stores all three references and notifies, so the list recounts and redraws at once. titles
     * may be null, which getCount treats as empty.
     */
    public void setData(ArrayList<String> titles,ListView listView,RelativeLayout emptyView) {
        this.titles = titles;
        this.listView = listView;
        this.emptyView = emptyView;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each call also has a side effect: with titles present the list is shown and the empty
        // view hidden, otherwise the reverse. Null and empty titles both yield 0.
        if (titles != null && titles.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return titles.size();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder = null;
        // Views are looked up once per inflated row. The dot, the line and the upper line are
        // hidden only here, which is enough because recycled rows keep those views gone.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_mycourse_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_mycourse_tv_title);
            holder.preButton = (Button) convertView.findViewById(R.id.bt_pre_course);
            holder.newButton = (Button) convertView.findViewById(R.id.bt_news_course);

            holder.line = convertView.findViewById(R.id.mycourse_line);
            holder.dot = (ImageView) convertView.findViewById(R.id.mycourse_imagedot);

            holder.dot.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            convertView.findViewById(R.id.mycourse_group_upline).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        holder.title.setText(titles.get(position));
        // Listeners are set on every bind, not only on inflation, because a recycled row would
        // otherwise report the position it was first built for. Both buttons send
        // MSG_COURSE_ACTION with the row position in arg1 and the title in obj. The new-course
        // button sends arg2 1 and the previous-course button sends arg2 0.
        holder.newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = MSG_COURSE_ACTION;
                msg.arg1 = position;
                msg.arg2 = 1;
                // The title is read at click time from the current titles list. If setData has
                // replaced the list since this bind, obj comes from the new list at the same
                // position.
                msg.obj = titles.get(position);
                handler.sendMessage(msg);
            }
        });
        holder.preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = MSG_COURSE_ACTION;
                msg.arg1 = position;
                msg.arg2 = 0;
                msg.obj = titles.get(position);
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Per-row cache of the views looked up in getView, stored as the row's tag.
     */
    public class CourseViewHolder {
        public TextView title;
        public Button preButton;
        public Button newButton;

        public View line;
        public ImageView dot;
        public View upline;
    }
}
