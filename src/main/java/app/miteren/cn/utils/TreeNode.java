/*
 * Abstract node for trees built by TreeBuilder. It keeps the parent link, three child lists, a
 * selected flag, an image resource and a cached depth, and leaves data, matching and display
 * values to subclasses. isParentOf and isChildOf decide which links TreeBuilder makes, isExtended
 * picks the list a child joins, and setSelected keeps the image in step with the selection.
 */
package app.miteren.cn.utils;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class TreeNode<T>  implements Serializable {
    /**
     * -1 means not yet computed; getDepth fills it on first use.
     */
    private int depth = -1;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private List<TreeNode> sideChildren = new ArrayList<>();
    private List<TreeNode> extraChildren = new ArrayList<>();
    private boolean selected = false;
    private int imageRes;

    /**
     * A root has depth 1 and each level adds one, so a root's grandchild gets 3. The value is
     * cached, so a setParent after the first call keeps the old depth until setDepth(-1) clears
     * it.
     */
    public int getDepth() {
        if (depth == -1)
            depth = (parent == null) ? 1 : parent.getDepth() + 1;

        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
    public List<TreeNode> getChildren() {
        return children;
    }
    public List<TreeNode> getSideChildren() {
        return sideChildren;
    }

    public List<TreeNode> getExtraChildren() {
        return extraChildren;
    }
    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selecting also overwrites imageRes, including on a leaf that TreeBuilder set to -1.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected){
            imageRes = R.mipmap.kaodianlianxi_second;
        }else {
            imageRes = R.mipmap.kaodianlianxi_first;

        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Counts only children; side children are checked by hasNoSideChildren.
     */
    public boolean hasNoChildren() {
        return children.size() <= 0;
    }

    public boolean hasNoSideChildren() {
        return sideChildren.size() <= 0;
    }

    public abstract T getPrimaryData();

    public abstract T getSecondaryData();

    public abstract boolean isParentOf(TreeNode node);
    public abstract void setChecked(boolean checked);

    public abstract boolean isChildOf(TreeNode node);

    public abstract void setVisible(boolean visible);
    public abstract void setExtra(Object extra);
    public abstract void setExpanded(boolean expanded);
    public abstract Integer getCount();

    public abstract Integer getMaxLevel();

    public abstract Integer getSortOrder();

    public abstract boolean isEnabled();

    public abstract boolean isLocked();

    public abstract String getName();

    public abstract boolean isNumbered();

    public abstract Object getTag();

    public abstract int getStatus();

    public abstract boolean isFinished();

    public abstract boolean isExtended();

    public abstract boolean isHidden();

    public abstract Object getPayload();
    public abstract Object getExtra();

    public abstract T getTopicView();

    public abstract T getAnswerView();

    public abstract T getFooterView();
}
