/*
 * Lists the products of an order about to be bought. Each row shows the product image, the
 * struck-through original price, the current price, the title and an optional agreement title.
 * setOpList replaces the product list, and getView reads it by position on every bind. Tapping an
 * agreement title opens Activity_WebView with that agreement's url and page title.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReadyToBuyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty. It may be set to null through setOpList, and getCount then reports zero rows.
     */
    private List<UserCommitOrderBean.Data.OpList> opList;

    public void setOpList(List<UserCommitOrderBean.Data.OpList> opList) {
        this.opList = opList;
    }

    public ReadyToBuyAdapter(Context context) {
        this.context = context;
        opList = new ArrayList<UserCommitOrderBean.Data.OpList>();
    }

    @Override
    public int getCount() {
        if(opList!=null){
            return opList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReadyToBuyViewHolder itemHolder = null;

        // The first use inflates the row and caches its views in a holder stored as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_readytobuy_list);
            itemHolder = new ReadyToBuyViewHolder();
            itemHolder.productImage = (ImageView) convertView.findViewById(R.id.item_myorder_linear_iv);   //课程照片
            itemHolder.discountText = (TextView) convertView.findViewById(R.id.item_buy_linear_tv_discount);  //原价
            itemHolder.moneyText = (TextView) convertView.findViewById(R.id.item_buy_linear_tv_money);       //现价
            itemHolder.nameText = (TextView) convertView.findViewById(R.id.item_buy_linear_tv_name);         //课程名字
            itemHolder.countText=(TextView) convertView.findViewById(R.id.item_buy_tv_count);
            itemHolder.agreementText=(TextView) convertView.findViewById(R.id.item_buy_linear_tv_xieyi);     //协议标题
            convertView.setTag(itemHolder);                                                       //绑定数据
        } else {
            itemHolder = (ReadyToBuyViewHolder)convertView.getTag();
        }

        // The price is turned into text and struck through, so a Price of 99.0 shows as "99.0"
        // crossed out, while the current price gets a "¥" prefix.
        itemHolder.discountText.setText(strikeThroughText(opList.get(position).Price+""));
        itemHolder.moneyText.setText("¥"+opList.get(position).CurrentPrice);
        String title = opList.get(position).ProductTitle;
        itemHolder.nameText.setText(opList.get(position).ProductTitle + "");
        // A null or empty image address shows the default image. This also replaces any picture a
        // recycled row still holds.
        if(opList.get(position).ProductImage!=null&&!opList.get(position).ProductImage.equals("")){
            ImageLoader.getInstance().displayImage(opList.get(position).ProductImage,itemHolder.productImage);
        }else{
            itemHolder.productImage.setImageResource(R.mipmap.u_default);
        }
        if(opList.get(position).Protocol!=null){
            itemHolder.agreementText.setVisibility(View.VISIBLE);
            itemHolder.agreementText.setText(opList.get(position).Protocol.Title);
        }else{
            // INVISIBLE rather than GONE keeps the row height the same whether or not the product
            // has an agreement.
            itemHolder.agreementText.setVisibility(View.INVISIBLE);
        }
        // Every row gets a listener, but it acts only if the item has a Protocol when tapped. It
        // reads opList at click time, so it sees whatever list is current then.
        itemHolder.agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(opList.get(position).Protocol!=null){
                    Intent intent=new Intent(AppUtils.getAppContext(),Activity_WebView.class);
                    // The extras "url" and "title" carry the agreement's page address and its page
                    // title to the web view screen.
                    intent.putExtra("url",opList.get(position).Protocol.Url);
                    intent.putExtra("title",opList.get(position).Protocol.PageTitle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    //结构体管理对象
    public class ReadyToBuyViewHolder {
        public ImageView productImage;
        public TextView discountText;
        public TextView moneyText;
        public TextView nameText,countText;
        public TextView agreementText;
    }

    /**
     * 给TextView设置删除线
     */
    private SpannableString strikeThroughText(String str){
        // The span covers the whole string, from index 0 to its length, and
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either end unstruck. An empty string
        // gets a zero-length span.
        SpannableString spannableString=new SpannableString(str);
        spannableString.setSpan(new StrikethroughSpan(),0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
