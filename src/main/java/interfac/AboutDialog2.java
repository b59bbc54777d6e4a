/*
 * Builds a modal About dialog owned by a parent frame, with a left column of two bundled images
 * over blank spacer labels and a centre column of read-only white text areas inside a vertical
 * scroll pane. Two of the text areas show a hand cursor and carry click listeners that call back
 * into the static openMailto and openWebsite methods, and each of these passes a fixed URI to
 * BrowserLauncher.openURL. The constructor packs the dialog, makes it non-resizable and centres it
 * on the frame, so its size follows the preferred sizes of the stacked components.
 */
package interfac;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

final class AboutDialog2
    extends JDialog {
  public AboutDialog2(Frame frame) {
    // The true flag makes the dialog modal, so showing it blocks input to the parent frame until
    // it is closed.
    super(frame, "About", true);

    //LEFT
    JLabel label = new JLabel(new ImageIcon(getClass().getResource("JPKD2-2.png")));
    JPanel panel_left = new JPanel();
    // Y_AXIS stacks the images and spacers from top to bottom in the order they are added.
    panel_left.setLayout(new BoxLayout(panel_left, BoxLayout.Y_AXIS));
    label.setBounds(new Rectangle(5, 5, 5, 5));
    panel_left.add(label);
    JLabel label2 = new JLabel(new ImageIcon(getClass().getResource("plot1118-1.gif")));
    panel_left.add(label2);
    // Six spacer labels follow the images; each holds only whitespace in a 12-point bold font, so
    // together they add blank height under the pictures.
    JLabel spacer = new JLabel();
    Font spacerFont = new Font("Times New Roman", Font.BOLD, 12);
    spacer.setText("\n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);
    // The variable is reused for each new spacer; earlier labels stay visible because the panel
    // keeps its own reference once add is called.
    spacer = new JLabel();
    spacer.setText(" \n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);
    spacer = new JLabel();
    spacer.setText(" \n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);
    spacer = new JLabel();
    spacer.setText(" \n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);
    spacer = new JLabel();
    spacer.setText(" \n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);
    spacer = new JLabel();
    spacer.setText(" \n");
    spacer.setFont(spacerFont);
    panel_left.add(spacer);

    // ---- about
    getContentPane().add(panel_left, BorderLayout.WEST);
     
    // The trailing spaces widen the title's preferred size, and pack uses that size when it sets
    // the dialog's width.
    JTextArea txtTitle = new JTextArea("Welcome to use JPKD!                  ");
    txtTitle.setBorder(new EmptyBorder(5, 10, 0, 10));
    txtTitle.setFont(new Font("Times New Roman", Font.BOLD, 18));
    txtTitle.setEditable(false);
    // Not focusable, so keyboard focus passes over the title.
    txtTitle.setFocusable(false);
    txtTitle.setBackground(Color.white);
    final JPanel panel_about = new JPanel();
    JScrollPane scrollPane = new JScrollPane(panel_about);
    // With no horizontal scroll bar, the wrapping text areas break their lines instead of widening
    // the panel sideways.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    panel_about.setLayout(new BoxLayout(panel_about, BoxLayout.Y_AXIS));
    panel_about.add(txtTitle);
    JTextArea txtAbout = new JTextArea("   2004-2013 (c)");
    txtAbout.setBorder(new EmptyBorder(0, 10, 5, 10));
    txtAbout.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    txtAbout.setEditable(false);
    // Word-style wrapping breaks lines at word boundaries rather than in the middle of a word.
    txtAbout.setLineWrap(true);
    txtAbout.setWrapStyleWord(true);
    txtAbout.setBackground(Color.white);
    panel_about.add(txtAbout);
 JTextArea txtAuthor = new JTextArea(
        "Authors:- \n* Idea: Alex Sample, Ph.D.\n* Algorithm/Maintain: Chris Example/Pat Placeholder\n\nCollege of Pharmacy, \nSample Institute, Taiwan");
    txtAuthor.setBorder(new EmptyBorder(5, 10, 2, 10));
    txtAuthor.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    txtAuthor.setEditable(false);
    txtAuthor.setLineWrap(true);
    txtAuthor.setWrapStyleWord(true);
    txtAuthor.setBackground(Color.white);
    txtAuthor.setTabSize(2);
    panel_about.add(txtAuthor);
    JTextArea txtEmail = new JTextArea("e-mail: contact@jpkd.example");
    txtEmail.setBorder(new EmptyBorder(0, 10, 0, 10));
    txtEmail.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    // The blue text and hand cursor mark this area as clickable; the listener added below opens
    // the mail handler.
    txtEmail.setForeground(Color.blue);
    txtEmail.setEditable(false);
    txtEmail.setTabSize(2);
    txtEmail.setLineWrap(true);
    txtEmail.setWrapStyleWord(true);
    txtEmail.setBackground(Color.white);
    txtEmail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // The listener is given this dialog, but openMailto is static, so no state of this instance is
    // used.
    txtEmail.addMouseListener(new AboutMailClickListener(this));
    panel_about.add(txtEmail);
    JTextArea txtWebsiteEn = new JTextArea("\nJPKD website:");
    txtWebsiteEn.setBorder(new EmptyBorder(0, 10, 2, 10));
    txtWebsiteEn.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    txtWebsiteEn.setEditable(false);
    txtWebsiteEn.setLineWrap(true);
    txtWebsiteEn.setWrapStyleWord(true);
    txtWebsiteEn.setBackground(Color.white);
    txtWebsiteEn.setTabSize(2);
    panel_about.add(txtWebsiteEn);
    JTextArea txtWebsite = new JTextArea("http://www.jpkd.example/jpkd");
    txtWebsite.setBorder(new EmptyBorder(0, 10, 0, 10));
    txtWebsite.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    // The blue text and hand cursor mark the website line as clickable; AboutWebClickListener
    // opens it through openWebsite.
    txtWebsite.setForeground(Color.blue);
    txtWebsite.setEditable(false);
    txtWebsite.setTabSize(2);
    txtWebsite.setLineWrap(true);
    txtWebsite.setWrapStyleWord(true);
    txtWebsite.setBackground(Color.white);
    txtWebsite.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    txtWebsite.addMouseListener(new AboutWebClickListener(this));
    panel_about.add(txtWebsite);
    // The raised etched border frames the whole text column inside the scroll pane.
    panel_about.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    JTextArea txtCopyright = new JTextArea(
        "\nThis software uses libraries from: JFreeChart(c) 2000-2004 by Object Refinery Limited and Contributors, iText(c) 1999-2005 by Bruno Lowagie and Paulo Soares, and JEP(c) 2005\n\n");
    txtCopyright.setBorder(new EmptyBorder(0, 10, 0, 10));
    txtCopyright.setFont(new Font("Times New Roman", Font.PLAIN, 13));
    txtCopyright.setEditable(false);
    txtCopyright.setLineWrap(true);
    txtCopyright.setWrapStyleWord(true);
    txtCopyright.setBackground(Color.white);
    txtCopyright.setTabSize(2);
    panel_about.add(txtCopyright);
    // The white panel background matches the white text areas, so the gaps between them do not
    // show.
    panel_about.setBackground(Color.white);
    getContentPane().add(scrollPane, BorderLayout.CENTER);
 
    // pack sizes the dialog from the preferred sizes of both columns; it runs before
    // setLocationRelativeTo so that centring uses the final size.
    pack();

    // The size is fixed after pack, so the window keeps the size computed from its content.
    this.setResizable(false);
    this.setLocationRelativeTo(frame);
  }

  /**
   * Creates a dialog with no owner, title or components; all layout work is done only in the
   * constructor that takes a frame.
   */
  public AboutDialog2() {
  }

  /**
   * Hands a mailto URI to BrowserLauncher; any exception from the launch is caught and ignored, so
   * the dialog stays open and nothing is reported.
   */
  public static void openMailto() {
    try {
      BrowserLauncher.openURL("mailto:contact@jpkd.example");
    }
    catch (Exception e1) {
    }
  }

  /**
   * Follows the same pattern as openMailto, but passes the website URL to BrowserLauncher.openURL.
   */
  public static void openWebsite() {
    try {
      BrowserLauncher.openURL("http://www.jpkd.example/jpkd");
    }
    catch (Exception e1) {
    }
  }

}
