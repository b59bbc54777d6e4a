package interfac;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * File chooser that asks before overwriting, checking the name with the filter's extension added.
 */
final class ConfirmingFileChooser
extends JFileChooser
{
    boolean approved=false;

    public ConfirmingFileChooser() {}

    public final void approveSelection()
    {
        approved=true;

        File selectedFile=getSelectedFile();

        ConfirmingFileChooser x=this;

        // The extension is taken from the first three letters of the filter description
        String requiredExtension=(getFileFilter().getDescription()).substring(0,3).toLowerCase();

        // Match is case-insensitive, so "DATA.CSV" already counts as ending in ".csv".
        if(!(selectedFile.getPath().toLowerCase().endsWith(new StringBuffer(".")
          .append(requiredExtension)
          .toString())))
        {
          String selectedFileName=new StringBuffer()
            .append(selectedFile.getPath())
            .append(".")
            .append(requiredExtension)
            .toString();

          selectedFile=new File(selectedFileName);
        }

        // Keep the dialog open when the user declines to overwrite an existing file
        if(selectedFile.exists() && JOptionPane.showConfirmDialog(null,"File exists,overwrite?",
          "Overwrite File?",0)!=0)
        {
          // Type 0 is yes/no and 0 is yes; any other reply, including closing the prompt, keeps
          // the chooser open.
          return;
        }
        setSelectedFile(selectedFile);
        super.approveSelection();
    }

    /**
     * Cancelling resets the approved flag to false.
     */
    public final void cancelSelection()
    {
        approved=false;

        super.cancelSelection();
    }
}
