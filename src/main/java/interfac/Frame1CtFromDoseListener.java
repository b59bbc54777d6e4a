package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to the frame's Ct-from-dose estimate; the event object is not used.
 */
final class Frame1CtFromDoseListener implements ActionListener {
    private Frame1 frame;

    /**
     * action listener for calculate target Ct from current dose
     */
    Frame1CtFromDoseListener(Frame1 frame) {
        this.frame = frame;
    }

    /**
     * Method for estimating Ct from current dose.
     */
    public final void actionPerformed(ActionEvent ev) {
        frame.calcCtFromDose();
    }
}
