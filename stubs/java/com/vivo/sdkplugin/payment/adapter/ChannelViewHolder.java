// Stand-in for the vivo SDK's pay channel row holder (com.vivo.sdkplugin.payment.adapter
// .ChannelViewHolder); the SDK is not served by any registry. Holds the row view and its check box
// (the first CheckBox in the row).
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.vivo.sdkplugin.payment.model.Channel;

final class ChannelViewHolder {
    private final View itemView;
    private final CheckBox checkBox;

    ChannelViewHolder(View itemView, int style, int channelCount) {
        this.itemView = itemView;
        this.checkBox = findCheckBox(itemView);
    }

    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void bind(Channel channel) {
    }

    void setOnClickListener(ChannelClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    CheckBox getCheckBox() {
        return checkBox;
    }

    boolean isChecked() {
        return checkBox != null && checkBox.isChecked();
    }
}
