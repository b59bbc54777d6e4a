/*
 * Relays every action event to frame.estimateLithiumDose without reading the event; the frame is
 * fixed once, when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1EstimateLithiumDoseListener
implements ActionListener
{
    private Frame1 frame;

    Frame1EstimateLithiumDoseListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. estimateLithiumDose();
    }
}
