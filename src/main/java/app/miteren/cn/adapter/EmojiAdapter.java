/*
 * Supplies 18 emoji image cells to an adapter view. The constructor fills a label list whose size
 * sets the item count. getView inflates or reuses a cell and picks its drawable by position, so
 * the label at index n and the image at position n line up only through their order.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    /**
     * Only the size of this list is read in this class; getView never shows the text labels.
     */
    private List<String> items = new ArrayList<>();

    public EmojiAdapter() {

        // Order matters here: index n corresponds to the drawable that getView chooses for
        // position n.
        items.add("[礼物]");
        items.add("[愤怒]");
        items.add("[鄙视]");
        items.add("[伤心]");
        items.add("[再见]");
        items.add("[高兴]");
        items.add("[流汗]");
        items.add("[无聊]");
        items.add("[疑问]");
        items.add("[你好]");

        // The ten entries above plus the eight here give a count of 18, so positions run from 0 to
        // 17, and each has its own image branch below.
        items.add("[反对]");
        items.add("[赞同]");
        items.add("[鼓掌]");
        items.add("[太快了]");
        items.add("[太慢了]");
        items.add("[值得思考]");
        items.add("[凋谢]");
        items.add("[鲜花]");

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EmojiViewHolder viewHolder;
        // A new cell is inflated and its holder is kept in the view's tag. A recycled cell reuses
        // that holder and skips the id lookup.
        if (convertView == null) {
            viewHolder = new EmojiViewHolder();
            convertView = AppUtils.inflateWithTheme(R.layout.fragment_chat_emoj);
            viewHolder.emojiImage = convertView.findViewById(R.id.emojjj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }

        // Every position from 0 to 17 has a branch, so a recycled cell always gets its image
        // replaced; for example, position 5 shows the laugh drawable.
        if (position == 0)
            viewHolder.emojiImage.setImageResource(R.drawable.gif);
        else if (position == 1)
            viewHolder.emojiImage.setImageResource(R.drawable.angerly);
        else if (position == 2)
            viewHolder.emojiImage.setImageResource(R.drawable.bs);
        else if (position == 3)
            viewHolder.emojiImage.setImageResource(R.drawable.cry);
        else if (position == 4)
            viewHolder.emojiImage.setImageResource(R.drawable.goodbye);
        else if (position == 5)
            viewHolder.emojiImage.setImageResource(R.drawable.laugh);
        else if (position == 6)
            viewHolder.emojiImage.setImageResource(R.drawable.lh);
        else if (position == 7)
            viewHolder.emojiImage.setImageResource(R.drawable.nod);
        else if (position == 8)
            viewHolder.emojiImage.setImageResource(R.drawable.question);
        else if (position == 9)
            viewHolder.emojiImage.setImageResource(R.drawable.smile);

        else if (position == 10)
            viewHolder.emojiImage.setImageResource(R.drawable.against);
        else if (position == 11)
            viewHolder.emojiImage.setImageResource(R.drawable.agreed);
        else if (position == 12)
            viewHolder.emojiImage.setImageResource(R.drawable.applaud);
        else if (position == 13)
            viewHolder.emojiImage.setImageResource(R.drawable.quickly);
        else if (position == 14)
            viewHolder.emojiImage.setImageResource(R.drawable.slowly);
        else if (position == 15)
            viewHolder.emojiImage.setImageResource(R.drawable.think);
        else if (position == 16)
            viewHolder.emojiImage.setImageResource(R.drawable.rose_down);
        else if (position == 17)
            viewHolder.emojiImage.setImageResource(R.drawable.rose_up);


        return convertView;
    }

    /**
     * Caches the cell's image view so that recycled cells need no findViewById.
     */
    class EmojiViewHolder {
        public ImageView emojiImage;
    }
}
