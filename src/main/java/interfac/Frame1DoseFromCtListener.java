package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action to the frame's dose-from-Ct calculation; the event object is not used.
 */
final class Frame1DoseFromCtListener implements ActionListener {
    private Frame1 frame;

    /**
     * action listener for calculate usual dose from target Ct
     */
    Frame1DoseFromCtListener(Frame1 frame) {
        this.frame = frame;
    }

    /**
     * Method for calculating usual dose from target Ct.
     */
    public final void actionPerformed(ActionEvent ev) {
        frame.calcDoseFromCt();
    }
}
