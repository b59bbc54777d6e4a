/*
 * Forwards every action event to useMultipleDoseEquation on the frame passed to the constructor,
 * ignoring the event's source and details.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1UseMultipleDoseEquationListener
implements ActionListener
{
    private Frame1 frame;

    Frame1UseMultipleDoseEquationListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. useMultipleDoseEquation();
    }
}
