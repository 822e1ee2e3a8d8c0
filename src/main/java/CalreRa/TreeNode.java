/*
 * A single method that reports a node's child count.
 */
package CalreRa;

/**
 * A node of a tree that can tell how many children it has.
 */
public interface TreeNode {

    public int size();
}
