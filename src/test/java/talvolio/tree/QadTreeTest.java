/*
 * Exercises QadTree by building a small named tree (root, A with A1 and A2, B, C with C1) and
 * checking it from several sides. The checks cover name-based insertion and its refusals, the add
 * log, tagging, the traversal orders, the TreeNode view of the nodes, serialization and the Swing
 * window. Standard output is captured where logging is checked, and any window opened is disposed
 * afterwards.
 */
package talvolio.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class QadTreeTest {
  /** root with A(A1, A2), B, C(C1) */
  private static QadTree sample() {
    QadTree tree = new QadTree("root");
    // Children are added in array order, and the later checks rely on that order: A sits at index
    // 0 of root and A2 at index 1 of A.
    tree.addChilds("root", new String[] {"A", "B", "C"});
    tree.addChilds("A", new String[] {"A1", "A2"});
    tree.addChild("C", "C1");
    return tree;
  }

  /**
   * Joins each node's toString with single spaces and no leading space, so an empty iterator gives
   * "".
   */
  private static String names(Iterator<? extends TreeNode> it) {
    StringBuilder sb = new StringBuilder();
    while (it.hasNext()) sb.append(sb.length() == 0 ? "" : " ").append(it.next());
    return sb.toString();
  }

  private static String names(Enumeration<? extends TreeNode> e) {
    return names(Collections.list(e).iterator());
  }

  /**
   * Passes only if addChild throws IllegalArgumentException with exactly this message, so spacing
   * inside the expected text matters; any other exception escapes and fails the test.
   */
  private static void assertRefused(QadTree tree, String parent, String child, String message) {
    try {
      tree.addChild(parent, child);
      fail("accepted " + child);
    } catch (IllegalArgumentException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void buildsByNamesAndRefusesUnknownParentTakenNameAndTooManyNodes() {
    QadTree tree = sample();
    assertRefused(tree, "X", "Y", "unknown parent: \"X\"");
    assertRefused(tree, "B", "A1", "child  \"A1\" is already part of the tree");
    // The preorder still matches the sample, so a refused add leaves no node behind.
    assertEquals("root A A1 A2 B C C1", names(tree.preorderIterator()));

    QadTree full = new QadTree("r");
    // Forty-three children are accepted, and the forty-fourth is refused below.
    for (int i = 1; i <= 43; i++) full.addChild("r", "n" + i);
    assertRefused(full, "r", "n44", "too much childs");
    assertEquals(43, full.getRoot().getChildCount());
  }

  @Test
  public void logsEachAddWithTheCountBeforeItOnlyWhenOn() {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Output is swapped for an autoflushing buffer and restored in the finally block, so a failure
    // cannot leave later tests printing into it.
    System.setOut(new PrintStream(buf, true));
    try {
      QadTree tree = new QadTree("root");
      tree.addChild("root", "A");
      tree.setLogging(true);
      tree.addChilds("A", new String[] {"A1", "A2"});
      tree.setLogging(false);
      tree.addChild("root", "B");
    } finally {
      System.setOut(old);
    }
    String n = System.lineSeparator();
    // The number is the node count before the add: root and A make 2 when A1 is added, giving
    // "02". A2 then gives "03". Adds made while logging is off print nothing.
    assertEquals(String.format("02 ADDING child: %22s  TO parent:  %22s", "A1", "A") + n
        + String.format("03 ADDING child: %22s  TO parent:  %22s", "A2", "A") + n, buf.toString());
  }

  @Test
  public void tagShowsTagAndNameWhileTheOldNameStillFindsTheNode() {
    QadTree tree = sample();
    TreeNode a = tree.getRoot().getChildAt(0);
    tree.tagNode(a, "07");
    // A separate node that only shares the name "A" is tagged here, and the tree's A still shows
    // "07::A".
    tree.tagNode(new DefaultMutableTreeNode("A"), "99");
    assertEquals("07::A", a.toString());
    // The tagged node is still found under its plain name "A".
    tree.addChild("A", "A3");
    assertEquals("07::A A1 A2 A3", a + " " + names(a.children()));
  }

  @Test
  public void iteratorsOfQadTree() {
    QadTree tree = sample();
    assertEquals("root A A1 A2 B C C1", names(tree.preorderIterator()));
    assertEquals("A1 A2 A B C1 C root", names(tree.postorderIterator()));
    // The depth-first order is the same as the postorder.
    assertEquals("A1 A2 A B C1 C root", names(tree.depthFirstIterator()));
  }

  @Test
  public void walkerIteratorsSeeTheTreeAsItStoodWhenMade() {
    QadTree tree = sample();
    Iterator<TreeNode> pre = QadTreeWalker.preorderIterator(tree);
    Iterator<TreeNode> post = QadTreeWalker.postorderIterator(tree);
    Iterator<TreeNode> in = QadTreeWalker.inorderIterator(tree);
    // B1 is added after the walker iterators exist and appears in none of their results.
    tree.addChild("B", "B1");
    assertEquals("root A A1 A2 B C C1", names(pre));
    assertEquals("A1 A2 A B C1 C root", names(post));
    // The inorder visits the first child, then the node, then the remaining children. For A this
    // gives A1 A A2. For root it gives A's part, then root, then B and C's part (C1 C).
    assertEquals("A1 A A2 root B C1 C", names(in));
  }

  @Test
  public void nodesAsTreeNodes() {
    QadTree tree = sample();
    TreeNode root = tree.getRoot();
    TreeNode a = root.getChildAt(0);
    TreeNode a2 = a.getChildAt(1);
    assertNull(root.getParent());
    assertSame(a, a2.getParent());
    assertEquals(3, root.getChildCount());
    assertEquals(1, a.getIndex(a2));
    // A2 is a grandchild of root, not a direct child, so the index is -1.
    assertEquals(-1, root.getIndex(a2));
    assertFalse(a.isLeaf());
    assertTrue(a2.isLeaf());
    assertEquals("A B C", names(root.children()));
  }

  @Test
  public void serializedTreeKeepsNodesNamesAndTagsAndTakesNewChildren() throws Exception {
    QadTree tree = sample();
    tree.tagNode(tree.getRoot().getChildAt(1), "01");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(tree);
    }
    QadTree copy = (QadTree) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // After a round trip through object streams, the copy still finds "B" by name despite its tag
    // and still refuses a name already in the tree.
    copy.addChild("B", "B1");
    assertEquals("root A A1 A2 01::B B1 C C1", names(copy.preorderIterator()));
    assertRefused(copy, "root", "C1", "child  \"C1\" is already part of the tree");
  }

  @Test
  public void showInGUIOpensAFullyExpandedTreeAtTheBounds() {
    QadTree tree = sample();
    tree.showInGUI();
    JFrame frame = null;
    // The last visible frame found is taken as the one showInGUI opened and is cast to JFrame.
    for (Frame f : Frame.getFrames()) if (f.isVisible()) frame = (JFrame) f;
    try {
      assertEquals(new java.awt.Rectangle(0, 0, 350, 550), frame.getBounds());
      // Seven rows, one per node of the sample, means every branch is expanded.
      assertEquals(7, ((JTree) frame.getContentPane().getComponent(0)).getRowCount());
    } finally {
      frame.dispose();
    }
  }
}
