/*
 * Binds a list of string-keyed maps, one per recommended app, to rows that show an icon loaded
 * through Universal Image Loader plus the app's title, version and size text. The list can be read
 * back or replaced. Rows reuse a holder kept in the view tag instead of inflating each time.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class RecommendAppAdapter extends BaseAdapter
{
	private List<Map<String, Object>> items;
	private Context context;
	private LayoutInflater inflater;

	public RecommendAppAdapter(List<Map<String, Object>> items, Context context)
	{
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context); // 用context实例化布局文件成View对象
	}

	public List<Map<String, Object>> getItems()
	{
		return items;
	}

	public void setItems(List<Map<String, Object>> items)
	{
		// Replaces the reference only, so the caller must call notifyDataSetChanged to redraw.
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A null or empty list both give zero rows.
		if (this.items != null && this.items.size() > 0)
		{
			return this.items.size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids follow row order rather than the app shown.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		RecommendHolder holder;
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.tuijian_item, null);
			holder = new RecommendHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.IV_Ima);
			holder.nameView = (TextView) view.findViewById(R.id.Tv_AppName);
			holder.versionView = (TextView) view.findViewById(R.id.Tv_AppVersion);
			holder.sizeView = (TextView) view.findViewById(R.id.Tv_sizeA);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (RecommendHolder) view.getTag();
		}
		// Each map value is cast to String, so a value of another type throws ClassCastException,
		// which is caught and printed. Fields set before the failure show the new item, while
		// later ones keep whatever the recycled row last displayed.
		try
		{
			ImageLoader.getInstance().displayImage((String) items.get(position).get("Ico"), holder.iconView);
			holder.nameView.setText((String) items.get(position).get("Title"));
			holder.versionView.setText((String) items.get(position).get("VersionNo"));
			holder.sizeView.setText((String) items.get(position).get("AppSize"));
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return view;
	}

	class RecommendHolder
	{
		private ImageView iconView;
		private TextView nameView;
		private TextView versionView;
		private TextView sizeView;
	}
}
