/*
 * Supplies list rows for notice messages, each showing an HTML-rendered title and a dot image that
 * is hidden once the notice is read. The list starts empty and is replaced as a whole by
 * setNotices. Rows are recycled through a holder stored in the view tag, so getView only inflates
 * a layout when no convertView is passed in.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.NoticeMessageBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageAdapter extends BaseAdapter
{
	private Context context;
	private List<NoticeMessageBean.NoticeMessageData> notices;

	public NoticeMessageAdapter(Context context)
	{
		this.context = context;
		this.notices = new ArrayList<NoticeMessageBean.NoticeMessageData>();
	}

	@Override
	public int getCount()
	{
		if (notices != null && notices.size() > 0)
		{
			return notices.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		NoticeHolder holder;
		if (convertView == null)
		{
			holder = new NoticeHolder();
			// Inflates with the app theme and without the parent. The holder is cached in the tag
			// so recycled rows skip the findViewById lookups.
			view = AppUtils.inflateWithTheme(R.layout.tongzhi_detail_item);
			holder.titleView = (TextView) view.findViewById(R.id.item_notice_name);
			holder.redDotView = (ImageView) view.findViewById(R.id.item_notice_image);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (NoticeHolder) view.getTag();
		}
		holder.titleView.setText(Html.fromHtml(notices.get(position).Title));
		// An IsRead of 1 hides the dot but keeps its space (INVISIBLE, not GONE). Any other value
		// shows the dot, with the drawable tinted from the theme attribute.
		if (notices.get(position).IsRead == 1)
		{
			holder.redDotView.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.redDotView.setVisibility(View.VISIBLE);
			Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center), R.attr.colorPagerText);
			holder.redDotView.setBackgroundDrawable(drawable);
		}
		return view;
	}

	public void setNotices(List<NoticeMessageBean.NoticeMessageData> notices)
	{
		// Replaces the list reference only, so the caller must call notifyDataSetChanged for rows
		// to refresh. A null list makes getCount return 0.
		this.notices = notices;
	}

	public class NoticeHolder
	{
		public TextView titleView;
		public ImageView redDotView;
	}
}
