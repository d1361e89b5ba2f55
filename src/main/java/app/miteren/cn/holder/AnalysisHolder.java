/*
 * Caches the views of one analysis item so callers can reach them through public fields instead of
 * repeated lookups. The constructor resolves each field once from the given view by resource id
 * and casts it to the declared widget type, while fields declared as plain View skip the cast.
 * Nothing is reset or rebound afterwards, so a holder stays tied to the view it was built from.
 */
package app.miteren.cn.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

public class AnalysisHolder {

    public TextView sourceTv;
    public TextView createTimeTv;
    public TextView contentTv;

    public TextView updateTv;
    public TextView deleteTv;

    public TextView approveTv;
    public TextView noApproveTv;

    public ListViewOnMeasure analysisListView;
    public LinearLayout rootLayout;
    public LinearLayout rootLayout2;
    public EditText editText;
    public TextView confirmUpdateTv;
    public TextView cancelUpdateTv;
    public RelativeLayout approveRootView;

    public View analysisTab;
    public View noteTab;
    public View tabDivider;
    public View tabBar;
    public View noteLayout;
    public TextView analysisTitleView;
    public TextView analysisContentView;

    /**
     * Each lookup searches the given view and its descendants. An id absent from that hierarchy
     * leaves the field null, and a widget of another class makes the cast throw
     * ClassCastException.
     */
    public AnalysisHolder(View view) {
        sourceTv = (TextView) view.findViewById(R.id.text_anay_source);
        createTimeTv = (TextView) view.findViewById(R.id.text_anay_createtime);
        contentTv = (TextView) view.findViewById(R.id.text_anay_content);

        updateTv = (TextView) view.findViewById(R.id.text_analysis_update);
        deleteTv = (TextView) view.findViewById(R.id.text_analysis_delete);

        approveTv = (TextView) view.findViewById(R.id.approve_test_analy);
        noApproveTv = (TextView) view.findViewById(R.id.noapprove_test_analy);

        // The view with this id must be a ListViewOnMeasure or a subclass of it, not just any
        // ListView, or this cast fails.
        analysisListView = (ListViewOnMeasure) view.findViewById(R.id.all_analy_lvm);
        rootLayout = (LinearLayout) view.findViewById(R.id.text_analy_root_ll);
        rootLayout2 = (LinearLayout) view.findViewById(R.id.text_analy_root_ll2);
        editText = (EditText) view.findViewById(R.id.analy_root_edit);
        confirmUpdateTv = (TextView) view.findViewById(R.id.confirm_update_analy);
        cancelUpdateTv = (TextView) view.findViewById(R.id.cancel_update_analy);

        approveRootView = (RelativeLayout) view.findViewById(R.id.text_analysis_approve_rootview);

        // These tab and note views are kept as View, so any widget type with these ids is
        // accepted.
        analysisTab = view.findViewById(R.id.text_analy_tab_analysis);
        noteTab = view.findViewById(R.id.text_analy_tab_note);
        tabDivider = view.findViewById(R.id.text_analy_tab_divider);
        tabBar = view.findViewById(R.id.text_analy_tab_bar);
        noteLayout = view.findViewById(R.id.text_analy_note_ll);
        analysisTitleView = (TextView) view.findViewById(R.id.official_analy_title);
        analysisContentView = (TextView) view.findViewById(R.id.official_analy_content);


    }
}
