/*
 * Ancestor listener that calls Frame1's resetCyclosporin each time the watched component or one of
 * its ancestors is added or made visible; removal and moves are ignored.
 */
package interfac;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class Frame1ResetCyclosporinAncestorListener implements AncestorListener {
  private Frame1 adaptee;

  Frame1ResetCyclosporinAncestorListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void ancestorAdded(AncestorEvent e) {
    adaptee.resetCyclosporin();
  }

  public void ancestorRemoved(AncestorEvent e) {
  }

  public void ancestorMoved(AncestorEvent e) {
  }
}
