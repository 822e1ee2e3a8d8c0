/*
 * Tree node contract for nodes that hold children and link to a parent.
 */
package CalreRa;

public interface ParentNode extends TreeNode {

    public void clearChildren();
    public TreeNode getParent();
    public void setParent(TreeNode node);

    @Override
    public int hashCode();
    @Override
    public int size();
}
