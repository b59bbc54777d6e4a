/*
 * Action listener that forwards each action event, unchanged, to Frame1's
 * jMenuItem_pdf_actionPerformed handler.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PdfMenuItemListener implements ActionListener {
  private Frame1 adaptee;

  PdfMenuItemListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem_pdf_actionPerformed(e);
  }
}
