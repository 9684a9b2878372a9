/*
 * Runs QadTreeDemo.main with standard output captured, then records each visible frame's x
 * position and JTree row count before disposing of it. It checks the two windows, the count of
 * printed lines and a few of them. The expected output is 23 numbered add-log lines, one more
 * line, and 24 tagged preorder lines.
 */
package talvolio.tree.demo;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.Test;

public class QadTreeDemoTest {
  @Test
  public void demoOpensTwoExpandedTreesAndPrintsLogAndTaggedPreorder() {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    List<String> shown = new ArrayList<String>();
    try {
      QadTreeDemo.main(new String[0]);
    } finally {
      System.setOut(old);
      // Frames are read in the finally block so they are disposed even if main throws.
      for (Frame f : Frame.getFrames()) {
        if (!f.isVisible()) continue;
        shown.add(f.getX() + ":" + ((JTree) ((JFrame) f).getContentPane().getComponent(0)).getRowCount());
        f.dispose();
      }
    }
    assertEquals("[11:16, 366:24]", shown.toString());
    String[] lines = buf.toString().split("\\R");
    // The 24 preorder lines begin at index 24, after the 23 log lines at 0 to 22 and the single
    // line at 23.
    assertEquals(23 + 1 + 24, lines.length);
    assertEquals(String.format("01 ADDING child: %22s  TO parent:  %22s", "Berlin", "Deutschland"), lines[0]);
    assertEquals(String.format("23 ADDING child: %22s  TO parent:  %22s", "ZuseZ1", "DeutschesMuseum"), lines[22]);
    assertEquals("00::Deutschland", lines[24]);
    assertEquals("03::Wedding", lines[27]);
    assertEquals("23::weitere", lines[47]);
  }
}
