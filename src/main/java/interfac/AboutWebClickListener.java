/*
 * Mouse listener that calls openWebsite on every click of the About dialog's website text.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AboutWebClickListener extends MouseAdapter {
  private AboutDialog2 adaptee;

  AboutWebClickListener(AboutDialog2 adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.openWebsite();
  }
}
