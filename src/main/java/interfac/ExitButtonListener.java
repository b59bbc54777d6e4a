/*
 * Action listener that ends the JVM with exit status 0 whenever it fires.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitButtonListener implements ActionListener {
	ExitButtonListener(AboutDialog adaptee) {
	}

	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
