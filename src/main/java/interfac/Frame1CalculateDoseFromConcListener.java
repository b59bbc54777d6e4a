/*
 * Action listener that calls Frame1's calculateDoseFromConc for every action event it receives;
 * the event object itself is not passed to the frame.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1CalculateDoseFromConcListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculateDoseFromConcListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.calculateDoseFromConc();
    }
}
