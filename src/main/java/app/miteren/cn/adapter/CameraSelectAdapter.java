/*
 * Shows a list of camera images, each with a toggle that marks it selected, and passes every
 * toggle click to an outside listener. A row counts as checked when the shared selected list
 * contains its item, and getView works this out again on every bind. Thumbnails load through
 * BitmapCache. Each image view's tag holds the path it should show, so the shared callback can
 * drop a bitmap that arrives after the view has been reused for another item. The toggle's tag
 * holds the row position, which the click listener reads back before calling the
 * OnItemToggleListener.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.miteren.cn.pop.BitmapCache;
import app.miteren.cn.pop.CameraImageItem;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

public class CameraSelectAdapter extends BaseAdapter {

    final String tagName = this.getClass().getSimpleName();

    private Context context;

    private ArrayList<CameraImageItem> items;

    /**
     * Checked state is decided by selectedItems.contains, so CameraImageItem equality decides
     * which rows show as chosen.
     */
    private ArrayList<CameraImageItem> selectedItems;

    private OnItemToggleListener toggleListener;

    /**
     * Filled once in the constructor from the activity's default display and used only by dpToPx.
     */
    private DisplayMetrics displayMetrics;

    BitmapCache bitmapCache;

    // 图片加载回调
    BitmapCache.BitmapLoadCallback bitmapCallback = new BitmapCache.BitmapLoadCallback() {
        @Override
        public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            // A missing view or bitmap is logged and ignored, so the view keeps whatever image it
            // had.
            if (imageView == null || bitmap == null) {
                LogUtils.log("callback, bmp null");
                return;
            }
            // params[0] is read as the image path that the load was started for.
            String path = (String) params[0];
            // The bitmap is set only when the view's tag still equals that path; if getView has
            // since given the view another item or a placeholder, the late bitmap is discarded.
            if (path != null && path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                LogUtils.log("callback, bmp not match");
            }
        }
    };

    public interface OnItemToggleListener {
        /**
         * isChecked is the state after the click, because a ToggleButton flips itself before its
         * click listener runs; the row's choose button is passed so the listener can restyle it.
         */
        void onToggle(ToggleButton holder, int position, boolean isChecked , Button button);
    }

    /**
     * The context is cast to Activity to read the display metrics, so any other kind of Context
     * throws here. Both lists are kept as the references given, so the caller's later changes show
     * on the next bind.
     */
    public CameraSelectAdapter(Context context, ArrayList<CameraImageItem> list, ArrayList<CameraImageItem> select) {
        this.context = context;
        bitmapCache = new BitmapCache();

        this.items = list;
        this.selectedItems = select;
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means a new row is inflated and its holder stored as the view's tag;
        // otherwise the recycled row's holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button_selct);
            holder.chooseButton = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or too-short list falls back to the "camera_default" marker, and any path
        // containing that text shows the default image instead of loading a file.
        String path = (items != null && items.size() > position) ? items.get(position).imagePath : "camera_default";
        // default_item
        if (path.contains("camera_default")) {
            // Clearing the tag makes any bitmap still loading for this view's previous item fail
            // the path match in the callback, so it cannot replace the placeholder.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.mipmap.u_default);
        } else {
            CameraImageItem item = items.get(position);
            // The tag is set before the load starts so the callback has the path to match against.
            holder.imageView.setTag(item.imagePath);
            bitmapCache.displayBitmap(holder.imageView, item.thumbnailPath, item.imagePath, bitmapCallback);
        }

        // Positions are stored on the buttons and the listener is replaced on every bind, so a
        // recycled row always reports its current item and its own choose button.
        holder.toggleButton.setTag(position);
        holder.chooseButton.setTag(position);
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.chooseButton));

        //判断标记，是否勾选

        if (selectedItems.contains(items.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.chooseButton.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.choosebt_yes),
                    R.attr.colorTheme));
        }else {
            holder.toggleButton.setChecked(false);
            holder.chooseButton.setBackgroundDrawable( AppUtils.getDrawable2(R.mipmap.choosebt_no));
        }
        return convertView;
    }

    private class ToggleClickListener implements View.OnClickListener {

        Button mchooseButton;

        public ToggleClickListener(Button chooseButton) {
            mchooseButton = chooseButton;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton tb = (ToggleButton) v;
                int position = (int) tb.getTag();

                // Clicks do nothing beyond the toggle's own flip when no listener is set or the
                // stored position is outside the list.
                if (items != null && toggleListener != null && position < items.size()) {
                    toggleListener.onToggle(tb, position, tb.isChecked(), mchooseButton);
                }
            }
        }
    }

    private class ViewHolder {

        public ImageView imageView;

        public ToggleButton toggleButton;

        public Button chooseButton;

        public TextView titleView;
    }

    public void setToggleListener(OnItemToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; with density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
