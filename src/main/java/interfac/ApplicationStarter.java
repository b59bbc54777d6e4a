/*
 * Runnable that sets the cross-platform look and feel, printing any failure, and then constructs
 * Application1 so its components use that look.
 */
package interfac;

import javax.swing.UIManager;

final class ApplicationStarter implements Runnable {
  public void run() {
	try {
		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	} catch (Exception e){
		e.printStackTrace();
	}
	new Application1();
  }
}
