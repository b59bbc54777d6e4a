/*
 * Action listener that calls Frame1's calculateConcFromDose for every action event it receives;
 * the event object itself is not passed to the frame.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1CalculateConcFromDoseListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculateConcFromDoseListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.calculateConcFromDose();
    }
}
