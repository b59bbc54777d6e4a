/*
 * Action listener that calls Frame1's onAminoglycosideSelected for every action event; the event
 * itself is not passed on.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1AminoglycosideListener implements ActionListener {
  private Frame1 adaptee;

  Frame1AminoglycosideListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.onAminoglycosideSelected();
  }
}
