package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.calculateAminoglycosideRegimen; the event itself is ignored.
 */
final class Frame1CalculateAminoglycosideRegimenListener implements ActionListener {
  private Frame1 adaptee;

  Frame1CalculateAminoglycosideRegimenListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.calculateAminoglycosideRegimen();
  }
}
