/*
 * Opens a dialog with a ticket's usage limits: the holder's userRange becomes the title and
 * appNameList the body. The close image dismisses the dialog. Both values are read at click time,
 * so the dialog shows whatever the holder's most recent bind stored.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.ui.CommonDialog;

final class TicketLimitClickListener implements View.OnClickListener {
    final TicketViewHolder ticketHolder;

    TicketLimitClickListener(TicketViewHolder ticketViewHolder) {
        ticketHolder = ticketViewHolder;
    }

    @Override
    public void onClick(View view){
        CommonDialog commonDialog = new CommonDialog(ticketHolder.activity);
        View root = commonDialog.inflateLayout("vivo_my_ticket_limit_info_dialog_layout");
        TextView title = (TextView) root.findViewById(ResourceHelper.getResourceId("vivo_my_ticket_limit_info_title", "id"));
        title.setText(ticketHolder.userRange);
        TextView content = (TextView) root.findViewById(ResourceHelper.getResourceId("vivo_my_ticket_limit_info_content", "id"));
        content.setText(ticketHolder.appNameList);
        // Lets a long list scroll inside the body text view.
        content.setMovementMethod(new ScrollingMovementMethod());
        ((ImageView)root.findViewById(ResourceHelper.getResourceId("vivo_my_ticket_limit_info_delete", "id"))).setOnClickListener(
                new LimitDialogDismissListener(this, commonDialog));
        commonDialog.show();
    }
}
