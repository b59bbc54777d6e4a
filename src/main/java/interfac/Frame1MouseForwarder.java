/*
 * Forwards each mouse click it receives, unchanged, to Frame1's jTabbedPane1_mouseClicked.
 */
package interfac;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class Frame1MouseForwarder
extends MouseAdapter
{
    private Frame1 frame;

    Frame1MouseForwarder(Frame1 frame)
    {
        this.frame=frame;
    }

    /**
     * Other mouse events keep MouseAdapter's empty defaults.
     */
    public final void mouseClicked(MouseEvent event)
    {
        frame.jTabbedPane1_mouseClicked(event);
    }
}
