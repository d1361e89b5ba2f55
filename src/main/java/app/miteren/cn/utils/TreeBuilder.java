/*
 * Links a flat list of TreeNode objects into trees and returns the roots. Each pair is compared
 * once, in both directions, with isParentOf and isChildOf; the child is added to the parent's
 * lists and gets its parent set. Nodes left without a parent become roots, every node gets a
 * default image, and the input list is cleared, so callers keep only the returned roots.
 */
package app.miteren.cn.utils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {

    /**
     * Example with [A, B, C], where A is B's parent and B is C's: pair (A,B) gives A.children=[B],
     * (A,C) matches nothing, and (B,C) gives B.children=[C], so roots is [A]. A node matched by
     * two parents goes into both child lists, but its parent is the one found last. The pair loop
     * makes n*(n-1)/2 comparisons.
     */
    public static List<TreeNode> buildTreeRoots(List<TreeNode> nodes) {
        List<TreeNode> roots = new ArrayList<>();
        int size = nodes.size();

        for (int i = 0; i < size; i++) {
            TreeNode node1 = nodes.get(i);

            for (int j = i + 1; j < size; j++) {
                TreeNode node2 = nodes.get(j);

                if (node1.isParentOf(node2)) {
                    node1.getChildren().add(node2);
                    node2.setParent(node1);
                } else if (node1.isChildOf(node2)) {
                    node2.getChildren().add(node1);
                    node1.setParent(node2);
                }
            }
        }

        // add nodes without parent to roots
        for (int i = 0; i < size; i++) {
            TreeNode node = nodes.get(i);
            if (node.isRoot())
                roots.add(node);
            applyDefaultImage(node);
        }
        // removes all nodes
        nodes.clear();
        // return roots
        return roots;
    }
    /**
     * Same pairing, but an extended child goes only into sideChildren, while any other child goes
     * into both extraChildren and children. hasNoChildren, and so the default image, ignores side
     * children.
     */
    public static List<TreeNode> buildTreeRootsExtended(List<TreeNode> nodes) {
        List<TreeNode> roots = new ArrayList<>();
        int size = nodes.size();

        for (int i = 0; i < size; i++) {
            TreeNode node1 = nodes.get(i);

            for (int j = i + 1; j < size; j++) {
                TreeNode node2 = nodes.get(j);
                if (node1.isParentOf(node2)) {
                    if (node2.isExtended()) {
                        node1.getSideChildren().add(node2);
                    } else {
                        node1.getExtraChildren().add(node2);
                        node1.getChildren().add(node2);
                    }
                    node2.setParent(node1);
                } else if (node1.isChildOf(node2)) {
                    if (node1.isExtended()) {
                        node2.getSideChildren().add(node1);
                    } else {
                        node2.getExtraChildren().add(node1);
                        node2.getChildren().add(node1);
                    }

                    node1.setParent(node2);
                }
            }
        }

        // add nodes without parent to roots
        for (int i = 0; i < size; i++) {
            TreeNode node = nodes.get(i);
            if (node.isRoot())
                roots.add(node);
            applyDefaultImage(node);
        }
        // removes all nodes
        nodes.clear();
        // return roots
        return roots;
    }

    /**
     * Nodes with children get the selected or unselected picture, depending on isSelected.
     */
    private static void applyDefaultImage(TreeNode node) {
        if (!node.hasNoChildren()) {
            if (node.isSelected()){
                node.setImageRes(R.mipmap.kaodianlianxi_second);
            }else {
                node.setImageRes(R.mipmap.kaodianlianxi_first);
            }
        } else
            node.setImageRes(-1);   // no image
    }
}
