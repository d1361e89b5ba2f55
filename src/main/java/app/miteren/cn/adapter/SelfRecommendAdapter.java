/*
 * Lists recommended courses with cover, title, current price, struck-through original price and a
 * cart toggle. Cart membership is kept locally in cartIds. setCartIds seeds it, and each toggle
 * updates it before sending a ProductsCarts request through HttpTask with the shared handler and
 * request code 11. Adding an item also starts a fly animation from the cover toward cartAnchor
 * inside anchorLayout. Tapping a row opens SelfExamCourseDetailActivity for that product.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.StudySelfRecommendBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CartImageView;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelfRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StudySelfRecommendBean.Data.Recommend> recommends;
    private Handler handler;
    /**
     * Comma-separated product ids already in the cart; membership is tested on whole ids.
     */
    private String cartIds = "";
    /**
     * Target view of the add-to-cart fly animation; anchorLayout is the container the animation
     * runs in.
     */
    private View cartAnchor;
    private RelativeLayout anchorLayout;
    /**
     * Passed to each cart HttpTask, together with the shared handler.
     */
    private final int cartRequestCode = 11;

    public SelfRecommendAdapter(Context context, Handler handler, RelativeLayout anchorLayout, View cartAnchor) {
        this.context = context;
        recommends = new ArrayList<>();
        this.handler = handler;
        this.anchorLayout = anchorLayout;
        this.cartAnchor = cartAnchor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_other));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudySelfRecommendBean.Data.Recommend recommend = recommends.get(position);
        final RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        AppUtils.loadImage(viewHolder.cover, recommend.Img);
        viewHolder.title.setText(recommend.Title + "");
        viewHolder.currentPrice.setText("现价¥" + recommend.CurrentPrice);
        viewHolder.originalPrice.setText("原价¥" + recommend.Price);
        // The strike-through flag is ORed into the existing paint flags, so other flags already
        // set are kept.
        viewHolder.originalPrice.getPaint().setFlags(viewHolder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The icon reflects the local cartIds string, not a server reply.
        if (inCart(recommend.ProductsId)) {
            viewHolder.cartButton.setImageResource(R.mipmap.cancel_shop);
        } else {
            viewHolder.cartButton.setImageResource(R.mipmap.add_shop);
        }

        viewHolder.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked again at tap time, so the toggle follows the current
                // cartIds even when the row was bound earlier.
                if (inCart(recommend.ProductsId)) {
                    updateCart(recommend.ProductsId, 0);
                    viewHolder.cartButton.setImageResource(R.mipmap.add_shop);
                } else {
                    updateCart(recommend.ProductsId, 1);
                    viewHolder.cartButton.setImageResource(R.mipmap.cancel_shop);

                    // The fly animation plays only when an item is added, not when it is removed.
                    viewHolder.cartButton.startFlyAnimation(context, anchorLayout, viewHolder.cover, cartAnchor);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent curriculumIntent = new Intent(AppUtils.getAppContext(), SelfExamCourseDetailActivity.class);
                curriculumIntent.putExtra("productId", recommend.ProductsId);
                context.startActivity(curriculumIntent);
            }
        });
    }

    /**
     * Action 1 adds and any other value removes. cartIds changes before the request is sent, and
     * the code does not undo it whatever the request's result. For example, adding "7" to "3,12,"
     * gives "3,12,7,".
     */
    private void updateCart(String productId, int action) {
        if (action == 1) {
            // Each id is stored with a trailing comma; callers check inCart first, so the same id
            // is not appended twice.
            cartIds += productId + ",";
        } else {
            cartIds = removeId(cartIds, productId);
        }
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean addCart = new AddCartNewBean();
        addCart.Action = action;
        // A single id without commas splits into a one-element array, for example "12" becomes
        // ["12"].
        addCart.ProductsIds = productId.split(",");
        addCart.username = username;

        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(addCart), cartRequestCode).execute();
    }

    private boolean inCart(String productId) {
        // Wrapping both sides in commas makes only whole ids match. For example, cartIds "12,3,"
        // gives ",12,3,,", so "3" matches but "2" does not. A list without a trailing comma, such
        // as "12,3", works the same way.
        return ("," + cartIds + ",").contains("," + productId + ",");
    }

    /**
     * Rebuilds the list from the non-empty ids that differ from productId, each followed by a
     * comma. For example, removing "5" from "5,12,5," leaves "12,".
     */
    private static String removeId(String ids, String productId) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            if (!id.isEmpty() && !id.equals(productId)) {
                sb.append(id).append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    /**
     * Does not notify the RecyclerView; the caller must refresh after setting.
     */
    public void setRecommends(List<StudySelfRecommendBean.Data.Recommend> recommends) {
        this.recommends = recommends;
    }

    /**
     * Accepts ids with or without a trailing comma, because inCart wraps the string in commas.
     */
    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    /**
     * At creation, the holder shows the cart button and hides the item layout and the update
     * label; binding does not change these again.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView updateLabel;
        private TextView title;
        private LinearLayout tagLayout;
        private TextView originalPrice;
        private TextView currentPrice;
        private CartImageView cartButton;
        private RelativeLayout itemLayout;

        public RecommendViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.course_other_picture);
            updateLabel = (TextView) view.findViewById(R.id.course_other_update);
            title = (TextView) view.findViewById(R.id.course_other_title);
            tagLayout = (LinearLayout) view.findViewById(R.id.course_other_tag);
            currentPrice = (TextView) view.findViewById(R.id.course_other_current_price);
            originalPrice = (TextView) view.findViewById(R.id.course_other_total_price);
            cartButton = (CartImageView) view.findViewById(R.id.study_adapter_show_iv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.course_show_item_rll);
            cartButton.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
            updateLabel.setVisibility(View.GONE);
        }
    }
}
