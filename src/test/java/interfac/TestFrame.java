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

    String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
