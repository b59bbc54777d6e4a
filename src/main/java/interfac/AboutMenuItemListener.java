/*
 * Action listener that forwards each menu action event, unchanged, to Frame1's
 * jMenuItem_about_actionPerformed handler.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutMenuItemListener implements ActionListener {
  private Frame1 adaptee;

  AboutMenuItemListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_about_actionPerformed(e);
  }
}
