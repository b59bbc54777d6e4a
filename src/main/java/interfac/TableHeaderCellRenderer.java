/*
 * Renders list items to look like a JTable's header cells. The header's colours and font are
 * copied once, when the renderer is built, and each item appears as centred text inside a
 * one-pixel black border.
 */
package interfac;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.JTableHeader;

final class TableHeaderCellRenderer
extends JLabel
implements ListCellRenderer
{
    TableHeaderCellRenderer(JTable table)
    {
        JTableHeader header=table.getTableHeader();

        setOpaque(true);
        setBorder(BorderFactory.createLineBorder(Color.black,1));
        setHorizontalAlignment(CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
    }

    /**
     * One label serves every item, so selection and focus are ignored, and a null value shows as
     * blank text.
     */
    public final Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
    {
        setText((value==null)?"":value.toString());

        return this;
    }
}
