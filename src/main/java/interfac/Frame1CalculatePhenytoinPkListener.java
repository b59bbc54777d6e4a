package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to calculatePhenytoinPk on the frame, event unused.
 */
final class Frame1CalculatePhenytoinPkListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculatePhenytoinPkListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.calculatePhenytoinPk();
    }
}
