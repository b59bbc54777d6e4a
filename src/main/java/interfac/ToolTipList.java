package interfac;

import java.awt.event.MouseEvent;

import javax.swing.JList;

final class ToolTipList
extends JList
{
    /**
     * Tooltip is the full toString text of the item nearest the pointer; none over an empty list
     * or a null item.
     */
    public final String getToolTipText(MouseEvent event)
    {
        int index=locationToIndex(event.getPoint());
        if(index == -1) return null;
        Object item=getModel().getElementAt(index);
        return item == null ? null : item.toString();
    }
}
