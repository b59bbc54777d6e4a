/*
 * Calls frame.setPhenytoin each time the watched component or one of its ancestors is made visible
 * or added to the hierarchy; moves and removals do nothing.
 */
package interfac;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class Frame1PhenytoinAncestorListener
implements AncestorListener
{
    private Frame1 frame;

    Frame1PhenytoinAncestorListener(Frame1 frame)
    {
        this.frame=frame;
    }

    public final void ancestorAdded(AncestorEvent event)
    {
        frame.setPhenytoin();
    }

    public final void ancestorMoved(AncestorEvent event)
    {
    }

    public final void ancestorRemoved(AncestorEvent event)
    {
    }
}
