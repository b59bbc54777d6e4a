/*
 * Mouse listener that calls Frame1's resetRunPanel on every click of the component it is attached
 * to.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class Frame1ResetRunPanelClickListener extends MouseAdapter {
  private Frame1 adaptee;

  Frame1ResetRunPanelClickListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.resetRunPanel();
  }
}
