/*
 * Lists Ticket objects, one row per ticket. Each row is bound through a TicketViewHolder that
 * keeps the activity for its dialog and the flag that decides whether valid tickets show a badge.
 * The ticket's position is stored on it before each bind.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.sdkplugin.payment.model.Ticket;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

public final class TicketAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList tickets;
    private boolean showValidFlag;

    public TicketAdapter(Activity activity, ArrayList tickets, boolean showValidFlag) {
        this.activity = activity;
        this.tickets = tickets;
        this.showValidFlag = showValidFlag;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose ticket is not available report themselves as disabled, so the list does not
        // treat them as selectable.
        return ((Ticket) tickets.get(position)).isAvailable();
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        TicketViewHolder holder;
        View outView;

        // The holder is kept in the view's tag, so a recycled row skips inflation and view lookup.
        if (view == null) {
            outView = ResourceHelper.inflate("vivo_payment_my_ticket_item_layout", viewGroup);
            holder = new TicketViewHolder(activity, outView, showValidFlag);
            outView.setTag(holder);
        } else {
            outView = view;
            holder = (TicketViewHolder) outView.getTag();
        }

        Ticket ticket = (Ticket) tickets.get(position);
        ticket.setPosition(position);
        holder.bind(ticket);

        return outView;
    }
}
