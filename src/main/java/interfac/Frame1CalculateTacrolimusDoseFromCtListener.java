/*
 * Relays every action event to frame.calculateTacrolimusDoseFromCt without reading the event; the
 * frame it calls is fixed once, when the listener is built.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Frame1CalculateTacrolimusDoseFromCtListener
implements ActionListener
{
    private Frame1 frame;

    Frame1CalculateTacrolimusDoseFromCtListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        frame. calculateTacrolimusDoseFromCt();
    }
}
