/*
 * Action handler that passes each event unchanged to Frame1.jButton_rudm_paste_actionPerformed on
 * the frame supplied at construction.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RudmPasteListener implements ActionListener {
    private Frame1 frame;

    RudmPasteListener(Frame1 e) {
        this.frame = e;
    }

    public final void actionPerformed(ActionEvent e) {
        this.frame.jButton_rudm_paste_actionPerformed(e);
    }
}
