/*
 * Mouse-motion listener for a table that sets the table's tooltip to the tip string of the row
 * under the pointer. setTips must supply the array, indexed by view row, before the pointer first
 * moves over the table.
 */
package interfac;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

final class RowTooltipMouseMotionListener extends MouseMotionAdapter {
  private String[] tips;
  RowTooltipMouseMotionListener() {
  }

  public void mouseMoved(MouseEvent mouseEvent) {
    JTable table = (JTable) mouseEvent.getSource();
    Point point = mouseEvent.getPoint();
    int rowIndex = table.rowAtPoint(point);
    System.out.println("rowIndex="+rowIndex+" /"+tips.length);
    // rowAtPoint gives -1 when the pointer is below the last row
    if (rowIndex < 0) {
      return;
    }
    System.out.println("Tips="+tips[rowIndex]);
    // The tooltip is set again on every move, so its text follows whichever row the pointer is
    // over.
    table.setToolTipText(tips[rowIndex]);
  }

  public void setTips(String[] tips) {
    this.tips = tips;
  }

}
