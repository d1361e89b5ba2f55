/*
 * Callbacks from a tree list of sections. They cover loading a node's children asynchronously with
 * its section, parent and position, buying, liking with a flag and node, and resuming study.
 */
package app.miteren.cn.interf;

import app.miteren.cn.utils.TreeNode;

import java.util.LinkedList;

public interface OnIsAsynchronousQueryChildren {

    void asyncQueryChildren(String sectionId, String parentId, int parentPosition, LinkedList<TreeNode> children);

    void buyProduct();

    /**
     * 点赞
     *
     * @param sectionName 分类名
     * @param goodFlag    1点赞，0.未点赞。
     */
    void goodFavor(String sectionName, int goodFlag, int type, TreeNode treeNode, int parentPosition);

    /**
     * 继续学习
     */
    void turnStudy(String sectionId);
}
