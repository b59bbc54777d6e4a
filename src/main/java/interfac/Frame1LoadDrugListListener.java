/*
 * Relays every action event to frame.loadDrugList without reading the event; the frame is fixed
 * when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1LoadDrugListListener
implements ActionListener
{
    private Frame1 frame;

    Frame1LoadDrugListListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.loadDrugList();
    }
}
