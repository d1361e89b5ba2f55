package app.miteren.cn.page_module.study.testpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

/**
 * One answer option of a choice question (item_newtestpaper_single): its label (A, B, ...), its
 * content and the check mark shown on right options once the answer is shown.
 */
public class OptionViewHolder extends RecyclerView.ViewHolder {
    public View optionLayout;
    public TextView optionLabel;
    public TextView optionContent;
    public ImageView optionCheck;

    public OptionViewHolder(View itemView) {
        super(itemView);
        optionLayout = itemView.findViewById(R.id.newtest_option_layout);
        optionLabel = (TextView) itemView.findViewById(R.id.newtest_option_label);
        optionContent = (TextView) itemView.findViewById(R.id.newtest_option_content);
        optionCheck = (ImageView) itemView.findViewById(R.id.newtest_option_check);
    }
}
