package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to calculatePhenytoinCss on the frame, event unused.
 */
final class Frame1CalculatePhenytoinCssListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculatePhenytoinCssListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. calculatePhenytoinCss();
    }
}
