/*
 * Wraps the views of a shared title bar layout, looking each one up by ID from either an Activity
 * or an inflated dialog view. It lets callers set the title and reveal optional controls. The show
 * methods make a control visible and return it, so the caller can attach listeners or content.
 * Both constructors need the layout holding these IDs to be present already; otherwise
 * findViewById returns null and later calls throw NullPointerException.
 */
package app.miteren.cn.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

public class TitleBar {

    private TextView titleText;
    private ImageView backButton;
    private TextView rightText;
    private TextView rightTopText;
    /**
     * Public, so callers can reach the root container of the bar directly.
     */
    public FrameLayout rootLayout;
    private ImageView rightImage;
    private ImageView rightLeftImage;

    public TitleBar(View dialogView){
        rootLayout = (FrameLayout)dialogView.findViewById(R.id.titlebar_rootview_fl);
        titleText = (TextView) dialogView.findViewById(R.id.textview_title_bar);
        backButton = (ImageView) dialogView.findViewById(R.id.imageview_title_back);
        rightText = (TextView) dialogView.findViewById(R.id.textview_title_right);
        rightTopText = (TextView) dialogView.findViewById(R.id.tv_title_right_top);
        rightImage = (ImageView) dialogView.findViewById(R.id.imageView_title_right);
        rightLeftImage = (ImageView) dialogView.findViewById(R.id.imageview_title_right_left);
    }
    public TitleBar(Activity activity) {
        rootLayout = (FrameLayout) activity.findViewById(R.id.titlebar_rootview_fl);
        titleText = (TextView) activity.findViewById(R.id.textview_title_bar);
        backButton = (ImageView) activity.findViewById(R.id.imageview_title_back);
        rightText = (TextView) activity.findViewById(R.id.textview_title_right);
        rightTopText = (TextView) activity.findViewById(R.id.tv_title_right_top);
        rightImage = (ImageView) activity.findViewById(R.id.imageView_title_right);
        rightLeftImage = (ImageView) activity.findViewById(R.id.imageview_title_right_left);

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
    public TextView getTitleText(){
        return titleText;
    }
    public ImageView showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        return backButton;
    }

    public ImageView showRightImage() {
        rightImage.setVisibility(View.VISIBLE);
        return rightImage;
    }

    public ImageView showRightLeftImage() {
        rightLeftImage.setVisibility(View.VISIBLE);
        return rightLeftImage;
    }

    public TextView showRightText() {
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public TextView showRightTopText() {
        rightTopText.setVisibility(View.VISIBLE);
        return rightTopText;
    }

    /**
     * Unlike showRightText, this also sets the text and returns nothing.
     */
    public void setRightText(String rightTextStr) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightTextStr);
    }

    /**
     * Affects only four controls; the title text and rightLeftImage keep their current visibility.
     */
    public void setAllVisibility(int visibility) {
        backButton.setVisibility(visibility);
        rightImage.setVisibility(visibility);
        rightTopText.setVisibility(visibility);
        rightText.setVisibility(visibility);
    }

    /**
     * The image is always shown. Only icon 0 sets a background, the launcher mipmap, and any other
     * value leaves the existing background untouched.
     */
    public void showRightImageIcon(int icon) {
        rightImage.setVisibility(View.VISIBLE);
        if (icon==0){
            rightImage.setBackgroundResource(R.mipmap.ic_launcher);
        }
    }
}
