package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.calculateCyclosporinDoseFromC2; the event itself is ignored.
 */
final class Frame1CalculateCyclosporinDoseFromC2Listener implements ActionListener {
  private Frame1 adaptee;

  Frame1CalculateCyclosporinDoseFromC2Listener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.calculateCyclosporinDoseFromC2();
  }
}
