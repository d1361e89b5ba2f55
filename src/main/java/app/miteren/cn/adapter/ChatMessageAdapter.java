/*
 * Renders a chat list in a RecyclerView. Optional header views take the first positions, and every
 * later position maps to one UserContentBean by subtracting the header count. Binding builds an
 * HTML string: the sender-name color and the layout depend on the message level and on whether the
 * sender matches the stored user name. Bracketed emoji words are then turned into inline images
 * before Html.fromHtml runs. Row clicks go to the adapter itself, which forwards the view and its
 * tagged message index to the registered OnRecyclerViewItemClickListener, and updateMessages swaps
 * in a shallow copy of the caller's list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.UserContentBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Message beans in display order; adapter position p shows messages.get(p -
     * headerItems.size()).
     */
    private ArrayList<UserContentBean> messages;
    private boolean needsRefresh;
    /**
     * Header entries shown above the messages; each one adds one position at the top of the list.
     */
    private List<HeaderItem> headerItems = new ArrayList<HeaderItem>();
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Compared with each message sender to choose the own-message color. It is set by setUserName
     * and overwritten during binding from the stored "username" and "NickName" preferences.
     */
    private String userName;
    private List<String> emojiNames = new ArrayList<String>();

    public ChatMessageAdapter(Context context, ArrayList<UserContentBean> messages) {
        super();

        this.context = context;
        this.messages = messages;
        this.emojiNames = AppUtils.getEmojiTexts(emojiNames);
    }

    /**
     * Registers a header with view type 2, the value onCreateViewHolder checks to wrap the view in
     * a HeaderViewHolder instead of inflating a message row. Nothing here notifies the adapter, so
     * the caller must refresh the list.
     */
    public void addHeaderView(View view) {
        HeaderItem headerItem = new HeaderItem();
        headerItem.headerView = view;
        // 头部视图类型
        headerItem.viewType = 2;
        headerItems.add(headerItem);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerItems.get(0).headerView);
            return headerViewHolder;
        }
        // Every non-header type inflates the same message row. The adapter is the click listener
        // so onClick can read the index tag set in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
        MessageViewHolder holder = new MessageViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read again on every bind, so a changed login name takes effect on the next redraw; an
        // empty stored value leaves the current name unchanged.
        String tempname = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        if (!TextUtils.isEmpty(tempname) && !userName.equals(tempname)) {
            userName = tempname;
        }
        // Header rows carry no message data; their whole view was supplied through addHeaderView.
        if (position < headerItems.size())
            return;
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // The tag holds the message index, not the adapter position: with one header, adapter
        // position 5 is tagged 4, and that is what onClick passes on.
        viewHolder.itemView.setTag(position - headerItems.size());

        UserContentBean contentBean = messages.get(position - headerItems.size());
        // Holders are recycled, so the link mask is reset to 0 for other levels; otherwise a row
        // would keep web links from the level 1 message it showed before.
        if (contentBean.level == 1) {
            viewHolder.contentText.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            viewHolder.contentText.setAutoLinkMask(0);
        }

        // A non-empty stored nickname wins over the username read above, so when a nickname exists
        // the own-message check compares senders against it.
        String tempNickName = (String) SpUtils.get(AppUtils.getAppContext(), "NickName", "");
        if (!TextUtils.isEmpty(tempNickName)) {
            userName = tempNickName;
        }
        String contentHead;
        // Both fields are HTML-escaped before they go inside font tags, so characters such as < or
        // & display as text instead of being read as markup.
        String nameHtml = htmlText(contentBean.name);
        String contentHtml = htmlText(contentBean.content);
        // The user's own messages take the first color even at level 1; a message without a
        // sender name is never the user's own. Level 3 does not use this name prefix at all.
        if (contentBean.name != null && contentBean.name.equals(userName)) {
            contentHead = "<font color=#FF791F>" + nameHtml + " : " + "</font>";
        } else if (contentBean.level == 1) {
            contentHead = "<font color=#FF5757>" + nameHtml + " : " + "</font>";
        } else {
            contentHead = "<font color=#028BA2>" + nameHtml + " : " + "</font>";
        }
        //用代码的方式设置布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String resultString;
        // Level 3 messages are centered, drawn in white on their own background and shown without
        // the sender prefix. Every other level is left-aligned, with the colored name prefix in
        // front of dark text.
        if (contentBean.level == 3) {

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            resultString = "<font color=#ffffff>" + contentHtml + "</font>";
            viewHolder.contentText.setBackgroundResource(R.drawable.chat_userself_bg);
        } else {

            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            resultString = contentHead + "<font color=#262626>" + contentHtml + "</font>";
            viewHolder.contentText.setBackgroundResource(R.drawable.commit_rb_backgroup);
        }
        // Margins and padding are applied again on every bind, converted from dp to pixels, so
        // recycled rows keep the same spacing.
        params.setMargins(AppUtils.dpToPx(10.0), AppUtils.dpToPx(3.0), AppUtils.dpToPx(10.0), AppUtils.dpToPx(3.0));
        viewHolder.contentText.setPadding(AppUtils.dpToPx(8.0), AppUtils.dpToPx(4.0), AppUtils.dpToPx(8.0), AppUtils.dpToPx(4.0));
        viewHolder.contentText.setLayoutParams(params);

        // Rows without a thumbnail go through emoji substitution and an ImageGetter. Rows with a
        // thumbnail show the image and render the text without inline images, so emoji keywords
        // stay as plain bracketed words there.
        if (contentBean.thumbBitmap == null) {
            String s = convertEmojiToHtml(resultString);
            viewHolder.contentText.setText(Html.fromHtml(s, new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    // Each img src written by convertEmojiToHtml is an integer string; it is
                    // parsed here and passed to AppUtils.getDrawable2 to get the inline drawable.
                    return AppUtils.getDrawable2(Integer.parseInt(source));
                }
            }, null));
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(Html.fromHtml(resultString));
            viewHolder.contentImage.setImageBitmap(contentBean.thumbBitmap);
        }
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding, so a null name or content
     * field shows up as that word.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Replaces each known bracketed keyword, such as [鲜花], with an img tag whose src is the
     * integer the ImageGetter in onBindViewHolder parses. The brackets are escaped because
     * replaceAll reads its first argument as a regular expression, and unknown bracketed words are
     * left as they are. It runs after HTML escaping, so the inserted tags stay real markup.
     */
    private String convertEmojiToHtml(String inputMessage) {
        inputMessage = inputMessage.replaceAll("\\[鲜花\\]", "<img src='2131231100'>");
        inputMessage = inputMessage.replaceAll("\\[礼物\\]", "<img src='2131230894'>");
        inputMessage = inputMessage.replaceAll("\\[愤怒\\]", "<img src='2131230811'>");
        inputMessage = inputMessage.replaceAll("\\[鄙视\\]", "<img src='2131230824'>");
        inputMessage = inputMessage.replaceAll("\\[伤心\\]", "<img src='2131230871'>");
        inputMessage = inputMessage.replaceAll("\\[再见\\]", "<img src='2131230895'>");
        inputMessage = inputMessage.replaceAll("\\[高兴\\]", "<img src='2131230945'>");
        inputMessage = inputMessage.replaceAll("\\[流汗\\]", "<img src='2131231004'>");
        inputMessage = inputMessage.replaceAll("\\[无聊\\]", "<img src='2131231040'>");
        inputMessage = inputMessage.replaceAll("\\[疑问\\]", "<img src='2131231079'>");
        inputMessage = inputMessage.replaceAll("\\[你好\\]", "<img src='2131231133'>");
        inputMessage = inputMessage.replaceAll("\\[反对\\]", "<img src='2131230809'>");
        inputMessage = inputMessage.replaceAll("\\[赞同\\]", "<img src='2131230810'>");
        inputMessage = inputMessage.replaceAll("\\[鼓掌\\]", "<img src='2131230812'>");
        inputMessage = inputMessage.replaceAll("\\[太快了\\]", "<img src='2131231085'>");
        inputMessage = inputMessage.replaceAll("\\[太慢了\\]", "<img src='2131231132'>");
        inputMessage = inputMessage.replaceAll("\\[值得思考\\]", "<img src='2131231147'>");
        inputMessage = inputMessage.replaceAll("\\[凋谢\\]", "<img src='2131231099'>");
        return inputMessage;
    }


    @Override
    public int getItemCount() {
        // Headers come first, so the count is messages plus headers: 1 header and 20 messages give
        // 21 rows.
        return messages.size() + headerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the header count report the first header's type, 2. All others fall back
        // to the default type 0, which onCreateViewHolder turns into a message row.
        if (position < headerItems.size()) {
            return headerItems.get(0).viewType;
        }
        return super.getItemViewType(position);
    }

    public void updateMessages(ArrayList<UserContentBean> messages) {
        if (messages != null) {
            try {
                // The adapter keeps a shallow copy, so later additions to the caller's list only
                // show after another updateMessages call. The list is redrawn only when the copy
                // holds at least one message.
                this.messages = (ArrayList<UserContentBean>) messages.clone();
                if (this.messages.size() > 0) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks before setItemClickListener are ignored; the second argument is the Integer
        // message index from the row tag.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Looks up the row's text, image and root views once at creation, so binding does not search
     * the layout again.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public ImageView contentImage;
        public RelativeLayout rootLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.chat_content);
            contentImage = (ImageView) itemView.findViewById(R.id.chat_content_image);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.message_rll_rootview);
        }
    }

    /**
     * Pairs a header view with the view type that getItemViewType reports for it.
     */
    class HeaderItem {
        public View headerView;
        public int viewType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Drops all headers without notifying the adapter; after the next refresh, message positions
     * move up by the number of headers removed.
     */
    public void clearHeaderViews() {
        if (headerItems != null && headerItems.size() > 0) {
            headerItems.clear();
        }
    }

}
