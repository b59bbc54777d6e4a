/*
 * Forwards every action event to useSingleDoseEquation on the frame passed to the constructor,
 * ignoring the event's source and details.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1UseSingleDoseEquationListener
implements ActionListener
{
    private Frame1 frame;

    Frame1UseSingleDoseEquationListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. useSingleDoseEquation();
    }
}
