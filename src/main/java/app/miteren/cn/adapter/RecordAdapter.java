/*
 * Shows a tree of records as an expandable flat list, where the LinkedList holds only the nodes
 * currently visible in display order. Each node's status picks its row kind: 0 for a product
 * group, 1 for a section and 2 for a single item. Tapping a row expands it by inserting its
 * children right after it, or collapses it by removing them and, recursively, any expanded
 * descendants. Every row uses one layout, so each bind method resets the visibility of the views
 * it relies on. Single items carry a status icon that opens content, shows an unlock dialog or
 * posts a message to the caller's Handler.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.miteren.cn.activity.SelfExamSectionDetailActivity;
import app.miteren.cn.activity.SelfReadContentActivity;
import app.miteren.cn.bean.ChildrenSingle;
import app.miteren.cn.bean.SelfDetailBean;
import app.miteren.cn.holder.RecordViewHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;

import cn.miteren.sjjuzhentiku.R;

import java.util.LinkedList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Visible rows only; toggleNode edits this list in place, so it must be the same instance the
     * caller built the tree into.
     */
    private LinkedList<TreeNode> nodes;
    private Handler handler;
    private String productsId;
    /**
     * Also chooses, in the status icon's click handler, which activity opens a single item.
     */
    private int type;//0 题目记录 1讲义
    /**
     * Defaults to 0; mode 1 changes which connector lines section and single rows draw.
     */
    private int viewMode;//查看模式

    /**
     * Leaves every field null; setData must be called before rows bind or are clicked, because
     * click handling uses context and handler.
     */
    public RecordAdapter() {
    }

    public RecordAdapter(Context context, LinkedList<TreeNode> nodes, Handler handler, String productsId, int type) {
        this.context = context;
        this.nodes = nodes;
        this.handler = handler;
        this.productsId = productsId;
        this.type = type;
    }


    /**
     * Only replaces the fields; the caller must notify the adapter afterwards.
     */
    public void setData(Context context, LinkedList<TreeNode> nodes, Handler handler, String productsId, int type) {
        this.context = context;
        this.nodes = nodes;
        this.handler = handler;
        this.productsId = productsId;
        this.type = type;

    }

    /**
     * Swaps the visible-row list without notifying; expansion state lives in each node's selected
     * flag.
     */
    public void setNodes(LinkedList<TreeNode> nodes){
        this.nodes = nodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // One layout serves all row kinds because getItemViewType is not overridden, so bind
          // methods decide per row which parts show.
          RecordViewHolder recordViewHolder = new RecordViewHolder(AppUtils.inflateWithTheme(R.layout.item_record_group));
        return recordViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecordViewHolder recordViewHolder = ((RecordViewHolder) holder);

        final TreeNode node = nodes.get(position);
        // A status outside 0 to 2 binds nothing, so the recycled holder keeps whatever the
        // previous row left.
        if (node.getStatus() == 0) {
            bindProductRow(recordViewHolder, position, node);

        } else if (node.getStatus() == 1) {
            bindSectionRow(recordViewHolder,position,node);

        } else if (node.getStatus() == 2) {
            bindSingleRow(recordViewHolder, position, node);

        }
        // The captured position stays valid because each toggle calls notifyDataSetChanged, which
        // rebinds rows with their new positions.
        recordViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("点击条目");
                toggleNode(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while nodes is null, which keeps onBindViewHolder from running before data is set.
        return nodes != null ? nodes.size() : 0;
    }

    /**
     * 绑定目录
     */
    private void bindProductRow(RecordViewHolder recordViewHolder, int position, TreeNode node) {
        // Group rows have no line above them and no status icon; these are hidden explicitly
        // because a recycled holder may come from a section or single row.
        recordViewHolder.uplineView.setVisibility(View.GONE);
        recordViewHolder.preRadio.setVisibility(View.GONE);
        recordViewHolder.currentRadio.setVisibility(View.GONE);

        recordViewHolder.groupStatusIv.setVisibility(View.GONE);
        recordViewHolder.progressBar.setVisibility(View.GONE);
        recordViewHolder.dividerView.setVisibility(View.GONE);
        recordViewHolder.childDividerView.setVisibility(View.GONE);
        recordViewHolder.groupView.setVisibility(View.VISIBLE);
        // Vertical connector 0.5dp wide and 50dp tall, inset 8dp; section and single rows reuse
        // the same view at 55dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(50));

        layoutParams.leftMargin = AppUtils.dpToPx(8);

        recordViewHolder.downlineView.setLayoutParams(layoutParams);
        // The tag must be a ProductsList for status 0 nodes, otherwise this cast throws.
        final SelfDetailBean.Data.ProductsList productsListBean = (SelfDetailBean.Data.ProductsList) node.getTag();
        recordViewHolder.titleTv.setText(productsListBean.Title + "");
        recordViewHolder.expireTv.setText(productsListBean.SectionCount + "个知识点，已掌握"
                + productsListBean.GraspCount + "个，"
                + productsListBean.ReviseCount + "个需复习");

        // The selected flag means expanded here: expanded groups show the connector and divider
        // down to their children and the expand icon.
        if (node.isSelected()) {
            recordViewHolder.dividerView.setVisibility(View.VISIBLE);
            recordViewHolder.downlineView.setVisibility(View.VISIBLE);
            recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon),R.attr.colorTheme));
        } else {
            recordViewHolder.dividerView.setVisibility(View.GONE);
            recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_inexpand_icon),R.attr.colorTheme));
            recordViewHolder.downlineView.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定节显示
     */
    private void bindSectionRow(RecordViewHolder recordViewHolder, int position, TreeNode node) {
        // Status 1 nodes must carry a ChildrenSecond tag.
        final SelfDetailBean.Data.ProductsList.ChildrenSecond childrenBean = (SelfDetailBean.Data.ProductsList.ChildrenSecond) node.getTag();
        recordViewHolder.uplineView.setVisibility(View.VISIBLE);
        // Short 3dp stub of line above the section, linking it to the row before.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(3));
        layoutParams1.leftMargin = AppUtils.dpToPx(8);
        recordViewHolder.uplineView.setLayoutParams(layoutParams1);
        recordViewHolder.uplineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        recordViewHolder.expireTv.setVisibility(View.VISIBLE);
        recordViewHolder.groupView.setVisibility(View.GONE);

        recordViewHolder.groupStatusIv.setVisibility(View.GONE);
        recordViewHolder.progressBar.setVisibility(View.GONE);
        recordViewHolder.radioGroup.setVisibility(View.GONE);
        recordViewHolder.expireTv.setText(childrenBean.SectionCount + "个知识点，已掌握"
                + childrenBean.GraspCount + "个，"
                + childrenBean.ReviseCount + "个需复习");
        recordViewHolder.titleTv.setText(childrenBean.Title + "");
        recordViewHolder.preRadio.setVisibility(View.GONE);
        recordViewHolder.currentRadio.setVisibility(View.GONE);
        recordViewHolder.dividerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = null;
        layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(55));
        layoutParams.leftMargin = AppUtils.dpToPx(8);
        recordViewHolder.downlineView.setLayoutParams(layoutParams);
        if (node.isSelected()) {
            recordViewHolder.childDividerView.setVisibility(View.VISIBLE);
            recordViewHolder.downlineView.setVisibility(View.VISIBLE);
            recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon),R.attr.colorTheme));
        } else {
            recordViewHolder.childDividerView.setVisibility(View.GONE);
            recordViewHolder.downlineView.setVisibility(View.INVISIBLE);
            recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_inexpand_icon),R.attr.colorTheme));
        }
        // An unfinished section keeps its lower connector visible even when collapsed, which
        // overrides the INVISIBLE set just above.
        if (!node.isFinished()) {
            recordViewHolder.downlineView.setVisibility(View.VISIBLE);
        }

        // Mode 1 runs last and overrides the line rules above: no upper stub, and the lower line
        // shows only while the section is expanded.
        if(viewMode==1){
            recordViewHolder.uplineView.setVisibility(View.INVISIBLE);
            if(node.isSelected()){
                recordViewHolder.downlineView.setVisibility(View.VISIBLE);
            }else {
                recordViewHolder.downlineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定单行显示
     */
    private void bindSingleRow(RecordViewHolder recordViewHolder, int position, TreeNode node) {
        final ChildrenSingle childrenBean = (ChildrenSingle) node.getTag();
        // A node that is both finished and numbered draws no connector or divider below it; every
        // other single row keeps both.
        if (node.isFinished() && node.isNumbered()) {
            recordViewHolder.downlineView.setVisibility(View.GONE);//最后条目 隐藏
            recordViewHolder.childDividerView.setVisibility(View.GONE);
        } else {
            recordViewHolder.downlineView.setVisibility(View.VISIBLE);
            recordViewHolder.childDividerView.setVisibility(View.VISIBLE);
        }
        // In mode 1 a numbered node hides its lower connector whether or not it is finished.
        if(viewMode==1){
            if(node.isNumbered()) {
                recordViewHolder.downlineView.setVisibility(View.GONE);//最后条目 隐藏
            }
        }
        recordViewHolder.uplineView.setVisibility(View.VISIBLE);

        // Taller 7dp upper stub than the section row's 3dp one.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(7));
        layoutParams1.leftMargin = AppUtils.dpToPx(8);
        recordViewHolder.uplineView.setLayoutParams(layoutParams1);
        recordViewHolder.uplineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_noexpand_icon),R.attr.colorTheme));
        recordViewHolder.preRadio.setVisibility(View.GONE);
        recordViewHolder.currentRadio.setVisibility(View.GONE);
        recordViewHolder.groupView.setVisibility(View.GONE);

        recordViewHolder.progressBar.setVisibility(View.GONE);
        recordViewHolder.dividerView.setVisibility(View.GONE);
        recordViewHolder.groupStatusIv.setVisibility(View.VISIBLE);
        recordViewHolder.expireTv.setVisibility(View.VISIBLE);
        recordViewHolder.expireTv.setText(childrenBean.StudyStatus + "");
        recordViewHolder.titleTv.setText(childrenBean.Title + "");
        LinearLayout.LayoutParams layoutParams = null;
        layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(55));
        layoutParams.leftMargin = AppUtils.dpToPx(8);
        recordViewHolder.downlineView.setLayoutParams(layoutParams);
        // Status picks the icon: 0 themed select icon, 1 and 2 the unlock icon in pager-text tint,
        // 3 an untinted icon, 4 no icon.
        if (childrenBean.Status == 0) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme));
        } else if (childrenBean.Status == 1) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.unlock),R.attr.colorPagerText));
        } else if (childrenBean.Status == 2) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.unlock),R.attr.colorPagerText));
        } else if (childrenBean.Status == 3) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.getDrawable2(R.mipmap.handout_unlook));
        } else if (childrenBean.Status == 4) {
            recordViewHolder.groupStatusIv.setVisibility(View.GONE);
        }
        // The handler reads childrenBean at click time, so it branches on the status value the
        // item has then.
        recordViewHolder.groupStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childrenBean.Status == 0) {
                    // Type 1 opens the reading screen with only the section id; any other type
                    // opens the exam section detail with both product and section ids.
                    if (type == 1) {
                        Intent intent = new Intent(AppUtils.getAppContext(), SelfReadContentActivity.class);
                        intent.putExtra("SectionId", childrenBean.Id);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity.class);
                        intent.putExtra("ProductsId", productsId);
                        intent.putExtra("SectionId", childrenBean.Id);
                        context.startActivity(intent);
                    }
                } else if (childrenBean.Status == 1) {
                    // Statuses 1 and 2 show the same dialog and differ only in the second
                    // argument, 2 versus 1; the handler and section id are passed in so the dialog
                    // can answer the caller.
                    UnlockDialog unlockDialog = new UnlockDialog(context, 2, 4, handler, childrenBean.Id);
                    unlockDialog.show();
                } else if (childrenBean.Status == 2) {

                    UnlockDialog unlockDialog = new UnlockDialog(context, 1, 4, handler, childrenBean.Id);
                    unlockDialog.show();
                } else if (childrenBean.Status == 3) {
                    // Status 3 does no work here and leaves it to the caller's handler, which
                    // receives what 16.
                    Message message = Message.obtain();
                    message.what = 16;
                    handler.sendMessage(message);
                } else if (childrenBean.Status == 4) {

                }
            }
        });
    }

    /**
     * 展开/收缩节点
     */
    private void toggleNode(int size) {
        TreeNode n = nodes.get(size);
        // Leaf rows ignore taps, so single items change only through their status icon.
        if (n == null || n.hasNoChildren()) {
            return;
        }
        // Selected means this node's children currently follow it in nodes.
        boolean isOpen = n.isSelected();
        int idx = size;
        if (isOpen) {
            List<TreeNode> children = n.getChildren();
            int count = children.size();
            if (count != 0) {
                // Each pass removes the element at idx + 1, the next remaining child, which works
                // only because expansion put all children there contiguously.
                for (int i = 0; i < count; i++) {
                    TreeNode child = children.get(i);
                    if (child.isSelected()) {
                        //递归缩小
                        collapseNode(child, idx + 1);
                    }
                    nodes.remove(idx + 1);
                }
            }
        } else {
            // Inserts the children directly under the parent; grandchildren stay hidden until
            // their own row is tapped, since collapse cleared their selected flag.
            nodes.addAll(idx + 1, n.getChildren());
        }

        // Flip the state only after the list edit, so the flag always matches whether the children
        // are present.
        n.setSelected(!isOpen);
        this.notifyDataSetChanged();

    }

    /**
     * Removes the node's visible descendants, which lie right after position idx, clearing the
     * selected flag on every expanded descendant it reaches.
     */
    private void collapseNode(TreeNode node, int idx) {
        node.setSelected(false);
        List<TreeNode> children = node.getChildren();
        int count = children.size();
        for (int i = 0; i < count; i++) {
            TreeNode child = children.get(i);
            if (child.isSelected()) {
                collapseNode(child, idx + 1);
            }
            // Removes the child itself after its subtree, leaving the next sibling at idx + 1 for
            // the next pass.
            nodes.remove(idx + 1);
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id names a different node after any expand or
        // collapse.
        return position;
    }

    /**
     * Does not notify; the new mode shows only on the next rebind.
     */
    public void setMode(int mode) {
        this.viewMode = mode;
    }


}
