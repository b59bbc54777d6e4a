package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.showUdmHelp; the event object is not passed.
 */
final class ShowUdmHelpListener implements ActionListener {
    private Frame1 frame;

    ShowUdmHelpListener(Frame1 e) {
        this.frame = e;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.showUdmHelp();
    }
}
