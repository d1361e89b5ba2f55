/*
 * Binds a list of Channel objects to rows, each built from one inflated layout and a
 * ChannelViewHolder. Each bind stores the channel's position on it, records that position as the
 * selection when the channel is marked default, and attaches click and check listeners. Those
 * listeners write back into the adapter's package-visible fields, which callers read through the
 * two getters.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vivo.sdkplugin.payment.model.Channel;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

public final class ChannelAdapter extends BaseAdapter {
    private int style;
    /**
     * Untyped list of Channel objects. ChannelClickListener reads it and changes its entries
     * directly.
     */
    ArrayList channels;
    int selectedPosition;
    boolean checked;

    public ChannelAdapter(ArrayList channelList, int style) {
        channels = channelList;
        this.style = style;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        ChannelViewHolder holder;
        View outView;

        if (view == null) {
            outView = ResourceHelper.inflate("vivo_payment_channel_item", viewGroup);
            holder = new ChannelViewHolder(outView, style, channels.size());
            outView.setTag(holder);
        } else {
            outView = view;
            holder = (ChannelViewHolder) view.getTag();
        }

        Channel channel = (Channel) channels.get(position);
        channel.setPosition(position);
        holder.bind(channel);

        // This runs on every bind, so selectedPosition takes the position of the most recently
        // bound default channel.
        if (channel.isDefault()) {
            selectedPosition = position;
        }

        // A new listener is made on each bind, tying the recycled row to the position it now
        // shows.
        holder.setOnClickListener(new ChannelClickListener(this, position));

        CheckBox checkBox = holder.getCheckBox();
        // The checked state is captured, and the listener attached, only when the row shows its
        // checkbox.
        if (checkBox.getVisibility() == View.VISIBLE) {
            checked = holder.isChecked();
            checkBox.setOnCheckedChangeListener(new ChannelCheckListener(this, channel));
        }

        return outView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isChecked() {
        return checked;
    }
}
