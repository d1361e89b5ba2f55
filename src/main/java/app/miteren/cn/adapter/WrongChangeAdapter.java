/*
 * Feeds the subject picker for wrong questions. Each row shows a subject name and its
 * wrong-question count with the suffix "道", plus a tinted icon to the right of the count. Data
 * comes from a WrongChangeSubjectBean passed to the constructor or to setSubjectBean. getCount
 * guards against a null bean or a null Data, so missing data gives no rows and getView is not
 * reached.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.WrongChangeSubjectBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * 错题切换科目适配器
 */
public class WrongChangeAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 科目错题数据
     */
    private WrongChangeSubjectBean subjectBean;

    public WrongChangeAdapter(Context context, WrongChangeSubjectBean subjectBean) {
        this.context = context;
        this.subjectBean = subjectBean;
    }

    @Override
    public int getCount() {
        // A null bean, a null Data list and an empty list all give 0.
        if (subjectBean != null && subjectBean.Data != null && subjectBean.Data.size() > 0) {
            return subjectBean.Data.size();
        } else {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        WrongChangeHolder viewHolder;
        if (convertView == null) {
            // Holder fields are looked up once, when a row is inflated; reused rows get the holder
            // back from the tag.
            viewHolder = new WrongChangeHolder();
            convertView = AppUtils.inflateWithTheme(R.layout.item_wrong_change);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.wrong_change_name_tv);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.wrong_change_count_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WrongChangeHolder) convertView.getTag();
        }
        // The icon is fetched and tinted with the colorPagerText theme attribute on every bind,
        // not once per row.
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.error_cuoti), R.attr.colorPagerText);
        viewHolder.countView.setCompoundDrawables(null, null, drawable, null);
        // Concatenating with "" turns a null Name into the text "null" instead of failing.
        viewHolder.nameView.setText("" + subjectBean.Data.get(position).Name);
        // A Count of 12, for example, shows as "12道".
        viewHolder.countView.setText(subjectBean.Data.get(position).Count + "道");
        return convertView;
    }

    public void setSubjectBean(WrongChangeSubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    class WrongChangeHolder {
        public TextView nameView; // 科目名字
        public TextView countView; // 错题数
    }
}
