/*
 * Runs two demos that build a QadTree and open it in a window. test03 builds a small lettered
 * tree. test04 logs each addition, walks a place-name tree in preorder, tags every node with a
 * two-digit counter, prints it and then shows it. Both frames close the program on exit.
 */
package talvolio.tree.demo;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.swing.tree.TreeNode;

import talvolio.tree.QadTree;

public class QadTreeDemo {
  private QadTreeDemo(){}

  public static void main(String[] args) {
    QadTreeDemo.test03();
    QadTreeDemo.test04();
  }

  private static void test03() {
     QadTree tree = new QadTree("root");
     tree.setLogging(false);
     // Children are added one level at a time; each parent must exist before its own children are
     // added. This tree has 16 nodes, well below the cap.
     tree.addChilds("root",new String[]{"A","B","C","D"})  ;
     tree.addChilds("A",new String[]{"A1","A2","A3"});
     tree.addChilds("B",new String[]{"B1","B2"});
     tree.addChilds("C",new String[]{"C1","C2","C3"});
     tree.addChilds("D",new String[]{"D1"});
     tree.addChilds("C2",new String[]{"C2a","C2b"});
     tree.showInGUI(11,11,333,555);
  }

  private static void test04() {
    // Autoflush is on, so each println reaches the console at once.
    PrintWriter out = new PrintWriter(System.out,true); 
    QadTree tree = new QadTree("Deutschland");
    tree.setLogging(true);
    // 24 nodes in total, so the 44-node cap is not reached.
    tree.addChilds("Deutschland",new String[]{"Berlin","Bayern","Sachsen","Saarland","weitere"})  ;
    tree.addChilds("Berlin",new String[]{"Spandau","Wedding","Mitte","Treptow"});
    tree.addChilds("Wedding",new String[]{"BeuthHochschule","U_Seestrasse","M\u00fcllerstrasse"});
    tree.addChilds("BeuthHochschule",new String[]{"FB_Informatik","andereFB"});
    tree.addChilds("Bayern",new String[]{"M\u00fcnchen","Alt\u00f6tting","Regensburg"});
    tree.addChilds("M\u00fcnchen",new String[]{"Schwabing","Bayernstadion","DeutschesMuseum"});
    tree.addChilds("DeutschesMuseum",new String[]{"Flugzeuge","Druckmaschinen","ZuseZ1"});
        
        out.println("************************************");
        // This is the tree's Swing-based preorder, not QadTreeWalker's, so nothing extra is
        // printed while it is built.
        Iterator<TreeNode> iterator = tree.preorderIterator();
    int count=0;
        while(iterator.hasNext()) {
          TreeNode next = iterator.next();
          // Tagging changes only the name, not the structure, so the running enumeration is not
          // affected; the root prints as 00::Deutschland.
          tree.tagNode(next, String.format("%02d", count++));
          out.println(next)  ;
    
        }
        tree.showInGUI(366,11,333,555) ;
  }

}
