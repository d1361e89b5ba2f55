/*
 * Closes the given dialog when the view it listens to is clicked; TicketLimitClickListener
 * attaches it to the dialog's close image.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;

import com.vivo.unionsdk.ui.CommonDialog;

final class LimitDialogDismissListener implements View.OnClickListener {
    final TicketLimitClickListener parentListener;
    final CommonDialog dialog;

    LimitDialogDismissListener(TicketLimitClickListener ticketLimitClickListener, CommonDialog commonDialog) {
        parentListener = ticketLimitClickListener;
        dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
