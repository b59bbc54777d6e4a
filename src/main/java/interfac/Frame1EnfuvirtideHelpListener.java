/*
 * Forwards each action event it receives to the Frame1 given at construction, which then shows the
 * enfuvirtide help.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1EnfuvirtideHelpListener implements ActionListener {
    private Frame1 frame;

    Frame1EnfuvirtideHelpListener(Frame1 frame) {
        this.frame = frame;
    }

    /**
     * Method for showing enfuvirtide help.
     */
    public final void actionPerformed(ActionEvent ev) {
        frame.showEnfuvirtideHelp();
    }
}
