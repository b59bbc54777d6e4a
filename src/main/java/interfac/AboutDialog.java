/*
 * Builds a modal About dialog in three columns: logos with spacer labels on the left, a scrollable
 * stack of read-only text areas in the centre, and a picture with Agree and Disagree buttons on
 * the right. Two blue text areas with a hand cursor pass their clicks to listeners that are given
 * this dialog. The static openMailto and openWebsite helpers open a mail or web link through
 * BrowserLauncher. At the end of construction the dialog is packed, fixed in size and centred on
 * its owner.
 */
package interfac;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Implements DisposableWindow and passes itself to WindowDisposeAction, ExitButtonListener and the
 * two click listeners.
 */
final class AboutDialog extends JDialog implements DisposableWindow {

    public AboutDialog(Frame frame) {
        // Modal: while the dialog is shown it blocks input to the owner frame, and a caller's
        // setVisible(true) returns only after the dialog is hidden or disposed.
        super(frame, "About", true);
        JLabel jLabel1;
        JLabel jLabel2;
        JLabel jLabel3;
        JLabel jLabel4;
        JLabel jLabel5;
        JLabel jLabel6;
        JLabel jLabel7;
        JLabel jLabel8;
        JScrollPane jScrollPane2;
        JTextArea jTextArea1;
        JTextArea jTextArea2;
        JTextArea jTextArea3;
        JTextArea jTextArea6;
        JTextArea jTextArea5;
        JTextArea jTextArea4;
        JPanel jPanel2;
        JPanel jBase;
        // Images resolve relative to this class's package on the classpath; a missing resource
        // gives a null URL, the ImageIcon constructor then fails, and the dialog is not built.
        ImageIcon imageIcon1 = new ImageIcon(this.getClass().getResource("JPKD2-2.png"));
        ImageIcon imageIcon2 = new ImageIcon(this.getClass().getResource("plot1118-1.gif"));
        jLabel1 = new JLabel(imageIcon1);
        jBase = new JPanel();
        // The west column stacks its components top to bottom, so the order of the add calls is
        // the order on screen.
        jBase.setLayout(new BoxLayout(jBase, BoxLayout.Y_AXIS));
        jLabel1.setBounds(new Rectangle(10, 10, 5, 5));
        jBase.add(jLabel1);
        
        jLabel2 = new JLabel(imageIcon2);
        jLabel2.setBounds(new Rectangle(10, 10, 5, 5));
        jBase.add(jLabel2);

        // blank
        jLabel3 = new JLabel();
        // These spacer labels only add height below the two images; a JLabel shows its text on one
        // line, so the newline does not add a second row.
        jLabel3.setText("\n");
        jLabel3.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel3);
        
        jLabel4 = new JLabel();
        jLabel4.setText(" \n");
        jLabel4.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel4);
        
        jLabel5 = new JLabel();
        jLabel5.setText(" \n");
        jLabel5.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel5);
        
        jLabel6 = new JLabel();
        jLabel6.setText(" \n");
        jLabel6.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel6);
        
        jLabel7 = new JLabel();
        jLabel7.setText(" \n");
        jLabel7.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel7);
        
        jLabel8 = new JLabel();
        jLabel8.setText(" \n");
        jLabel8.setFont(new Font("Times New Roman", Font.BOLD, 12));
        jBase.add(jLabel8);
        
        getContentPane().add(jBase, BorderLayout.WEST);

        // Trailing spaces in this text count toward the area's preferred width.
        jTextArea1 = new JTextArea("Welcome to use JPKD!                 ");
        jTextArea1.setBorder(new EmptyBorder(5, 10, 0, 10));
        jTextArea1.setFont(new Font("Times New Roman", Font.BOLD, 18));
        jTextArea1.setEditable(false);
        // Only the title is made unfocusable; the other text areas can still take focus and allow
        // text selection.
        jTextArea1.setFocusable(false);
        jTextArea1.setBackground(Color.white);

        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane(jPanel2);
        // With the horizontal bar off, the text areas below use line and word wrap, so long lines
        // break at word boundaries instead of scrolling sideways.
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel2.add(jTextArea1);
        
        jTextArea2 = new JTextArea("\n   2004-2013 (c)");
        jTextArea2.setBorder(new EmptyBorder(0, 10, 5, 10));
        jTextArea2.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        jTextArea2.setEditable(false);
        jTextArea2.setLineWrap(true);
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setBackground(Color.white);
        
        jPanel2.add(jTextArea2);

        jTextArea3 = new JTextArea("Authors:- \n* Idea: Alex Morgan, Ph.D.\n* Algorithm/Maintain: Sam Taylor/Chris Walker\n\nExample Faculty, \nExample Institute");
        jTextArea3.setBorder(new EmptyBorder(5, 10, 2, 10));
        jTextArea3.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        jTextArea3.setEditable(false);
        jTextArea3.setLineWrap(true);
        jTextArea3.setWrapStyleWord(true);
        jTextArea3.setBackground(Color.white);
        jTextArea3.setTabSize(2);
        
        jPanel2.add(jTextArea3);

        jTextArea4 = new JTextArea("contact@pharma-tools.example");
        jTextArea4.setBorder(new EmptyBorder(0, 10, 0, 10));
        jTextArea4.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        // Blue text and a hand cursor mark this area as a link; its click listener receives the
        // dialog itself.
        jTextArea4.setForeground(Color.blue);
        jTextArea4.setEditable(false);
        jTextArea4.setTabSize(2);
        jTextArea4.setLineWrap(true);
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setBackground(Color.white);
        jTextArea4.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jTextArea4.addMouseListener(new HelpMailClickListener(this));
        jPanel2.add(jTextArea4);
        jTextArea6 = new JTextArea("\nJPKD website:");
        jTextArea6.setBorder(new EmptyBorder(0, 10, 2, 10));
        jTextArea6.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        jTextArea6.setEditable(false);
        jTextArea6.setLineWrap(true);
        jTextArea6.setWrapStyleWord(true);
        jTextArea6.setBackground(Color.white);
        jTextArea6.setTabSize(2);
        // The first jTextArea6 is added here before the variable is reused for the library notice,
        // so both areas stay in the panel.
        jPanel2.add(jTextArea6);
        
        jTextArea5 = new JTextArea("http://www.pharma-tools.example/app");
        jTextArea5.setBorder(new EmptyBorder(0, 10, 0, 10));
        jTextArea5.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        jTextArea5.setForeground(Color.blue);
        jTextArea5.setEditable(false);
        jTextArea5.setTabSize(2);
        jTextArea5.setLineWrap(true);
        jTextArea5.setWrapStyleWord(true);
        jTextArea5.setBackground(Color.white);
        jTextArea5.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jTextArea5.addMouseListener(new HelpWebClickListener(this));
        jPanel2.add(jTextArea5);
        
        jPanel2.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        
        jTextArea6 = new JTextArea("\nThis software uses libraries from: JFreeChart(c) 2000-2004 by Object Refinery Limited and Contributors, iText(c) 1999-2005 by Bruno Lowagie and Paulo Soares, and JEP(c) 2005\n\n");
        jTextArea6.setBorder(new EmptyBorder(0, 10, 0, 10));
        jTextArea6.setFont(new Font("Times New Roman", Font.PLAIN, 13));
        jTextArea6.setEditable(false);
        jTextArea6.setLineWrap(true);
        jTextArea6.setWrapStyleWord(true);
        jTextArea6.setBackground(Color.white);
        jTextArea6.setTabSize(2);
        
        jPanel2.add(jTextArea6);

        jPanel2.setBackground(Color.white);
        getContentPane().add(jScrollPane2, BorderLayout.CENTER);
        
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setLayout(new BorderLayout());
        ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("111.PNG"));
        JLabel addImageLabel = new JLabel(imageIcon);
        // A fixed preferred size of 195 by 322 sets the picture's share of the packed layout,
        // whatever the image's own dimensions are.
        addImageLabel.setPreferredSize(new Dimension(195, 322));
        addImageLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        panel.add(addImageLabel, BorderLayout.NORTH);
        
        panel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        
        JButton agreeButton = new JButton("Agree");
        // Agree only disposes the dialog through WindowDisposeAction; Disagree is handled by
        // ExitButtonListener, which also receives this dialog.
        agreeButton.addActionListener(new WindowDisposeAction(this));
        JButton disAgreeButton = new JButton("Disagree");
        disAgreeButton.addActionListener(new ExitButtonListener(this));
        JPanel agreePanel = new JPanel();
        agreePanel.setLayout(new FlowLayout());
        agreePanel.setBackground(Color.white);
        agreePanel.add(agreeButton);
        agreePanel.add(disAgreeButton);
        panel.add(agreePanel, BorderLayout.SOUTH);
        
        getContentPane().add(panel, BorderLayout.EAST);
        
        // pack must follow every add so the size covers all three columns, and
        // setLocationRelativeTo comes after it so centring uses that final size; a null owner
        // centres the dialog on the screen.
        pack();
        setResizable(false);
        setLocationRelativeTo(frame);
    }
    
	/**
	 * Builds no components and keeps the JDialog defaults, so an instance made this way shows an
	 * empty window.
	 */
	public AboutDialog(){
		
	}
	
    /**
     * BrowserLauncher exceptions are swallowed, so callers get no sign of whether a mail client
     * opened; because the method is static, it needs no dialog instance.
     */
    public static void openMailto(){
    	try {
			BrowserLauncher.openURL("mailto:help@pharma-tools.example");
		} catch (Exception e) {
			// ignore: the mail client could not be opened
		}  
    }
    
    /**
     * Works like openMailto but for the web page: failures are swallowed and nothing is returned.
     */
    public static void openWebsite(){
    	try {
			BrowserLauncher.openURL("http://www.pharma-tools.example/app");
		} catch (Exception e) {
			// ignore: the browser could not be opened
		}
    }

}
