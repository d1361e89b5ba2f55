/*
 * Supplies the cells of a grid of amount choices from a string array, one text cell per entry.
 * getView inflates a cell or reuses one, sets its text, and then picks a background drawable from
 * the grid style and the cell's position. When the position equals the stored selection, it uses
 * the pressed variant of that drawable, otherwise the normal one. The style is fixed when the
 * adapter is built, and it also decides whether new cells get a fixed width and height. Callers
 * move the highlight with setSelectedPosition, but the grid must rebind to show it, because the
 * selection is only read while cells are built.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceHelper;

public final class AmountGridAdapter extends BaseAdapter {
    /**
     * Labels shown in order. The array's length is the cell count, and each position indexes
     * straight into it.
     */
    private String[] items;
    /**
     * Index of the highlighted cell. -1 matches no position, so no cell starts highlighted. Only
     * getView reads it, so a change shows only once the cells are rebound.
     */
    private int selectedPosition = -1;
    /**
     * Layout variant set at construction. 0 uses plain backgrounds with no selection state, 1 and
     * 2 share an eight-cell mapping, 3 maps six cells and 4 maps ten. Any other value gets no
     * background at all.
     */
    private int style = 0;

    /**
     * Leaves the style at 0, so cells keep their inflated size and never show a selected look.
     */
    public AmountGridAdapter(final String[] strings) {
        items = strings;
    }

    /**
     * A non-zero style also resizes every newly inflated cell to the two fixed dimension
     * resources.
     */
    public AmountGridAdapter(final String[] strings, final int gridStyle) {
        items = strings;
        style = gridStyle;
    }

    @Override
    public int getCount() {
        // An empty array yields an empty grid.
        return items.length;
    }

    @Override
    public Object getItem(final int i) {
        // Returns the label string itself.
        return items[i];
    }

    @Override
    public long getItemId(final int i) {
        // Every row reports id 0, so ids do not tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        GridItemHolder holder;
        View outView;
        // A new cell is inflated only when the grid has no view to recycle. The holder is stored
        // as the view's tag so later calls skip the id lookup.
        if (view == null) {
            holder = new GridItemHolder(this, (byte) 0);
            outView = ResourceHelper.inflate("vivo_payment_recharge_grid_item_layout", viewGroup);
            holder.textView = (TextView) outView.findViewById(ResourceHelper.getResourceId("vivo_payment_recharge_item_text_view", "id"));
            // Size is applied only when a cell is first inflated. Recycled cells keep it, because
            // the style cannot change after construction.
            if (style != 0) {
                holder.textView.setLayoutParams(new LinearLayout.LayoutParams(
                        ResourceHelper.getDimensionPixelSize("vivo_payment_card_recharge_item_width"),
                        ResourceHelper.getDimensionPixelSize("vivo_payment_recharge_amount_grid_item_height")
                ));
            }
            outView.setTag(holder);
        } else {
            // Recycled views were produced by this same method, so their tag is a GridItemHolder.
            holder = (GridItemHolder) view.getTag();
            outView = view;
        }
        // The text is reset on every call because a recycled cell may still show another
        // position's label.
        holder.textView.setText(items[position]);
        // Example: after setSelectedPosition(2), the cell at position 2 gets a pressed drawable
        // and every other position gets a normal one.
        final boolean isSelected = position == selectedPosition;
        // Cell background depends on grid style and position; styles other than 0 show the selected cell as pressed
        Drawable rechargeBackground = null;
        // Style 0 maps positions 0 to 5 to top-left, top, top-right, bottom-left, bottom and
        // bottom-right, and ignores isSelected.
        if(style == 0){
            // For example, position 4 gets the bottom drawable; any position above 5 gets none.
            switch (position) {
                case 0:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left");
                    break;
                case 1:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top");
                    break;
                case 2:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right");
                    break;
                case 3:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left");
                    break;
                case 4:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom");
                    break;
                case 5:
                    rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right");
                    break;
            }
        } else if (style == 1 || style == 2) {
            // Positions 0 to 7 map to top-left, top, top, top-right, bottom-left, bottom, bottom
            // and bottom-right. Positions from 8 upward match no case and get no drawable.
            switch (position) {
                case 0:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                    }
                    break;
                case 1:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 2:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 3:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                    }
                    break;
                case 4:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                    }
                    break;
                case 5:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    }
                    break;
                case 6:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    }
                    break;
                case 7:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                    }
                    break;
            }
        } else if (style == 3) {
            // Six positions: 0 to 3 as in styles 1 and 2, then 4 is bottom-left and 5 is
            // bottom-right, with no plain bottom cell.
            switch (position) {
                case 0:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                    }
                    break;
                case 1:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 2:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 3:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                    }
                    break;
                case 4:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                    }
                    break;
                case 5:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                    }
                    break;
            }
        } else if (style == 4) {
            // Ten positions: 0 to 7 match styles 1 and 2, then 8 reuses bottom-left and 9 reuses
            // bottom-right.
            switch (position) {
                case 0:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_left_normal");
                    }
                    break;
                case 1:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 2:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_normal");
                    }
                    break;
                case 3:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_top_right_normal");
                    }
                    break;
                case 4:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                    }
                    break;
                case 5:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    }
                    break;
                case 6:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_normal");
                    }
                    break;
                case 7:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                    }
                    break;
                case 8:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_left_normal");
                    }
                    break;
                case 9:
                    if (isSelected) {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_pressed");
                    } else {
                        rechargeBackground = ResourceHelper.getDrawable("vivo_payment_recharge_grid_bottom_right_normal");
                    }
                    break;
            }
        }

        // When no case matched, the background is left untouched, so a recycled cell keeps
        // whatever drawable it had before.
        if (rechargeBackground != null) {
            holder.textView.setBackgroundDrawable(rechargeBackground);
        }

        return outView;
    }

    /**
     * Only stores the index. Nothing is redrawn until the adapter's views are rebound, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(final int position) {
        selectedPosition = position;
    }
}
