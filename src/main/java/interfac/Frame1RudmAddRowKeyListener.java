/*
 * Passes each key press, event included, to frame.jTextField_rudm_addRow_keyPressed; typed and
 * released keys keep KeyAdapter's empty handlers.
 */
package interfac;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class Frame1RudmAddRowKeyListener
extends KeyAdapter
{
    private Frame1 frame;

    Frame1RudmAddRowKeyListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void keyPressed(KeyEvent event)
    {
        frame.jTextField_rudm_addRow_keyPressed(event);
    }
}
