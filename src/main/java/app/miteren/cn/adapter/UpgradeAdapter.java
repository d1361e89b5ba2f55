/*
 * Serves two kinds of list from one class, chosen by the type passed in. Type 1 lists package
 * types as tabs with one highlighted, and any other type lists products, marking each one that the
 * selected package includes. Clicks go to the registered listener with the row position, and in
 * package mode the clicked row also becomes the highlighted one. The caller must supply the list
 * for its mode, and in product mode call setSelectedPackage, before rows are bound.
 */
package app.miteren.cn.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.UpGradeBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private List<UpGradeBean.Data.BaseProductList> productList;
	private List<UpGradeBean.Data.PackageType> packageTypes;
	private OnRecyclerViewItemClickListener itemClickListener;

	private int type;
	/**
	 * -1 means no package row is highlighted. It is set by setPackageTypes and by clicks in
	 * package mode.
	 */
	private int selectedPosition = -1;
	private UpGradeBean.Data.PackageType selectedPackage;

	public UpgradeAdapter(int type)
	{
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		UpgradeHolder holder = new UpgradeHolder(AppUtils.inflateWithTheme(R.layout.item_upgrade_right));
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		UpgradeHolder upgradeHolder = (UpgradeHolder) holder;
		if (type != 1)
		{
			upgradeHolder.labelView.setPadding(AppUtils.dpToPx(5.0), AppUtils.dpToPx(5.0), AppUtils.dpToPx(5.0), AppUtils.dpToPx(5.0));
			upgradeHolder.labelView.setText(productList.get(position).Title);
			upgradeHolder.labelView.setTextSize(11);
			upgradeHolder.labelView.setTextColor(Color.parseColor("#777777"));
			upgradeHolder.labelView.setGravity(Gravity.LEFT);
			upgradeHolder.labelView.setBackgroundColor(Color.parseColor("#ffffff"));
			boolean containFlag = false;
			// Linear scan of the package's ModuleIds, so a product is included if its ProductsId
			// equals any entry. For example, ModuleIds [a, b] with product b gives the included
			// icon. selectedPackage must be non-null here.
			for (int i = 0; i < selectedPackage.ModuleIds.length; i++)
			{
				if (productList.get(position).ProductsId.equals(selectedPackage.ModuleIds[i]))
				{
					containFlag = true;
					break;
				}
			}
			if (containFlag)
			{
				upgradeHolder.labelView.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.mipmap.upgrade_contain), null);
			}
			else
			{
				upgradeHolder.labelView.setCompoundDrawables(null, null, AppUtils.getDrawable2(R.mipmap.upgrade_unselect), null);
			}
		}
		else
		{
			upgradeHolder.labelView.setCompoundDrawables(null, null, null, null);
			upgradeHolder.labelView.setText(packageTypes.get(position).Title);
			upgradeHolder.labelView.setTextSize(15);
			upgradeHolder.labelView.setPadding(AppUtils.dpToPx(3.0), AppUtils.dpToPx(8.0), AppUtils.dpToPx(3.0), AppUtils.dpToPx(8.0));
			upgradeHolder.labelView.setTextColor(Color.parseColor("#333333"));
			upgradeHolder.labelView.setGravity(Gravity.CENTER);
			// The default background and colour are applied first, so a recycled row that was
			// highlighted loses the highlight unless it is the selected position.
			upgradeHolder.labelView.setBackgroundColor(Color.parseColor("#f7f7f7"));
			if (selectedPosition == position)
			{
				upgradeHolder.labelView.setBackgroundColor(Color.parseColor("#ffffff"));
				upgradeHolder.labelView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
			}
		}
		upgradeHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The highlight moves only when a listener is set. notifyDataSetChanged redraws
				// every row so the previous highlight is cleared.
				if (itemClickListener != null)
				{
					itemClickListener.onItemClick(v, position);
					if (type == 1)
					{
						selectedPosition = position;
						notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		// Counts only the list for the current mode, and a list not yet set gives zero rows.
		if (type == 1)
		{
			return packageTypes != null ? packageTypes.size() : 0;
		}
		else
		{
			return productList != null ? productList.size() : 0;
		}
	}

	public void setProductList(List<UpGradeBean.Data.BaseProductList> productList)
	{
		this.productList = productList;
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
	{
		this.itemClickListener = listener;
	}


	/**
	 * Sets the list and the initial highlight together. The caller still has to notify the adapter
	 * to redraw.
	 */
	public void setPackageTypes(List<UpGradeBean.Data.PackageType> packageTypes, int selectedPosition)
	{
		this.packageTypes = packageTypes;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPackage(UpGradeBean.Data.PackageType packageType)
	{
		this.selectedPackage = packageType;
	}

	class UpgradeHolder extends RecyclerView.ViewHolder
	{
		private TextView labelView;

		public UpgradeHolder(View itemView)
		{
			super(itemView);
			labelView = (TextView) itemView.findViewById(R.id.item_upgrade_textview);
		}
	}
}
