/*
 * Lists the options of one test question, each with a letter badge and HTML content that may show
 * an image instead of text. Font size and day or night colours are read from preferences on every
 * bind. Once an answer is set, each chosen option gets either a right or wrong mark taken from its
 * IsRight or a plain selected highlight, depending on showAnswer. setAnswer and setShowAnswer only
 * store values, so the list must be refreshed before they show.
 */
package app.miteren.cn.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.Options;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
    private List<Options> options;
    /**
     * "false" means nothing is chosen; otherwise single choice holds the chosen index as digits,
     * and multiple choice holds the chosen letters, e.g. "AC".
     */
    private String answer;
    private boolean showAnswer;
    /**
     * 2 or 3 marks a multiple-choice question; any other value is treated as single choice.
     */
    private int type;
    private String changeMode;
    /**
     * Reset to null on every bind and never given another value here, so the image getter returns
     * null.
     */
    private Drawable imageDrawable;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all rows; the image getter reads it while Html.fromHtml runs, before getView
     * returns, so it still holds this row's holder.
     */
    private ChoiceViewHolder holder;

    public ChoiceAdapter(List<Options> options, String answer, boolean showAnswer, int type) {
        this.options = options;
        this.answer = answer;
        this.showAnswer = showAnswer;
        this.type = type;
    }

    @Override
    public int getCount() {
        try {
            return options.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        imageDrawable = null;
        // Text size and theme come from preferences per row, so a change shows once rows are
        // rebound.
        float textSize = (Float) SpUtils.get(AppUtils.getAppContext(), "testSize", 16f);
        changeMode = (String) SpUtils.get(parent.getContext(), "changemode", "day");
        holder = null;
        if (convertView == null) {
            holder = new ChoiceViewHolder();
            convertView = AppUtils.inflateWithTheme(R.layout.item_test_choice);
            holder.problemView = (TextView) convertView.findViewById(R.id.choice_problem);
            holder.contentView = (TextView) convertView.findViewById(R.id.choice_problem_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.choice_problem_image);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        holder.imageView.setVisibility(View.GONE);
        holder.problemView.setText(options.get(position).Name + "");
        try {
            // A name that starts with a digit becomes a letter: '0' gives 65, which is 'A', and
            // '2' gives 67, which is 'C'. An empty or null Name lands in the catch and keeps the
            // text set above.
            char n = options.get(position).Name.charAt(0);
            if (n >= '0' && n <= '9') {
                holder.problemView.setText((char) (Integer.parseInt(n + "") + 65) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sb = options.get(position).Content;

        // Visibility is reset on each bind because a recycled view may have been switched to image
        // mode.
        holder.contentView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);

        // When the HTML holds an img tag, the getter hides the text and loads the source into the
        // separate ImageView; it returns null, so no image appears inline.
        holder.contentView.setText(Html.fromHtml(sb, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                holder.contentView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                try {
                    ImageLoader.getInstance().displayImage(source, holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imageDrawable;
            }
        }, null));
        holder.problemView.setTextSize(textSize);
        holder.contentView.setTextSize(textSize);
        if (changeMode.equals("night")) {
            holder.problemView.setTextColor(Color.parseColor("#a6a6a6"));
            holder.problemView.setBackgroundResource(R.drawable.choice_test_night_bg);
            holder.contentView.setTextColor(Color.parseColor("#a6a6a6"));
        } else {
            holder.problemView.setTextColor(Color.parseColor("#111111"));
            holder.problemView.setBackgroundResource(R.drawable.choice_test_bg);
            holder.contentView.setTextColor(Color.parseColor("#111111"));
        }

        // Multiple-choice badges get their own background, replacing the one just set.
        if (type == 2 || type == 3) {
            if (changeMode.equals("night")) {
                holder.problemView.setBackgroundResource(R.drawable.choice_test_night_mul_bg);
            } else {
                holder.problemView.setBackgroundResource(R.drawable.choice_test_mul_bg);
            }
        }

        if (!answer.equals("false")) {
            if (type == 2 || type == 3) {//多选
                // The row index maps to a letter, 0 to A and 1 to B, and the row counts as chosen
                // if answer contains that letter.
                String s = (char) (position + 65) + "";
                if (answer.contains(s)) {
                    // Without showAnswer the badge text is cleared and the mark follows IsRight,
                    // where 1 means right.
                    if (!showAnswer) {
                        int isRight = options.get(position).IsRight;
                        holder.problemView.setText("");
                        if (isRight == 1) {
                            holder.problemView.setBackgroundResource(R.mipmap.choice_true);
                        } else {
                            holder.problemView.setBackgroundResource(R.mipmap.choice_false);
                        }
                    } else {
                        holder.problemView.setBackgroundResource(R.drawable.check_select_bg);
                        holder.problemView.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } else {
                // For single choice, answer must parse as an integer, or NumberFormatException
                // propagates out of getView.
                if (position == Integer.parseInt(answer + "")) {
                    if (!showAnswer) {
                        int isRight = options.get(position).IsRight;
                        holder.problemView.setText("");
                        if (isRight == 1) {
                            holder.problemView.setBackgroundResource(R.mipmap.choice_true);
                        } else {
                            holder.problemView.setBackgroundResource(R.mipmap.choice_false);
                        }
                    } else {
                        holder.problemView.setBackgroundResource(R.drawable.choice_only_select);
                        holder.problemView.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Stored only; the list shows it on its next bind.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public class ChoiceViewHolder {
        public TextView problemView;
        public TextView contentView;
        public ImageView imageView;
    }
}
