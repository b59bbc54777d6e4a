/*
 * Action listener that forwards each action event, unchanged, to Frame1's
 * jMenuItem_exit_actionPerformed handler.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitMenuItemListener implements ActionListener {
  private Frame1 adaptee;

  ExitMenuItemListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_exit_actionPerformed(e);
  }
}
