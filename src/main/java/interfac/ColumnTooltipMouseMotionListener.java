/*
 * Mouse-motion listener for a table header that shows a tooltip for each column. setColumnTooltip
 * fills a map from TableColumn to text, and mouseMoved looks up the column under the pointer. The
 * header's tooltip is replaced only when the pointer moves into a different column, which
 * lastColumn tracks.
 */
package interfac;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class ColumnTooltipMouseMotionListener extends MouseMotionAdapter {
	private TableColumn lastColumn;
	private Map columnTooltips = new HashMap();

	public void mouseMoved(MouseEvent mouseEvent) {
		JTableHeader tableHeader = (JTableHeader) mouseEvent.getSource();
		JTable table = tableHeader.getTable();
		TableColumnModel columnModel = table.getColumnModel();
		// getColumnIndexAtX returns -1 outside every column, which leaves column null;
		// setToolTipText then receives null and clears the tooltip.
		int columnModelIndex = columnModel.getColumnIndexAtX(mouseEvent.getX());
		TableColumn column = null;
		if (columnModelIndex >= 0)
			column = columnModel.getColumn(columnModelIndex);

		// Comparing by reference skips repeated updates while the pointer stays inside one column.
		if (column != lastColumn) {
			tableHeader.setToolTipText((String) columnTooltips.get(column));
			lastColumn = column;
		}
	}

	public void setColumnTooltip(TableColumn column, String tooltip) {
		// A null tooltip removes the map entry, so that column then shows no tooltip.
		if (tooltip == null)
			columnTooltips.remove(column);
		else{
			columnTooltips.put(column, tooltip);
		}
	}
}
