/*
 * Looks up and keeps the views of one chapter group row, so ChapterExpandAdapter can rebind
 * recycled rows without searching the view tree again.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * Built once per inflated row and kept in its tag.
 */
class GroupViewHolder {
    public TextView sign;
    public LinearLayout pointLayout;
    public TextView count;
    public View groupLine;
    public View groupLineGap;
    public ProgressBar progressBar;
    public RelativeLayout rightLayout;
    public ImageView testIcon;
    public ImageView arrowIcon;
    public TextView pBuy;
    public View blankView;
    public TextView testText;
    public View upLine;

    public GroupViewHolder(View view) {
        // Each id is looked up in the inflated row; pBuy and groupLine are used right away below,
        // so the layout must contain them.
        sign = (TextView) view.findViewById(R.id.kaodian_sign);
        pointLayout = (LinearLayout) view.findViewById(R.id.ll_test_point);
        count = (TextView) view.findViewById(R.id.testpoint_count);
        groupLine = view.findViewById(R.id.testpoint_group_line);
        groupLineGap = view.findViewById(R.id.testpoint_group_line_gaop);
        progressBar = (ProgressBar) view.findViewById(R.id.testpoint_pb);
        rightLayout = (RelativeLayout) view.findViewById(R.id.testpoint_rll);
        testIcon = (ImageView) view.findViewById(R.id.chapter_test);
        arrowIcon = (ImageView) view.findViewById(R.id.testpoint_iv);
        pBuy = (TextView) view.findViewById(R.id.study_pBuy);
        blankView = view.findViewById(R.id.testpoint_view_blank);
        testText = (TextView) view.findViewById(R.id.testpoint_group_test_tv);
        upLine = view.findViewById(R.id.testpoint_group_upline);

        // Defaults applied once at creation: the learner count starts visible and the group line
        // takes the accent colour; binding code may change visibility later.
        pBuy.setVisibility(View.VISIBLE);
        groupLine.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
    }

}
