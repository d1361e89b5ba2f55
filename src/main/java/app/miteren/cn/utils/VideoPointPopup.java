/*
 * Builds the popup's content anew on each showPoint call from one point's data: a title, then
 * either the question with one button per option or the point's HTML text, then a row of three
 * actions. Each action dismisses the popup before calling the listener, so the listener resumes,
 * seeks or turns points off with the popup already gone. The listener is asked to pause the video
 * just before the popup is placed; with no listener set the popup still shows, but nothing pauses
 * the video.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.interf.OnIsCloseVideoPointListener;

/**
 * Pops up over the playing video when it reaches a knowledge point: type 1 shows the point's
 * text, type 2 asks the point's question. The video is paused while it shows; the listener is
 * told whether to replay the point, continue, or switch the points off.
 */
public class VideoPointPopup extends PopupWindow {

    private final Activity activity;
    private OnIsCloseVideoPointListener listener;

    public VideoPointPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Taps outside do not close it, so the user leaves through one of the action buttons;
        // being focusable lets it take key input while shown.
        setOutsideTouchable(false);
        setFocusable(true);
    }

    public void setOnIsCloseVideoPointListener(OnIsCloseVideoPointListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the point at (x, y) inside anchor; in landscape the popup takes half the width,
     * otherwise the full width.
     */
    public void showPoint(RelativeLayout anchor, int x, int y, final VideoPointBean.Data data, boolean landscape) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = AppUtils.dpToPx(12);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText(data.Name);
        title.setTextSize(16);
        content.addView(title);

        final TextView body = new TextView(activity);
        // A type 2 point without a Question falls through to the text branch.
        if (data.Type == 2 && data.Question != null) {
            body.setText(Html.fromHtml(data.Question.Content == null ? "" : data.Question.Content));
            content.addView(body);
            if (data.Question.Options != null) {
                for (final Options option : data.Question.Options) {
                    Button button = new Button(activity);
                    // Concatenating the Spanned from fromHtml with strings keeps only its plain
                    // text, so the option label loses any markup.
                    button.setText(option.Name + ". " + Html.fromHtml(option.Content == null ? "" : option.Content));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Feedback replaces the question text in body while the option buttons
                            // stay and can be tapped again; IsRight 1 marks the right option, and
                            // Answers is shown exactly as the data gives it.
                            body.setText(option.IsRight == 1 ? "回答正确" : "回答错误，正确答案：" + data.Question.Answers);
                        }
                    });
                    content.addView(button);
                }
            }
        } else {
            // A null Text gives an empty body instead of passing null to fromHtml.
            body.setText(data.Text == null ? "" : Html.fromHtml(data.Text));
            content.addView(body);
        }

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.END);
        addAction(actions, "关闭互动", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.isCloseVideoPoint(false);
                }
            }
        });
        addAction(actions, "重新学习", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // SeekToTime is handed over as given so the listener can replay the point from
                    // there.
                    listener.restartLearnPoint(data.SeekToTime);
                }
            }
        });
        addAction(actions, "继续学习", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.continueLearn();
                }
            }
        });
        content.addView(actions);

        // The scroll view keeps long questions with many options reachable when the content is
        // taller than the space available.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
        // The width comes from the anchor's current size, so the anchor must already be laid out;
        // in landscape a 1280 px wide anchor gives a 640 px popup.
        setWidth(landscape ? anchor.getWidth() / 2 : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            listener.pauseVideo();
        }
        if (!activity.isFinishing()) {
            // x and y are offsets from the top left of the window holding the anchor, as
            // showAtLocation takes them.
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
    }

    private void addAction(LinearLayout actions, String text, View.OnClickListener click) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(click);
        actions.addView(button);
    }
}
