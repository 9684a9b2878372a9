/*
 * Gives three traversal orders over a QadTree that walk the Node structure instead of the Swing
 * mirrors. Each iterator does the full recursive walk in its constructor and pushes every node
 * onto a stack. It then reverses the stack, so that pop returns nodes in the order they were
 * pushed. The result is a snapshot: changes to the tree after the iterator is created are not
 * seen.
 */
package talvolio.tree;

import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.tree.TreeNode;

/**
 * - QadTree is a very simple tree; QadTreeWalker supplies post-, pre- 
 *   and inorder-Iterators for it
 * - intention is simply to exemplify the usage of different iterator types (for a tree)
 * - issues like synchronized/parallel-access were disregarded
 */
public final class QadTreeWalker {
	private static class InorderIterator implements Iterator<TreeNode> {
		private Stack<TreeNode> nodeStack= new Stack<TreeNode>();
		
		protected InorderIterator(QadTree tree) {
			// Recursion depth equals the tree height.
			this.putNextOnStack(tree.getRoot());
			// Stack extends Vector, so reversing puts the first-visited node on top for pop.
			Collections.reverse(this.nodeStack);
		}
		
		public void putNextOnStack(TreeNode node) {
			// Visit order is first child, then the node, then the rest of the children. Example:
			// root with A (child A1) and B gives A1, A, root, B.
			int childCount = node.getChildCount();
			if(childCount>0) {
				this.putNextOnStack(node.getChildAt(0));
			}
			nodeStack.push(node);
			for(int i=1;i<childCount;i++) {
				this.putNextOnStack(node.getChildAt(i));
			}
		}
		@Override
		public boolean hasNext() {
			return !this.nodeStack.empty();
		}

		@Override
		public TreeNode next() {
			return this.nodeStack.pop();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("remove() is not supported");
		}
 		
	}
	private static class PostorderIterator implements Iterator<TreeNode> {
		private Stack<TreeNode> nodeStack= new Stack<TreeNode>();
		
		protected PostorderIterator(QadTree tree) {
			this.putNextOnStack(tree.getRoot());
			Collections.reverse(this.nodeStack);
		}
		
		public void putNextOnStack(TreeNode node) {
			int childCount = node.getChildCount();
			// Children are pushed before their parent, so the root is returned last.
			for(int i=0;i<childCount;i++) {
				this.putNextOnStack(node.getChildAt(i));
			}
			// Printing happens during construction, so the whole order appears on stdout before
			// next() is ever called.
			System.out.println(node);
			nodeStack.push(node);
		}
		@Override
		public boolean hasNext() {
			return !this.nodeStack.empty();
		}

		@Override
		public TreeNode next() {
			return this.nodeStack.pop();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("remove() is not supported");
		}
 		
	}
	private static class PreorderIterator implements Iterator<TreeNode> {
		private Stack<TreeNode> nodeStack= new Stack<TreeNode>();
		
		protected PreorderIterator(QadTree tree) {
			this.putNextOnStack(tree.getRoot());
			Collections.reverse(this.nodeStack);
		}
		
		public void putNextOnStack(TreeNode node) {
			// The node is pushed before its children, so the root is returned first; each node is
			// also printed as it is visited.
			System.out.println(node);
			nodeStack.push(node);
			int childCount = node.getChildCount();
			for(int i=0;i<childCount;i++) {
				this.putNextOnStack(node.getChildAt(i));
			}
		}
		@Override
		public boolean hasNext() {
			return !this.nodeStack.empty();
		}

		@Override
		public TreeNode next() {
			return this.nodeStack.pop();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("remove() is not supported");
		}
 		
	}
	private QadTreeWalker() { // prevent instantiation of this utility class
		super();
	}
	
	public static Iterator<TreeNode> postorderIterator(QadTree tree) {
	  return  new PostorderIterator(tree);
	}
	public static Iterator<TreeNode> preorderIterator(QadTree tree) {
		  return  new PreorderIterator(tree);
	}
  public static Iterator<TreeNode> inorderIterator(QadTree tree) {
      return  new InorderIterator(tree);
 }
}
