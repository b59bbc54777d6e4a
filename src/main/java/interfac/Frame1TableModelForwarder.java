/*
 * Relays each table-model change event it receives, unchanged, to Frame1's rudm_model_tableChanged
 * method.
 */
package interfac;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class Frame1TableModelForwarder
implements TableModelListener
{
    private Frame1 frame;

    Frame1TableModelForwarder(Frame1 frame)
    {
        this.frame=frame;
    }

    /**
     * Runs once for every change the model reports.
     */
    public final void tableChanged(TableModelEvent event)
    {
        frame.rudm_model_tableChanged(event);
    }
}
