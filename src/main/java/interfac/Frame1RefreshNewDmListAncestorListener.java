/*
 * Calls frame.refreshNewDmList each time the watched component or one of its ancestors is made
 * visible or added to the hierarchy; moves and removals do nothing.
 */
package interfac;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class Frame1RefreshNewDmListAncestorListener
implements AncestorListener
{
    private Frame1 frame;

    Frame1RefreshNewDmListAncestorListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void ancestorAdded(AncestorEvent event)
    {
        frame.refreshNewDmList();
    }

    public final void ancestorMoved(AncestorEvent event)
    {
    }

    public final void ancestorRemoved(AncestorEvent event)
    {
    }
}
