/*
 * Copies a checkbox's new state into the adapter's checked field and into the channel bound to
 * that row, so both hold the same value afterward.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.widget.CompoundButton;

import com.vivo.sdkplugin.payment.model.Channel;

final class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelAdapter adapter;
    final Channel channel;

    ChannelCheckListener(ChannelAdapter channelAdapter, Channel channel1) {
        adapter = channelAdapter;
        channel = channel1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.checked = isChecked;
        channel.setChecked(adapter.checked);
    }
}
