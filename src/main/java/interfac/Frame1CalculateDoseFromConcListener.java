package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.calculateDoseFromConc2; the event itself is ignored.
 */
final class Frame1CalculateDoseFromConcListener implements ActionListener {
  private Frame1 adaptee;

  Frame1CalculateDoseFromConcListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.calculateDoseFromConc2();
  }
}
