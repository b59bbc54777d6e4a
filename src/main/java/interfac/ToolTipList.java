package interfac;

import java.awt.event.MouseEvent;

import javax.swing.JList;

final class ToolTipList
extends JList
{
    /**
     * Tooltip is the full toString text of the item nearest the pointer.
     */
    public final String getToolTipText(MouseEvent event)
    {
        int index=locationToIndex(event.getPoint());
        Object item=getModel().getElementAt(index);
        return item.toString();
    }
}
