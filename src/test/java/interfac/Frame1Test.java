/*
 * Checks the main window and its helpers: the tab titles and menu items, that clicking a tab
 * retitles the window, that About opens an AboutDialog2, that the save chooser adds the filter's
 * extension, and that Frame2 writes its chart as a 600 × 400 PNG.
 */
package interfac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Test;

public class Frame1Test {
    private final TestFrame frame = new TestFrame();

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void theWindowHasItsTabsAndMenusAndTitlesTheClickedTab() {
        String[] tabs = new String[frame.jTabbedPane1.getTabCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = frame.jTabbedPane1.getTitleAt(i);
        }
        assertArrayEquals(new String[]{"Aminoglycosides", "Vancomycin", "Theophylline", "Phenytoin", "Digoxin",
            "Carbamazepine", "Lithium", "Immunosuppressants", "Antiretrovirals", "Chiou", "User-defined model"}, tabs);
        JMenuBar menus = frame.getJMenuBar();
        assertEquals("Print PDF...", menus.getMenu(0).getItem(0).getText());
        assertEquals("Exit", menus.getMenu(0).getItem(1).getText());
        assertEquals("Website", menus.getMenu(1).getItem(0).getText());
        assertEquals("About", menus.getMenu(1).getItem(1).getText());

        // pack lays out the tab strip so getBoundsAt returns real bounds; the synthetic click
        // lands 2 px inside the Phenytoin tab.
        frame.pack();
        Rectangle tab = frame.jTabbedPane1.getBoundsAt(3);
        frame.jTabbedPane1.dispatchEvent(new MouseEvent(frame.jTabbedPane1, MouseEvent.MOUSE_CLICKED,
                0, 0, tab.x + 2, tab.y + 2, 1, false));
        assertEquals("Pharmacokinetic Dosing - Phenytoin", frame.getTitle());
    }

    @Test(timeout = 20000)
    public void aboutOpensTheAboutDialog() throws Exception {
        // clicked on the event thread, as a user does, so the dialog's modal loop runs before it closes
        SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(1).getItem(1)::doClick);
        // Polls every 50 ms for a showing AboutDialog2; the 20 s timeout ends the test if none
        // ever appears.
        Window about = null;
        while (about == null) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof AboutDialog2 && window.isShowing()) {
                    about = window;
                }
            }
        }
        // Disposing on the event thread closes the dialog and ends the modal loop the click
        // opened.
        SwingUtilities.invokeAndWait(about::dispose);
    }

    @Test
    public void theSaveChooserHandsBackTheNameWithItsExtension() throws Exception {
        File folder = Files.createTempDirectory("chooser").toFile();
        ConfirmingFileChooser chooser = new ConfirmingFileChooser();
        chooser.setFileFilter(new PdfFileFilter());
        // The name is given without an extension; approving must hand back report.pdf, taking the
        // extension from the PdfFileFilter.
        chooser.setSelectedFile(new File(folder, "report"));
        chooser.approveSelection();
        assertEquals(new File(folder, "report.pdf"), chooser.getSelectedFile());
    }

    @Test
    public void theChartWindowSavesItsChartAsPng() throws Exception {
        File png = File.createTempFile("chart", ".png");
        // Overriding chooseFile hands back the temp file instead of opening a dialog, so onAction
        // saves straight to it and the image read back shows the fixed 600 × 400 size of the save.
        Frame2 chartWindow = new Frame2(ChartFactory.createXYLineChart("t", "x", "y", new XYSeriesCollection())) {
            @Override
            File chooseFile() {
                return png;
            }
        };
        chartWindow.onAction();
        chartWindow.dispose();
        BufferedImage image = ImageIO.read(png);
        assertEquals(600, image.getWidth());
        assertEquals(400, image.getHeight());
        assertTrue(png.delete());
    }
}
