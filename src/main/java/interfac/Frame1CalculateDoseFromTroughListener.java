/*
 * Relays every action event to frame.calculateDoseFromTrough without reading the event; the frame
 * is fixed once, when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1CalculateDoseFromTroughListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculateDoseFromTroughListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. calculateDoseFromTrough();
    }
}
