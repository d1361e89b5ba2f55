/*
 * Shows a self-exam course's product tree in a RecyclerView through RecordAdapter and checks the
 * store-review unlock recorded in UnlockDialog's static fields. Products come from the arguments
 * bundle or setProducts, are flattened level by level into nodeBuffer, linked into roots by
 * TreeBuilder and handed to the adapter. evaluateHandler receives refresh requests and the review
 * result, and both make the host reload its course detail. UnlockDialog.shareId is shared state
 * that SelectCourseFragment also sets.
 */
package app.miteren.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.adapter.RecordAdapter;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ChildrenSingle;
import app.miteren.cn.bean.SelfDetailBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.SelfPagerScrollViewPager;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SelfCourseFragment extends Fragment {

    /**
     * Top level of the tree; null until the arguments or setProducts supply it.
     */
    private List<SelfDetailBean.Data.ProductsList> products;
    private RecyclerView recyclerView;
    private RecordAdapter courseAdapter;
    private LoadingDialog dataHelper;
    private CustomToast toast;
    private LinkedList<TreeNode> nodes = new LinkedList<>();
    /**
     * nodeBuffer holds all levels in pre-order; nodes gets only the roots TreeBuilder links from
     * it and is the list the adapter shows.
     */
    private List<TreeNode> nodeBuffer = new ArrayList<>();

    /**
     * Message codes for evaluateHandler.
     */
    private final int refreshWhat = 16;
    private final int shareResultWhat = 20; // 分享结果

    private SelfPagerScrollViewPager viewPager;
    private int pageIndex;
    /**
     * The framework recreates fragments through this empty constructor, so viewPager and pageIndex
     * are only set when the two-argument form is used.
     */
    public SelfCourseFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public SelfCourseFragment(SelfPagerScrollViewPager viewPager,int position) {
        this.viewPager=viewPager;
        this.pageIndex=position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present when setProducts ran before the view existed.
        if (getArguments() != null) {
            products = (List<SelfDetailBean.Data.ProductsList>) getArguments().get("contentData");
        }
        dataHelper = new LoadingDialog(getActivity());
        toast = new CustomToast(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A positive shareTime is the millisecond time a review started; it is set to -1 below so
        // each return checks only once. More than 10 whole seconds asks AdRouter for the result,
        // handing it evaluateHandler; otherwise the user is told it was too short and shareId is
        // cleared. E.g. 10500 ms gives 10 and fails, 11000 ms gives 11 and passes.
        if(UnlockDialog.shareTime>0){
            long ts=new Date().getTime()-UnlockDialog.shareTime;
            if(ts/1000>10){
                AdRouter.requestShareResult(UnlockDialog.shareId, 6, 2, evaluateHandler);
            }else{
                toast.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId="";
            }
            UnlockDialog.shareTime=-1;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_self_course_elv);
        recyclerView = (RecyclerView) view.findViewById(R.id.self_content_lv);
        // The adapter is built only under SelfExamCourseDetailActivity, whose getProductId is
        // passed as isLock; refreshList needs this adapter.
        if(getActivity() instanceof SelfExamCourseDetailActivity){
            String isLock=((SelfExamCourseDetailActivity)getActivity()).getProductId();
            courseAdapter =new RecordAdapter(getActivity(),nodes,evaluateHandler,isLock,0);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(courseAdapter);
            // Products set before the view existed are shown now.
            if(products!=null){
                refreshList();
            }
        }
        return view;
    }

    /**
     * Initialised with the other fields before any constructor body runs, so it exists when
     * onCreateView passes it to RecordAdapter.
     */
    private Handler evaluateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case refreshWhat:
                    ((SelfExamCourseDetailActivity)getActivity()).loadCourseDetail();
                    break;
                case shareResultWhat:
                    String unlock_Result = (String) msg.obj;
                    LogUtils.log("分享结果：" + unlock_Result);
                    try {
                        Gson gson_unlockResult = new Gson();
                        // ResultCode 0 means the review unlock was accepted: the detail is
                        // reloaded and shareId cleared; parse errors are only printed.
                        AppointmentInfo unlockResultInfo = gson_unlockResult.fromJson(unlock_Result, AppointmentInfo.class);
                        if (unlockResultInfo.ResultCode == 0) {
                            if(getActivity() instanceof SelfExamCourseDetailActivity){
                                ((SelfExamCourseDetailActivity)getActivity()).loadCourseDetail();
                            }
                            UnlockDialog.shareId="";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Before onCreateView the list is kept in the arguments bundle, which needs it to be
     * Serializable at runtime; afterwards the rows are rebuilt at once.
     */
    public void setProducts(List<SelfDetailBean.Data.ProductsList> products) {
        this.products=products;
        if (recyclerView == null) {
            Bundle bundle=new Bundle();
            bundle.putSerializable("contentData", (Serializable) products);
            setArguments(bundle);
        } else {
            refreshList();
        }
    }

    /**
     * buildLevelOne clears both lists first, so each call replaces the rows rather than appending.
     */
    public void refreshList(){
        buildLevelOne(products);
        nodes.addAll(TreeBuilder.buildTreeRoots(nodeBuffer));
        courseAdapter.setNodes(nodes);
        courseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish flows started from this screen.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adds each product as a level-0 node followed by its children; ParentId is turned into a
     * string for the node.
     */
    private void buildLevelOne(List<SelfDetailBean.Data.ProductsList> products) {
        nodeBuffer.clear();
        nodes.clear();
        for (int i = 0; i < products.size(); i++) {
            CourseChapterItem productsBean = new CourseChapterItem(
                    products.get(i).Id,
                    products.get(i).ParentId + "",
                    products.get(i),
                    0
            );
            nodeBuffer.add(productsBean);
            if (products.get(i).Children != null) {
                List<SelfDetailBean.Data.ProductsList.ChildrenSecond> childrenSecond = products.get(i).Children;
                buildLevelTwo(childrenSecond);
            }
        }
    }

    /**
     * Level-1 nodes; isLast marks the last sibling and is passed down to that child's own
     * children.
     */
    private void buildLevelTwo(List<SelfDetailBean.Data.ProductsList.ChildrenSecond> childrenSecond) {
        for (int i = 0; i < childrenSecond.size(); i++) {
            boolean isLast=false;
            if (i == childrenSecond.size() - 1) {
                isLast=true;
            }
            CourseChapterItem item = new CourseChapterItem(
                    childrenSecond.get(i).Id,
                    childrenSecond.get(i).ParentId + "",
                    childrenSecond.get(i),
                    1,
                    isLast
            );
            nodeBuffer.add(item);
            if (childrenSecond.get(i).Children != null) {
                List<ChildrenSingle> childrenSingle = childrenSecond.get(i).Children;
                buildLevelThree(childrenSingle,isLast);
            }
        }
    }

    /**
     * Level-2 nodes carry the parent's isLast and set isFile only on the last child. E.g. children
     * c1, c2, c3 under a last parent all get isLast true, and only c3 gets isFile true.
     */
    private void buildLevelThree(List<ChildrenSingle> childrenSingle,boolean isLast) {
        for (int i = 0; i < childrenSingle.size(); i++) {
            boolean isFile=false;
            if (i == childrenSingle.size() - 1) {
                isFile=true;
            }
            CourseChapterItem item = new CourseChapterItem(
                    childrenSingle.get(i).Id,
                    childrenSingle.get(i).ParentId + "",
                    childrenSingle.get(i),
                    2,
                    false,
                    isLast,
                    isFile
            );

            nodeBuffer.add(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no refresh or share result reaches the fragment after it is
        // destroyed.
        evaluateHandler.removeCallbacksAndMessages(null);
    }


}
