package interfac;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Starts the program: the main window, then the licence agreement over it.
 */
public class Application1 {

    public Application1() {
        Frame1 frame = new Frame1();
        frame.setSize(1250, 720);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setLocation(Math.max(0, (screen.width - frame.getWidth()) / 2),
                Math.max(0, (screen.height - frame.getHeight()) / 2));
        frame.setVisible(true);
        // Modal: Agree disposes it and the program goes on, Disagree exits.
        new AboutDialog(frame).setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new ApplicationStarter());
    }
}
