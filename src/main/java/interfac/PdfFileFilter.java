/*
 * File chooser filter that accepts directories, so the user can browse folders, and files whose
 * text after the last dot of the path, lowercased, is pdf.
 */
package interfac;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class PdfFileFilter extends FileFilter {
  public boolean accept(File file) {
    // a dot in a parent folder name must not hide directories
    if (file.isDirectory()) {
      return true;
    }
    String ext = "";
    // A dot at index 0 does not count, so a bare path of .pdf gets an empty ext and is rejected.
    if (file.getPath().lastIndexOf('.') > 0) {
      ext = file.getPath().substring(file.getPath().lastIndexOf('.') + 1).
          toLowerCase();
    }
    if (!ext.isEmpty()) {
      return ext.equals("pdf");
    } else {
      return file.isDirectory();
    }
  }

  public String getDescription() {
    return "PDF Files (*.pdf)";
  }
}
