/*
 * Forwards every action event to triggerBayesian on the frame given at construction; the event
 * itself is never read.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1TriggerBayesianListener
implements ActionListener
{
    private Frame1 frame;

    Frame1TriggerBayesianListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.triggerBayesian();
    }
}
