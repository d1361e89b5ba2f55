/*
 * On a row click, makes the clicked channel the only selected one. It records the position in the
 * adapter, marks that channel selected, clears every other channel, then asks the adapter to
 * redraw. For example, with three channels, clicking position 1 clears 0 and 2.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;

import com.vivo.sdkplugin.payment.model.Channel;

final class ChannelClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;
    final int position;

    ChannelClickListener(ChannelAdapter channelAdapter, int i) {
        adapter = channelAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        ((Channel) adapter.channels.get(position)).setSelected(true);
        int count = adapter.channels.size();
        for (int i = 0; i < count; i++) {
            if (i != position) {
                ((Channel) adapter.channels.get(i)).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
