/*
 * Places one inflated bubble per data item in a loose column. Each bubble's text size follows its
 * Weight, and its colours come from WeightColor. Items are stacked by a growing top margin and
 * pushed sideways by a random left margin, which is re-drawn while the bubble's circle overlaps
 * the one placed just before it. Layout starts only after both a size and a list exist, and only
 * while the layout has no children.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.interf.OnExamChildClickListener;

import cn.miteren.sjjuzhentiku.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AutoRelativeLayout extends RelativeLayout {
    //父的高度和宽度
    private int viewWidth,viewHeight;
    //用来记录 相同生成随机数的次数，解决生成随机数重叠问题
    private Map<Integer,Integer> maps = new HashMap<>();
    private List<AppConfigBean.Data.AppApplication.Children> dataList;

    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        layoutItems();
    }

    public void setListView(List<AppConfigBean.Data.AppApplication.Children> listData) {
        this.dataList = listData;
        layoutItems();
    }

    /**
     * 获取数量并排出
     */
    public void layoutItems() {
        // Called from both onSizeChanged and setListView, so layout happens once whichever arrives
        // second; existing children block any later rebuild.
        if(dataList==null||viewWidth<=0||getChildCount()>0) return;
        //用来记录上一个View的topMargin值，不断累加累加
        int previousTopMargin = 0;
        for (int i = 0; i < dataList.size(); i++) {
            AppConfigBean.Data.AppApplication.Children bean=dataList.get(i);
            View view= LayoutInflater.from(getContext()).inflate(R.layout.item_auto_text_view,null);
            TextView textView=(TextView) view.findViewById(R.id.item_auto_textView);
            // Weight 2 gives 2 × 4 + 10 = 18.
            textView.setTextSize(bean.Weight*4+10);
            textView.setText(bean.Title+"");
            // Measured before being added so the width can serve as the bubble's diameter, with
            // half of it as the radius.
            textView.measure(-1,-1);
            view.measure(-1,-1);
            int halfWidth=view.getMeasuredWidth()/2;
            if(!TextUtils.isEmpty(bean.WeightColor)) {
                ((GradientDrawable)textView.getBackground()).setColor(Color.parseColor(bean.WeightColor));
                ((GradientDrawable)view.getBackground()).setColor(Color.parseColor(bean.WeightColor.substring(0,1)+"22"+bean.WeightColor.substring(1,bean.WeightColor.length())));
            }
            //设置随机布局参数
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.topMargin = previousTopMargin;
            int nextInt = r.nextInt(10);
            //设置左边距，随机产生值
            int placeItem = placeItem(halfWidth, halfWidth+previousTopMargin, (nextInt+1) * viewWidth / 15,i);
            lp.leftMargin = placeItem;
            addView(view, lp);
            final int position=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(childClickListener!=null)
                        childClickListener.onClickItem(position,bean);
                }
            });
            // Vertical step is two thirds of the bubble width: 90 px gives 60, so bubbles overlap
            // vertically and sideways spread separates them.
            previousTopMargin += view.getMeasuredWidth() / 1.5;
            // This circle becomes the one the next bubble is checked against.
            lastRadius=halfWidth;
            lastCenterX=placeItem+halfWidth;
            lastCenterY=lp.topMargin+halfWidth;
        }
    }


    Random r=new Random();
    //存放前一个view的半径和圆心坐标
    private int lastRadius;
    private int lastCenterX;
    private int lastCenterY;

    /**
     * 去除与之前的布局重叠的情况
     * @param radius view的半径
     * @param centerY view的圆心y坐标
     * @param leftMargin 候选的左边距
     * @param index view的位置
     */
    private int placeItem(int radius, int centerY, int leftMargin, int index) {
        //与上一个值重叠比较
        boolean overlap = overlaps(radius, radius + leftMargin, centerY);
        // Only the immediately preceding bubble is compared; earlier ones are ignored.
        if(overlap){//重叠，重新生成
            int i;
            int time;
            //0-10每个值都已用满2次，直接使用候选值
            if(maps.size()==11&&!maps.containsValue(1))
                return leftMargin;
            // The loop ends because at least one value still has fewer than 2 uses.
            do {
                //取值范围0-10
                i=r.nextInt(11);
                //将生成相同值当key,次数当value存入map
                time=0;
                if(maps.containsKey(i))
                    time=maps.get(i);
                //达到2次，重新生成
            } while (time==2);
            //未达到两次，覆盖之前次数，加1
            maps.put(i,time+1);
            // Retries use 1 to 11 fifteenths of the width. Each retry spends one of 22 uses, so
            // recursion stops at the latest once all are used.
            return placeItem(radius, centerY, (i+1) * viewWidth / 15,index);
        }else{//不重叠，直接使用该值
            return leftMargin;
        }
    }

    /**
     * 布局是否重叠
     *
     * @param radius
     * @param centerX
     * @param centerY
     * @return true 重叠
     */
    public boolean overlaps(final int radius, final int centerX, final int centerY) {
        //两个圆心距离小于等于两个半径之和，表示重叠了
        return distanceToLast(centerX, centerY) <= (radius+lastRadius);
    }

    public double distanceToLast( int centerX, int centerY) {
        //勾股定理求两个单位之间距离
        return Math.sqrt((centerX - lastCenterX) * (centerX - lastCenterX) + (centerY - lastCenterY) * (centerY - lastCenterY));
    }


    private OnExamChildClickListener childClickListener;
    public void setOnChildClickListener(OnExamChildClickListener childClickListener){
        this.childClickListener=childClickListener;
    }
}
