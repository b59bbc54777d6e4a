package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.showVancomycinHelp; the event itself is ignored.
 */
final class Frame1ShowVancomycinHelpListener implements ActionListener {
  private Frame1 adaptee;

  Frame1ShowVancomycinHelpListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.showVancomycinHelp();
  }
}
