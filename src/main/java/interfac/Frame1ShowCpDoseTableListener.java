/*
 * Relays every action event to frame.showCpDoseTable without reading the event; the frame is fixed
 * when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ShowCpDoseTableListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowCpDoseTableListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.showCpDoseTable();
    }
}
