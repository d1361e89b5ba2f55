/*
 * Lists a user's courses by title, with two buttons on each row. Clicks are not handled here; they
 * become MSG_COURSE_CLICK messages sent to the owning screen's Handler. setCourses supplies the
 * data, and getView reads titles from it by position.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.MyCourseBean;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * @Descrip: 我的课程 Adapter
 */
public class MyCourseAdapter extends BaseAdapter {
    /**
     * 消息标识
     */
    public static final int MSG_COURSE_CLICK = 100;

    private Context context;
    private ArrayList<MyCourseBean> courses;

    private Handler handler;

    public MyCourseAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Stores the list without notifying; the caller must call notifyDataSetChanged before the rows
     * change.
     */
    public void setCourses(ArrayList<MyCourseBean> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        if (courses != null) {
            return courses.size();
        } else {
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
        MyCourseViewHolder holder = null;
        // A new row is inflated and its views are looked up only once; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            holder = new MyCourseViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_mycourse_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_mycourse_tv_title);
            holder.preButton = (Button) convertView.findViewById(R.id.bt_pre_course);
            holder.newButton = (Button) convertView.findViewById(R.id.bt_news_course);

            convertView.setTag(holder);
        } else {
            holder = (MyCourseViewHolder) convertView.getTag();
        }
        holder.title.setText(courses.get(position).getTitle());
        // Listeners are reset on every bind so that a recycled row reports its current position.
        holder.preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickMessage("old", position);
            }
        });
        holder.newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickMessage("new", position);
            }
        });
        return convertView;
    }

    /**
     * Sends the row position in arg1 and the kind in obj: old for the previous-course button, new
     * for the other button.
     */
    private void sendClickMessage(String type, int position) {
        Message msg = new Message();
        msg.what = MSG_COURSE_CLICK;
        msg.arg1 = position;
        msg.obj = type;
        handler.sendMessage(msg);
    }

    public class MyCourseViewHolder {
        public TextView title;
        public Button preButton;
        public Button newButton;
    }
}
