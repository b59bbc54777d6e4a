package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds one row to the frame's PK parameter table per action; the event object is not used.
 */
final class Frame1AddPkRowListener implements ActionListener {
    private Frame1 frame;

    /**
     * action listener for adding new row to the PK parameter table
     */
    Frame1AddPkRowListener(Frame1 frame) {
        this.frame = frame;
    }

    /**
     * Method for adding new row to PK parameter table.
     */
    public final void actionPerformed(ActionEvent ev) {
        frame.addPkTableRow();
    }
}
