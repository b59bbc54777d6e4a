/*
 * Action handler that calls Frame1.showRitonavirHelp for every event, dropping the event object,
 * on the frame held since construction.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RitonavirHelpListener implements ActionListener {
    private Frame1 frame;

    RitonavirHelpListener(Frame1 e) {
        this.frame = e;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.showRitonavirHelp();
    }
}
