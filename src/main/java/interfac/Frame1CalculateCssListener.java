/*
 * Relays every action event to frame.calculateCss without reading the event; the frame is fixed
 * when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1CalculateCssListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculateCssListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.calculateCss();
    }
}
