package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.showHelp5; the event itself is ignored.
 */
final class Frame1ShowHelp5Listener implements ActionListener {
  private Frame1 adaptee;

  Frame1ShowHelp5Listener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.showHelp5();
  }
}
