package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to showUdmHelp on the frame, event unused.
 */
final class Frame1ActionForwarder33
implements ActionListener
{
    private Frame1 frame;

    Frame1ActionForwarder33(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. showUdmHelp();
    }
}
