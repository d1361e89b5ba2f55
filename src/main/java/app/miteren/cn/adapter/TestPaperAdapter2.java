/*
 * Lists test papers, each with a title, a count of people who took it and an action button whose
 * image depends on the paper's UnlockWay. setPapers both replaces the list and decides whether
 * that button is shown. The constructor also sets up a Handler that only logs share results sent
 * with what=1.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.TestPaper;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class TestPaperAdapter2 extends BaseAdapter {
    private boolean showButton;
    private String shareTag;
    private Context context;
    private List<TestPaper> papers;
    private final int viewType = 1;
    private TestPaper currentPaper;
    private Handler shareHandler;
    private CustomToast toastHelper;

    public TestPaperAdapter2(Context context, List<TestPaper> papers, String shareTag) {
        // 记录试卷分享结果
        this.shareHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    LogUtils.log("试卷分享结果：" + (String) msg.obj);
                }
            }
        };
        // The context is cast to Activity, so any other Context throws ClassCastException.
        this.toastHelper = new CustomToast((Activity) context);
        this.context = context;
        this.papers = papers;
        this.shareTag = shareTag;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (papers != null && papers.size() > 0) {
            return papers.size();
        }
        return 0;
    }


    /**
     * Does not notify; call notifyDataSetChanged after it. showButton stays false until this is
     * first called, so the button starts invisible.
     */
    public void setPapers(List<TestPaper> papers, boolean showButton) {
        this.papers = papers;
        this.showButton = showButton;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so listeners must read
        // papers by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        TestPaperViewHolder holder = null;


        if (convertView == null) {
            holder = new TestPaperViewHolder();
            convertView = AppUtils.inflateWithTheme(R.layout.item_zhenti_listview);
            holder.titleView = (TextView) convertView.findViewById(R.id.zhenti_title);
            holder.doneView = (TextView) convertView.findViewById(R.id.tv_do);
            holder.timeView = (TextView) convertView.findViewById(R.id.zhenti_createtime);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.zhenti_test_button);
            convertView.setTag(holder);
        } else {
            holder = (TestPaperViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because rows are recycled.
        if (!showButton) {
            holder.actionButton.setVisibility(View.INVISIBLE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(papers.get(position).Title);
        holder.doneView.setText(papers.get(position).TestCount + "人做过");
        // The tinted test icon is the default, which UnlockWay 0, 1 and 2 set again. Only 3
        // switches to the untinted purchase image, and any other value keeps the default.
        final Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.testpoint_test), R.attr.colorPagerText);
        holder.actionButton.setImageDrawable(drawable);
        if (papers.get(position).UnlockWay == 0) {
            Drawable drawable1 = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.testpoint_test),R.attr.colorPagerText);
            holder.actionButton.setImageDrawable(drawable1);
        } else if (papers.get(position).UnlockWay == 1 || papers.get(position).UnlockWay == 2) {
            Drawable drawable1 = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.testpoint_test),R.attr.colorPagerText);
            holder.actionButton.setImageDrawable(drawable1);
        } else if (papers.get(position).UnlockWay == 3) {
            Drawable drawable1 = AppUtils.getDrawable2(R.mipmap.purchasenotext);
            holder.actionButton.setImageDrawable(drawable1);
        }
        return convertView;
    }

    class TestPaperViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView doneView;
        public ImageView actionButton;
    }


}
