/*
 * Forwards every action event to showParameterInput on the frame passed to the constructor,
 * ignoring the event's source and details.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ShowParameterInputListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowParameterInputListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.showParameterInput();
    }
}
