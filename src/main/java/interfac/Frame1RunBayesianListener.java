/*
 * Action listener that calls Frame1's runBayesian for every action event; the event itself is not
 * passed on.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1RunBayesianListener implements ActionListener {
  private Frame1 adaptee;

  Frame1RunBayesianListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.runBayesian();
  }
}
