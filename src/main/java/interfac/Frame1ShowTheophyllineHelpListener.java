package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to showTheophyllineHelp on the frame, event unused.
 */
final class Frame1ShowTheophyllineHelpListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowTheophyllineHelpListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.showTheophyllineHelp();
    }
}
