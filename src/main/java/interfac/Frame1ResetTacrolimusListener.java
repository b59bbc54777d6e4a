/*
 * Relays every action event to frame.resetTacrolimus without reading the event; the frame is fixed
 * when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1ResetTacrolimusListener
implements ActionListener
{
    private Frame1 frame;

    Frame1ResetTacrolimusListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame.resetTacrolimus();
    }
}
