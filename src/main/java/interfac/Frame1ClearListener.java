/*
 * Relays every action event to frame.onClear without reading the event; the frame is fixed at
 * construction.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ClearListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ClearListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.onClear();
    }
}
