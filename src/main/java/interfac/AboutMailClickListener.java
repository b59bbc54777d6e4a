/*
 * Mouse listener that calls openMailto on every click of the About dialog's e-mail text.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AboutMailClickListener extends MouseAdapter {
  private AboutDialog2 adaptee;

  AboutMailClickListener(AboutDialog2 adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.openMailto();
  }
}
