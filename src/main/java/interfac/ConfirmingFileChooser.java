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

        // The extension is taken from the first three letters of the filter description
        String requiredExtension=getFileFilter().getDescription().substring(0,3).toLowerCase();

        // Match is case-insensitive, so "DATA.CSV" already counts as ending in ".csv".
        if(!selectedFile.getPath().toLowerCase().endsWith("."+requiredExtension))
        {
          selectedFile=new File(selectedFile.getPath()+"."+requiredExtension);
        }

        // Keep the dialog open when the user declines to overwrite an existing file
        if(selectedFile.exists() && JOptionPane.showConfirmDialog(null,"File exists,overwrite?",
          "Overwrite File?",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
        {
          // Any reply but yes, including closing the prompt, keeps the chooser open.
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
