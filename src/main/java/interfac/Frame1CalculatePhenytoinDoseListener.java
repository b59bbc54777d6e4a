package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to calculatePhenytoinDose on the frame, event unused.
 */
final class Frame1CalculatePhenytoinDoseListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculatePhenytoinDoseListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. calculatePhenytoinDose();
    }
}
