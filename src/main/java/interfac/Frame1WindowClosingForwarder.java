/*
 * Turns each window-closing request into a call to Frame1's handleClose; the event itself is
 * dropped.
 */
package interfac;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class Frame1WindowClosingForwarder
extends WindowAdapter
{
    private Frame1 frame;

    Frame1WindowClosingForwarder(Frame1 frame)
    {
        this.frame=frame;
    }

    /**
     * Other window events keep WindowAdapter's empty defaults.
     */
    public final void windowClosing(WindowEvent event)
    {
        frame.handleClose();
    }
}
