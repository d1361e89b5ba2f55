/*
 * Shows a list of record subjects through RecordGroupAdapter and passes a selectable flag and a
 * keyword along to the adapter. Content arrives through setContent. Before the view exists, the
 * content is parked in the fragment arguments and picked up in onCreate; after that, it goes
 * straight to the adapter. search marks an id in the adapter and needs the view to exist already.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.miteren.cn.adapter.RecordGroupAdapter;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.List;

public class RecordContentFragment extends Fragment {

    private ListView listView;
    private RecordGroupAdapter adapter;
    private List<RecordDetailBean.RecordDetailData.Subjects> subjects;
    private boolean selectable;
    private String keyword;

    private LoadingDialog loadingDialog;
    private CustomToast toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(getActivity());
        toast = new CustomToast(getActivity());
        loadingDialog = new LoadingDialog(getActivity());

        LogUtils.log("RecordContentsFragment onCreate");

        //存放由上一个页面传递过来的数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads back the list that setContent wrote into the arguments. selectable and keyword
            // are not in the bundle; they come only from the fields setContent sets.
            subjects = (List<RecordDetailBean.RecordDetailData.Subjects>) bundle.getSerializable("subjectsList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log("RecordContentsFragment onCreateView");
        View view = AppUtils.inflateWithTheme(R.layout.fragment_record_content);
        listView = (ListView) view.findViewById(R.id.fragment_record_content_rcv);
        adapter = new RecordGroupAdapter(getActivity(), 0, toast, loadingDialog);
        listView.setAdapter(adapter);

        // A null or empty list leaves the adapter with no subjects.
        if (subjects != null && subjects.size() > 0) {
            adapter.setSubjects(subjects, selectable);
            adapter.setClassHourId(keyword);
            adapter.notifyDataSetChanged();

            LogUtils.log("RecordContentsFragment onCreateView mLinkedList:" + subjects.size());
        }

        return view;
    }

    public void setContent(List<RecordDetailBean.RecordDetailData.Subjects> subjects, Boolean selectable, String keyword) {
        this.subjects = subjects;
        this.selectable = selectable;
        this.keyword = keyword;

        // adapter stays null until onCreateView runs, which is how this method tells whether the
        // view has been built.
        if (adapter == null) {
            LogUtils.log("RecordContentsFragment setContent还未初始化");
            Bundle bundle = new Bundle();
            // The cast requires the list passed in to be Serializable, as ArrayList is. Any other
            // list throws ClassCastException here.
            bundle.putSerializable("subjectsList", (Serializable) subjects);
            setArguments(bundle);
        } else {
            LogUtils.log("RecordContentsFragment setContent初始化过了");
            adapter.setSubjects(this.subjects, selectable);
            adapter.setClassHourId(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.log("RecordContentsFragment onDestroy");
        super.onDestroy();
    }

    /**
     * Only stores the keyword. It reaches the adapter on the next setContent or onCreateView.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void search(String keyword) {
        // Passes the argument to the adapter as its playing id. Calling this before onCreateView
        // fails, because adapter is still null.
        adapter.setPlayingId(keyword);
        adapter.notifyDataSetChanged();
    }

}
