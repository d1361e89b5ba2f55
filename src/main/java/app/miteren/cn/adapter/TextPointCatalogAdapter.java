/*
 * Shows a catalog tree as a flat RecyclerView list. items holds only the visible TreeNodes in
 * display order: expanding a node splices its children in right after it, and collapsing removes
 * them together with any expanded descendants. onBindViewHolder draws each row's connector lines,
 * expand indicator and status icon from the node's selection, its level status and the catalog
 * model stored as its tag. A row tap either toggles locally or, for models flagged
 * IsAsynchronousQueryChildren, hands the ids, the position and the live items list to the query
 * listener. A tap on the status icon maps the model Status to the study, free-listen,
 * free-download or buy callbacks.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.miteren.cn.bean.SelfExamNewTextPointBean;
import app.miteren.cn.holder.RecordViewHolder;
import app.miteren.cn.interf.OnIsAsynchronousQueryChildren;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.TreeNode;

import cn.miteren.sjjuzhentiku.R;

import java.util.LinkedList;
import java.util.List;

public class TextPointCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the visible rows only. The same list object is passed to the query listener, so rows
     * it inserts show up in this adapter. setItems does not notify.
     */
    private LinkedList<TreeNode> items;
    private OnIsAsynchronousQueryChildren queryListener;
    private int selectedIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(AppUtils.inflateWithTheme(R.layout.item_record_group));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;

        // 确保没有被复用
        // 没有前一个节点的指针
        recordViewHolder.preRadio.setVisibility(View.GONE);
        // 没有当前节点的指针
        recordViewHolder.currentRadio.setVisibility(View.GONE);
        // 分割线的显示
        recordViewHolder.dividerView.setVisibility(View.GONE);
        // Holders are recycled, so every optional view is reset first and the branches below
        // switch on only what this node needs.
        recordViewHolder.childDividerView.setVisibility(View.GONE);
        // 显示图标
        recordViewHolder.groupStatusIv.setVisibility(View.VISIBLE);
        TreeNode treeNode = items.get(position);
        // Every node's tag must be this catalog type, or the cast throws.
        final SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog model = (SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog) treeNode.getTag();
        // A node counts as expandable when it already has children or loads them on demand.
        // Expandable rows get a 3dp up-line stub, while leaves get an 8dp line in the accent
        // colour plus the child divider.
        if ((treeNode.getChildren() != null && treeNode.getChildren().size() > 0) || model.IsAsynchronousQueryChildren) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(3));
            layoutParams.leftMargin = AppUtils.dpToPx(8);
            recordViewHolder.uplineView.setLayoutParams(layoutParams);
            // Picks one of four indicator icons: expanded or collapsed, crossed with status 0 or
            // any other level.
            if (treeNode.isSelected()) {
                if (treeNode.getStatus() == 0) {
                    Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_expand_icon), R.attr.colorTheme);
                    recordViewHolder.indicateIv.setImageDrawable(drawable);
                } else {
                    Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_second_new), R.attr.colorTheme);
                    recordViewHolder.indicateIv.setImageDrawable(drawable);
                }
            } else {
                if (treeNode.getStatus() == 0) {
                    Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_inexpand_icon), R.attr.colorTheme);
                    recordViewHolder.indicateIv.setImageDrawable(drawable);
                } else {
                    Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.kaodianlianxi_first_new), R.attr.colorTheme);
                    recordViewHolder.indicateIv.setImageDrawable(drawable);
                }
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(0.5), AppUtils.dpToPx(8));
            layoutParams.leftMargin = AppUtils.dpToPx(8);
            recordViewHolder.uplineView.setLayoutParams(layoutParams);
            recordViewHolder.uplineView.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
            recordViewHolder.childDividerView.setVisibility(View.VISIBLE); // 分割线
            recordViewHolder.indicateIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.record_noexpand_icon), R.attr.colorTheme));
        }
        // Status 0 marks a top-level group row, which shows the group view and hides the up line.
        // Deeper rows show the up line instead.
        if (treeNode.getStatus() == 0) {
            // 父节点
            recordViewHolder.uplineView.setVisibility(View.GONE);
            recordViewHolder.groupView.setVisibility(View.VISIBLE);
        } else {
            recordViewHolder.uplineView.setVisibility(View.VISIBLE);
            recordViewHolder.groupView.setVisibility(View.GONE);
        }
        if (treeNode.isSelected()) {
            recordViewHolder.downlineView.setVisibility(View.VISIBLE);
            if (treeNode.getStatus() == 0) {
                recordViewHolder.dividerView.setVisibility(View.VISIBLE); // 分割线
            } else {
                recordViewHolder.childDividerView.setVisibility(View.VISIBLE); // 分割线
            }
        } else {
            // A collapsed row keeps its downward connector unless it is both numbered and
            // finished.
            if (treeNode.isNumbered() && treeNode.isFinished()) {
                recordViewHolder.downlineView.setVisibility(View.GONE); // 向下连接的线
            } else {
                recordViewHolder.downlineView.setVisibility(View.VISIBLE); // 向下连接的线
            }
        }
        // Status 0 gets a theme-tinted icon, 1 and 2 share the unlock icon, 3 gets an untinted
        // icon, and 4 or any other value hides the icon.
        if (model.Status == 0) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.handout_select), R.attr.colorTheme)); // 更新图标
        } else if (model.Status == 1) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.unlock), R.attr.colorPagerText)); // 更新图标
        } else if (model.Status == 2) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.unlock), R.attr.colorPagerText)); // 更新图标
        } else if (model.Status == 3) {
            recordViewHolder.groupStatusIv.setImageDrawable(AppUtils.getDrawable2(R.mipmap.handout_unlook)); // 更新图标
        } else if (model.Status == 4) {
            recordViewHolder.groupStatusIv.setVisibility(View.GONE);
        } else {
            recordViewHolder.groupStatusIv.setVisibility(View.GONE);
        }
        // 设置标题
        recordViewHolder.titleTv.setText(model.Title + "");
        // 设置讲次信息
        recordViewHolder.expireTv.setText(model.Message + "");
        // The position is captured at bind time. toggleChildren ends with notifyDataSetChanged, so
        // every row is rebound with its new position after rows shift.
        recordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!model.IsAsynchronousQueryChildren) {
                    toggleChildren(position);
                } else {
                    if (queryListener != null)
                        queryListener.asyncQueryChildren(model.Id, model.ProductsId, position, items);
                }
            }
        });
        recordViewHolder.groupStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryListener != null) {
                    // Status 1 and 2 both call goodFavor and differ only in the second argument (2
                    // versus 1). Status 4 and unknown values do nothing.
                    if (model.Status == 0) {
                        // 去学习
                        queryListener.turnStudy(model.Id);
                    } else if (model.Status == 1) {
                        // 免费试听
                        queryListener.goodFavor(model.Id, 2, 4, items.get(position), position);
                    } else if (model.Status == 2) {
                        // 免费下载
                        queryListener.goodFavor(model.Id, 1, 4, items.get(position), position);
                    } else if (model.Status == 3) {
                        // 订阅课程
                        queryListener.buyProduct();
                    } else if (model.Status == 4) {
                        // 不作表示
                    } else {

                    }
                }
            }
        });
    }

    /*改变item状态：展开or收起*/
    @SuppressWarnings("all")
    private void toggleChildren(int position) {
        TreeNode treeNode = items.get(position);
        // A null node or a node without children leaves the list unchanged.
        if (treeNode == null || treeNode.hasNoChildren()) {
            return;
        }
        boolean selected = treeNode.isSelected();
        if (selected) { // 点击为收起
            List<TreeNode> childList = treeNode.getChildren();
            int size = childList.size();
            for (int i = 0; i < size; i++) {
                TreeNode temp = childList.get(i);
                if (temp.isSelected()) {
                    // Example: P at 2 is expanded with child c1 (expanded, with grandchildren g1
                    // and g2) and child c2, so the rows are P,c1,g1,g2,c2. For c1,
                    // collapseChildren(c1, 3) removes index 4 twice (g1, g2), then index 3 drops
                    // c1. For c2, index 3 drops c2, leaving P collapsed.
                    collapseChildren(temp, position + 1);
                }
                items.remove(position + 1); // 移除
            }
        } else {
            // Children go in directly after the parent, in their stored order. Their own expanded
            // state is not applied here.
            items.addAll(position + 1, treeNode.getChildren());
        }
        selected = !selected;
        treeNode.setSelected(selected);
        notifyDataSetChanged();
    }

    // 改变item状态：收起
    private void collapseChildren(TreeNode treeNode, int position) {
        // The removal index stays fixed at position+1, because each removal shifts the next
        // descendant into that slot. This relies on an expanded node's descendants sitting
        // directly after it.
        treeNode.setSelected(false);
        List<TreeNode> childList = treeNode.getChildren();
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            TreeNode temp = childList.get(i);
            if (temp.isSelected()) {
                collapseChildren(temp, position + 1);
            }
            // Removes this child after its own subtree is gone. The same index then points at the
            // next sibling.
            items.remove(position + 1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public void setItems(LinkedList<TreeNode> treeNodes) {
        this.items = treeNodes;
    }

    public void setQueryListener(OnIsAsynchronousQueryChildren queryListener) {
        this.queryListener = queryListener;
    }
}
