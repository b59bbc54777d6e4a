/*
 * Mouse listener that calls openMailto on the AboutDialog it was built with on every click of the
 * component it is attached to.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HelpMailClickListener extends MouseAdapter {
  private AboutDialog helpDialog;

  HelpMailClickListener(AboutDialog helpDialog) {
    this.helpDialog = helpDialog;
  }

  public void mouseClicked(MouseEvent e) {
    helpDialog.openMailto();
  }
}
