package interfac;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Frame1 with its two seams replaced: messages are kept, and the file chooser answers with file.
 */
class TestFrame extends Frame1 {
    final List<String> messages = new ArrayList<String>();
    File file;

    @Override
    void showMessage(String text) {
        messages.add(text);
    }

    @Override
    File chooseFile(FileFilter filter, boolean save) {
        return file;
    }

    /** Shows the window on that tab, as a click on the tab does, and lets the events it raises run. */
    void showTab(int index) throws Exception {
        setVisible(true);
        javax.swing.SwingUtilities.invokeAndWait(() -> jTabbedPane1.setSelectedIndex(index));
        Thread.sleep(100);
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
    }

    /** Clicks the button of a drug panel that shows this text. */
    void click(DrugForms forms, String text) {
        for (java.awt.Component button : forms.buttons.getComponents()) {
            if (((javax.swing.JButton) button).getText().equals(text)) {
                ((javax.swing.JButton) button).doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Prints the report of the panel showing through the File menu, uncompressed; its text. */
    String printReport() throws java.io.IOException {
        com.lowagie.text.Document.compress = false;
        file = File.createTempFile("report", ".pdf");
        try {
            jMenuItem_pdf.doClick();
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1");
        } finally {
            com.lowagie.text.Document.compress = true;
            file.delete();
        }
    }

    /** Closes the chart window too. */
    @Override
    public void dispose() {
        if (chartFrame != null) {
            chartFrame.dispose();
        }
        super.dispose();
    }

    String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
