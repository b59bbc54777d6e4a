package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.showAminoglycosideChart; the event itself is ignored.
 */
final class Frame1ShowAminoglycosideChartListener implements ActionListener {
  private Frame1 adaptee;

  Frame1ShowAminoglycosideChartListener(Frame1 adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.showAminoglycosideChart();
  }
}
