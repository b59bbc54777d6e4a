/*
 * Routes each action event to Frame2's onAction; the event itself, with its source and command, is
 * discarded.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame2ActionForwarder
implements ActionListener
{
    private Frame2 frame;

    Frame2ActionForwarder(Frame2 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. onAction();
    }
}
