/*
 * Forwards every action event to showRunInput on the frame given at construction; the event itself
 * is never read.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ShowRunInputListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ShowRunInputListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.showRunInput();
    }
}
