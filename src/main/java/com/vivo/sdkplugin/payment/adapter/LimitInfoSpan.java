/*
 * Draws the range part of a ticket's limit text in a resource color with an underline. Opening the
 * details dialog is left to the click listener set on the whole text view.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vivo.unionsdk.ResourceHelper;

final class LimitInfoSpan extends ClickableSpan {
    final TicketViewHolder holder;

    LimitInfoSpan(TicketViewHolder ticketViewHolder) {
        holder = ticketViewHolder;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(ResourceHelper.getColor("vivo_my_ticket_limit_info_color"));
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
    }
}
