package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.calculateConcFromDose2; the event itself is ignored.
 */
final class Frame1CalculateConcFromDoseListener implements ActionListener {
  private Frame1 adaptee;

  Frame1CalculateConcFromDoseListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.calculateConcFromDose2();
  }
}
