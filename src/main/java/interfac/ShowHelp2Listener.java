package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to Frame1.showHelp2; the event object is not passed.
 */
final class ShowHelp2Listener implements ActionListener {
    private Frame1 frame;

    ShowHelp2Listener(Frame1 e) {
        this.frame = e;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.showHelp2();
    }
}
