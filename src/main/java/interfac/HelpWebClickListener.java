/*
 * Mouse listener that calls openWebsite on the AboutDialog it was built with on every click of the
 * component it is attached to.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HelpWebClickListener extends MouseAdapter {
  private AboutDialog helpDialog;

  HelpWebClickListener(AboutDialog helpDialog) {
    this.helpDialog = helpDialog;
  }

  public void mouseClicked(MouseEvent e) {
    helpDialog.openWebsite();
  }
}
