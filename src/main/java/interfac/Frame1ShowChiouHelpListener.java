package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to showChiouHelp on the frame, event unused.
 */
final class Frame1ShowChiouHelpListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowChiouHelpListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. showChiouHelp();
    }
}
