/*
 * Action handler that runs Frame1.calculate on every event, discarding the event, using the frame
 * given at construction.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalculateListener implements ActionListener {
    private Frame1 frame;

    CalculateListener(Frame1 e) {
        this.frame = e;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.calculate();
    }
}
