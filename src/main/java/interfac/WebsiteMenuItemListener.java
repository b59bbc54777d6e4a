/*
 * Action listener that forwards each action event, unchanged, to Frame1's
 * jMenuItem_website_actionPerformed handler.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WebsiteMenuItemListener implements ActionListener {
  private Frame1 adaptee;

  WebsiteMenuItemListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_website_actionPerformed(e);
  }
}
