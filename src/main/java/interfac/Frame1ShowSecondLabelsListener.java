/*
 * Forwards every action event to showSecondLabels on the frame given at construction; the event
 * itself is never read.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ShowSecondLabelsListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowSecondLabelsListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.showSecondLabels();
    }
}
