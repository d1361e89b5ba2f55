/*
 * Fills one ticket row. Availability decides the badge, the enabled state of both halves and the
 * colors of the unit and amount. Then the title, the formatted amount and up to three description
 * maps fill the limit lines and their status labels. The first description also sets userRange and
 * appNameList, which TicketLimitClickListener reads to build its dialog. When both are non-empty,
 * the range is underlined and tapping the line opens that dialog. One holder serves a recycled
 * row, so each bind overwrites the previous ticket's views.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.union.apps.base.BaseViewHolder;
import com.vivo.sdkplugin.payment.model.Ticket;
import com.vivo.sdkplugin.payment.util.AmountFormatter;
import com.vivo.unionsdk.ResourceHelper;

import java.util.HashMap;

public final class TicketViewHolder extends BaseViewHolder {
    private ImageView flagView;
    private TextView titleView;
    private TextView firstStatusView;
    private TextView secondStatusView;
    private TextView thirdStatusView;
    private TextView limitDescView;
    private TextView secondLimitView;
    private TextView thirdLimitView;
    private TextView unitView;
    private TextView amountView;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    Activity activity;
    private boolean showValidFlag;
    /**
     * Shared with TicketLimitClickListener. Set from the first description map, and only
     * overwritten when that map is present.
     */
    String userRange;
    String appNameList;
    /**
     * Both objects are created once per holder and reused for every ticket it binds, since they
     * read the holder's current fields.
     */
    private View.OnClickListener limitClickListener = new TicketLimitClickListener(this);
    private ClickableSpan limitSpan = new LimitInfoSpan(this);

    public TicketViewHolder(Activity activity, View itemView, boolean showValidFlag) {
        super(itemView);
        this.activity = activity;
        this.showValidFlag = showValidFlag;
    }

    @Override
    protected void findViews(View itemView) {
        // Views are looked up by resource name. The three status labels pair with the three limit
        // lines by their 0, 1 and 2 suffix.
        flagView = (ImageView) findView("vivo_payment_ticket_flag");
        titleView = (TextView) findView("vivo_payment_ticket_title");
        firstStatusView = (TextView) findView("vivo_payment_ticket_icon_invalid0");
        secondStatusView = (TextView) findView("vivo_payment_ticket_icon_invalid1");
        thirdStatusView = (TextView) findView("vivo_payment_ticket_icon_invalid2");
        limitDescView = (TextView) findView("vivo_payment_ticket_limit0");
        secondLimitView = (TextView) findView("vivo_payment_ticket_limit1");
        thirdLimitView = (TextView) findView("vivo_payment_ticket_limit2");
        unitView = (TextView) findView("vivo_payment_ticket_unit");
        amountView = (TextView) findView("vivo_payment_ticket_amount");
        leftLayout = (RelativeLayout) findView("vivo_payment_ticket_layout_left");
        rightLayout = (RelativeLayout) findView("vivo_payment_ticket_layout_right");
    }

    @Override
    protected void bindData(Object data) {
        Ticket ticket = (Ticket) data;
        // Available tickets show the badge only when their valid flag equals 0 and showValidFlag
        // is set. Unavailable tickets always show the invalid badge, with both halves disabled and
        // the disable colors.
        if (ticket.isAvailable()) {
            if (ticket.getValidFlag() == 0 && showValidFlag) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setBackgroundResource(ResourceHelper.getResourceId("vivo_payment_ticket_valid_flag", "drawable"));
            } else {
                flagView.setVisibility(View.GONE);
            }
            leftLayout.setEnabled(true);
            rightLayout.setEnabled(true);
            unitView.setTextColor(ResourceHelper.getColor("vivo_payment_ticket_unit_enable_text_color"));
            amountView.setTextColor(ResourceHelper.getColor("vivo_payment_ticket_amount_enable_text_color"));
        } else {
            flagView.setVisibility(View.VISIBLE);
            flagView.setBackgroundResource(ResourceHelper.getResourceId("vivo_payment_ticket_invalid_flag", "drawable"));
            leftLayout.setEnabled(false);
            rightLayout.setEnabled(false);
            unitView.setTextColor(ResourceHelper.getColor("vivo_payment_ticket_unit_disable_text_color"));
            amountView.setTextColor(ResourceHelper.getColor("vivo_payment_ticket_amount_disable_text_color"));
        }

        titleView.setText(ticket.getTitle());
        // The amount must be a decimal long string, or Long.parseLong throws
        // NumberFormatException. The parsed number is then formatted by AmountFormatter.
        amountView.setText(AmountFormatter.format(Long.parseLong(ticket.getAmount())));

        // Descriptions are read by index 0, 1 and 2. A null entry skips that line and leaves its
        // views as an earlier bind set them.
        if (ticket.getDescriptions() != null){
           HashMap map0 =  (HashMap) ticket.getDescriptions().get(0);
           if(map0 != null){
               userRange = (String) map0.get("userange");
               appNameList = (String) map0.get("appNameList");
               // The range becomes a tap target only when both values are non-empty. Otherwise the
               // plain desc is shown and the listener is removed, so a recycled row stops opening
               // the dialog.
               if(!TextUtils.isEmpty(userRange) && !TextUtils.isEmpty(appNameList)){
                   // The text is desc followed by the range in full-width parentheses.
                   SpannableStringBuilder builder = new SpannableStringBuilder((String) map0.get("desc") + "（" + userRange +"）");
                   // The span goes on a copy of the text with its spans cleared, so the limit span
                   // is the only one.
                   SpannableStringBuilder builderSpan = new SpannableStringBuilder(builder);
                   builderSpan.clearSpans();
                   // The span covers the range without either parenthesis. Example: desc "Only"
                   // and range "ABC" give "Only（ABC）", length 9, so start is 9-3-1=5 and end is 8,
                   // spanning "ABC".
                   builderSpan.setSpan(limitSpan, builder.length() - userRange.length() - 1 ,
                           builder.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                   limitDescView.setText(builderSpan);
                   limitDescView.setOnClickListener(limitClickListener);
               }else {
                   limitDescView.setText((CharSequence) map0.get("desc"));
                   limitDescView.setOnClickListener(null);
               }

               // An enabled value of "0" hides the first status label; any other value shows it.
               if(((String) map0.get("enabled")).equals("0")){
                   firstStatusView.setVisibility(View.GONE);
               }else {
                   firstStatusView.setVisibility(View.VISIBLE);
               }
           }

            HashMap map1 =  (HashMap) ticket.getDescriptions().get(1);
            if(map1 != null){
                secondLimitView.setText((CharSequence) map1.get("desc"));
                // Same rule for the second label: "0" hides it, and anything else shows it.
                if(((String) map1.get("enabled")).equals("0")){
                    secondStatusView.setVisibility(View.GONE);
                }else {
                    secondStatusView.setVisibility(View.VISIBLE);
                }
            }

            HashMap map2 =  (HashMap) ticket.getDescriptions().get(2);
            if(map2 != null){
                thirdLimitView.setText((CharSequence) map2.get("desc"));
                // The third label has two looks, each setting its own text, background and color.
                // "1" and "3" pick between them, and any other value hides the label.
                if(((String) map2.get("enabled")).equals("1")){
                    thirdStatusView.setVisibility(View.VISIBLE);
                    thirdStatusView.setText(ResourceHelper.getStringId("vivo_payment_ticket_invalid1_text"));
                    thirdStatusView.setBackgroundResource(ResourceHelper.getResourceId("vivo_payment_ticket_item_invalid", "drawable"));
                    thirdStatusView.setTextColor(ResourceHelper.getColor("vivo_payment_ticket_icon_invalid_text_color"));
                }else if(((String) map2.get("enabled")).equals("3")){
                    thirdStatusView.setVisibility(View.VISIBLE);
                    thirdStatusView.setText(ResourceHelper.getStringId("vivo_payment_ticket_icon_invalid_text"));
                    thirdStatusView.setBackgroundResource(ResourceHelper.getResourceId("vivo_payment_ticket_will_expire", "drawable"));
                    // This case takes its text color from the platform's white rather than from a
                    // resource.
                    thirdStatusView.setTextColor(context.getResources().getColor(android.R.color.white));
                }else {
                    thirdStatusView.setVisibility(View.GONE);
                }
            }
        }

    }
}
