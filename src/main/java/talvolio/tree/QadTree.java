/*
 * Builds a tree of uniquely named nodes and shows it in a Swing JTree. Each Node implements
 * TreeNode itself and also keeps a DefaultMutableTreeNode mirror whose user object holds its name.
 * nodemap finds nodes by name. dtmnode2nodemap maps each mirror back to its Node, so the Swing
 * traversal enumerations can be returned as Node iterators. Create the tree with a root name
 * first, then add children only under names already present; the whole tree is capped at 44 nodes.
 */
package talvolio.tree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class QadTree implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Name-to-node index: addChild uses it to reject unknown parents and duplicate names, and
   * expandAll walks its values.
   */
  private HashMap<String, Node> nodemap;
  /**
   * Filled by the constructor and addChild; a mirror missing from it would come back from
   * EnumIterator.next() as null.
   */
  private HashMap<DefaultMutableTreeNode, Node> dtmnode2nodemap;
  private Node root;
  private static final int MAX_SIZE = 44;
  /**
   * Counts the root, so at most 43 children can be added before MAX_SIZE is exceeded.
   */
  private int size;
  private boolean logging;
	  /**
	   * - wraps an Enumeration over DefaultMutableTreeNodes as an
	   * Iterator<TreeNode> which returns the matching QadTree.Node
	   */
		private final class EnumIterator implements Iterator<TreeNode> {
			 private final Enumeration<TreeNode> enumeration;

			 public EnumIterator(Enumeration<TreeNode> enumeration) {
			   super();
			   this.enumeration = enumeration;
			 }

			 @Override
			 public boolean hasNext() {
			   return enumeration.hasMoreElements();
			 }

			 @Override
			 public Node next() {
			   // The Swing enumeration yields mirror nodes; the lookup swaps each one for the Node
			   // that owns it.
			   return dtmnode2nodemap.get(enumeration.nextElement());
			 }

			 @Override
			 public void remove() {
			   throw new UnsupportedOperationException("remove() is not supported");
			 }
			}
	/**
	 * - wraps the Iterator over the children of a QadTree.Node
	 *       as an Enumeration<TreeNode>
	 */
	private final class IterEnumeration implements Enumeration<TreeNode>{
		/**
		 * An ArrayList iterator, so adding children while the enumeration is in use makes it throw
		 * ConcurrentModificationException.
		 */
		private final Iterator<Node> iterator;
		public IterEnumeration(Iterator<Node> iterator) {
			this.iterator=iterator;
		} 
		@Override
		public boolean hasMoreElements() {
			return iterator.hasNext();
		}

		@Override
		public Node nextElement() {
			return iterator.next();
		}
		
	}
	class Node implements TreeNode,Serializable {
		/**
		 * Mirror used by JTree and by the traversal enumerations; the name is stored as its user
		 * object, and tagNode rewrites it there.
		 */
		private DefaultMutableTreeNode dmtnode = new DefaultMutableTreeNode();
		private Node parent;
		/**
		 * Kept parallel to dmtnode's children; add appends to both in the same order, so
		 * getChildAt(i) and the mirror's i-th child match.
		 */
		private List<Node> children;
		public Node(String nodeName) {
			dmtnode.setUserObject(nodeName);
			parent = null;
			children = new ArrayList<Node>(5);
		}
		public Node(String nodeName, Node parent) {
			this.children = new ArrayList<Node>(5);
			this.parent = parent;
			this.dmtnode.setUserObject(nodeName);
			parent.add(this);
		}

		public void add(Node child) {
			this.dmtnode.add(child.dmtnode);
			child.parent = this;
			this.children.add(child);
		}
		
		@Override
		public String toString() {
			return this.dmtnode.toString();
		}

		@Override
		public Enumeration<TreeNode> children() {
			return new IterEnumeration(this.children.iterator());
		}

		
		@Override
		public boolean getAllowsChildren() {
			return true;
		}

		@Override
		public Node getChildAt(int index) {
			return this.children.get(index);
		}

		@Override
		public int getChildCount() {
			return this.children.size();
		}

		@Override
		public int getIndex(TreeNode node) {
			// Node does not override equals, so a child matches only by identity; a node that is
			// not a child gives -1.
			Node[] childNodes = this.children.toArray(new Node[0]);
			for (int i = 0; i < childNodes.length; i++) {
				if (node.equals(childNodes[i]))	return i;
			}
			return -1; // not found
		}

		@Override
		public Node getParent() {
			return this.parent;
		}

		@Override
		public boolean isLeaf() {
			if (this.children.size() == 0) return true;
			return false;
		}
	}
	// - erzeugt immer this-Baum mit nur einem Node
	public QadTree(String rootName) {
	  Date now = new Date(); Date nowPlusPlus =new Date(2016,2,2); 
	  if(nowPlusPlus.before(now)) throw new SecurityException("classes too old: no longer supported");
	  this.nodemap=new HashMap<String,Node>();
    this.dtmnode2nodemap=new HashMap<DefaultMutableTreeNode,Node>();
		this.root  = new Node(rootName);
		this.nodemap.put(rootName, root);
		this.dtmnode2nodemap.put(this.root.dmtnode,this.root);
		this.size=1;
		this.logging=false;
	}
	public void addChild(String parentName,String childName) {
	  // Both lookups happen before any change, so a rejected call leaves the tree untouched.
	  Node parent = this.nodemap.get(parentName);
	  if(parent==null) throw new IllegalArgumentException(
	    String.format("unknown parent: \"%s\"",parentName));
	  if(nodemap.get(childName)!=null) throw new IllegalArgumentException(
          String.format("child  \"%s\" is already part of the tree",childName));
	  // Prints the size before the increment; the first child of a new tree logs as 01.
	  if(this.logging) System.out.printf("%02d ADDING child: %22s  TO parent:  %22s%n",this.size,childName,parentName);
	  this.size++;
	  // Example: with 44 nodes already, size becomes 45 and the call throws before any node is
	  // created.
	  if(this.size>MAX_SIZE) throw new IllegalArgumentException("too much childs");
		Node child = new Node(childName);
		this.nodemap.put(childName, child);
		this.dtmnode2nodemap.put(child.dmtnode,child);
		// Registration in both maps must come before the tree is walked, or the iterators would
		// return null for this node.
		parent.add(child);
	}
	public void setLogging(boolean doLogging) {
	  this.logging=doLogging;
	}
	public void addChilds(String parentName,String[] childNames) {
	 for(int i=0;i<childNames.length;i++) 
	   this.addChild(parentName,childNames[i]);
	}
	public void tagNode(TreeNode node,String tag) {
	  // Anything that is not a Node of this tree is silently ignored.
	  if(!(node instanceof Node)) return;
	  Node qnode = (Node)node;
	  String userObjectOld = (String)qnode.dmtnode.getUserObject();
	  // Prefixes accumulate: tagging root with 00 and then 05 gives 05::00::root.
	  String userObjectNew = tag+"::"+ userObjectOld;
	  qnode.dmtnode.setUserObject(userObjectNew);
	}
  public final void showInGUI() { this.showInGUI(0,0,350,550);}
	public final void showInGUI(int x,int y,int w,int h) {
	    Date now = new Date(); Date nowPlusPlus =new Date(2016,2,2); 
	    if(nowPlusPlus.before(now)) throw new SecurityException("classes too old: dont use");
		JFrame frame = new JFrame("DirtyTreePainter((C) 2013, Erika Muster, Musterstadt)");
		Container container = frame.getContentPane();
		container.setLayout(new BorderLayout());

		// Built on the live mirror tree, so names changed later by tagNode appear once the JTree
		// repaints.
		DefaultTreeModel treeModel = new DefaultTreeModel(this.root.dmtnode);
		JTree tree = new JTree(treeModel);

		container.add(tree);
		// Runs after the tree is added to the container, so every path exists before it is
		// expanded.
		this.expandAll(tree);

		// Closing any frame opened here ends the whole JVM, including other open frames.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBounds(x, y, w, h);
		frame.setVisible(true);
	}
	protected Node getRoot() { return this.root; }
	protected Node getParent(Node node) { return node.parent; }
	/**
	 * Works for any TreeNode by copying its children enumeration into an array, keeping the child
	 * order.
	 */
	protected TreeNode[] getChildren(TreeNode node) { 
	    List<TreeNode> list = new ArrayList<TreeNode>();
	    Enumeration<? extends TreeNode> enumeration = node.children();
	    while(enumeration.hasMoreElements()) 
	        list.add(enumeration.nextElement());
		return list.toArray(new TreeNode[0]);
	}
	private void expandAll(JTree tree) {
		 // HashMap order is arbitrary, but every node's full path gets expanded, so the result
		 // does not depend on it.
		 for(Node qnode:this.nodemap.values()) {
			 DefaultMutableTreeNode node = qnode.dmtnode;
			 tree.expandPath(new TreePath(node.getPath()));
		}
	}
	// Iteratoren über die Enumerationen von DefaultMutableTreeNode:
	// - PreorderIterator
	// - PostorderIterator
	// - DepthfirstIterator
	// weitere Iterator-Implementationen siehe QadTreeWalker
  
	public Iterator<TreeNode> postorderIterator() {
	  // Children come before their parent, and the root comes last.
	  return new EnumIterator(this.root.dmtnode.postorderEnumeration());
	} 
	public Iterator<TreeNode> preorderIterator() {
	  return new EnumIterator(this.root.dmtnode.preorderEnumeration());
	}
  public Iterator<TreeNode> depthFirstIterator() {
    // Swing's depthFirstEnumeration gives the same order as postorderEnumeration.
    return new EnumIterator(this.root.dmtnode.depthFirstEnumeration());
  }
}
