package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.calculateCyclosporinConcFromDose; the event itself is ignored.
 */
final class Frame1CalculateCyclosporinConcFromDoseListener implements ActionListener {
  private Frame1 adaptee;

  Frame1CalculateCyclosporinConcFromDoseListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.calculateCyclosporinConcFromDose();
  }
}
