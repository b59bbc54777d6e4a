/*
 * Lays out a one-page PDF report in outputFile from fields the caller fills first. UDMpdf prints a
 * user-defined model's input variables, parameters and equations; pdf prints patient data, PK
 * parameters, a dosage adjustment and an optional figure. Both work from the top of the page down,
 * subtracting per-line heights from fixed y values to find where each section ends. Text is queued
 * into one ColumnText, placed with setSimpleColumn and go, and separators are drawn on the direct
 * content layer. The printed date is read when the object is built, and each method closes the
 * document before opening the file in a viewer.
 */
package interfac;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class PDF{
    /**
     * Compared with "1" in pdf; that value widens the patient column and leaves out all three
     * explanation columns.
     */
    String mode = "";
    String cs, conversionType, hasDosageAdjustment;
    int equationType;
    boolean hasImage;
    File outputFile;
    String title, comment;
    /**
     * Only adjustmentEquations gets an array here; every other array on this line stays null until
     * the caller assigns one.
     */
    String[] parameterNames, parameterValues, parameterSds, inputVariables, adjustmentEquations = new String[2];
    private String equationNote;
    String[] patientData, pkParameters, dosageAdjustments;
    String explanation, pkExplanation, dosageExplanation;
    private Font titleFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLD);
    private Font headingFont = new Font(Font.TIMES_ROMAN, 12, Font.BOLD);
    private Font noteFont = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
    private Font bodyFont = new Font(Font.TIMES_ROMAN, 10, Font.NORMAL);
    /**
     * The date fields below are read once, when the object is created, so a reused instance keeps
     * printing that day.
     */
    private Calendar calendar = Calendar.getInstance();
    private int year = calendar.get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so 1 is added to print January as 1.
     */
    private int month = calendar.get(Calendar.MONTH) + 1;
    private int day = calendar.get(Calendar.DAY_OF_MONTH);
    private Image titleImage;

    /**
     * Method for printing UDM.
     */
    public void UDMpdf(){
        Document document = new Document(PageSize.A4);

        // The stream is closed on leaving the try, also when layout fails before document.close.
        try(FileOutputStream out = new FileOutputStream(outputFile)){
            // The writer is bound to the document before open, so the page content is written to
            // out.
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();

            // PDF coordinates are in points with the origin at the bottom left, so a larger y is
            // higher on the page; lines, rectangles and images are drawn through cb, and
            // ColumnText draws text through it as well.
            PdfContentByte cb = writer.getDirectContent();
            ColumnText ct = new ColumnText(cb);

            // The header image is a classpath resource next to this class, scaled to 550 by 85 at
            // y 735 so that it sits above the title row, which ends at 720.
            titleImage = Image.getInstance(this.getClass().getResource("title.png"));
            titleImage.setAbsolutePosition(10, 735);
            titleImage.scaleAbsolute(550, 85);
            ct.setSimpleColumn(10, 710, 585, 845, 15, Element.ALIGN_CENTER);
            cb.addImage(titleImage);
            ct.go();

            // The title fills the left part of the band from 700 to 720, and the date is
            // right-aligned beside it from x 400 to 550.
            ct.setSimpleColumn(30, 700, 400, 720, 15, Element.ALIGN_LEFT);
            ct.addText(new Chunk("User Defined Bayesian Model of " + title, titleFont));
            ct.go();

            ct.setSimpleColumn(400, 700, 550, 720, 15, Element.ALIGN_RIGHT);
            ct.addText(new Chunk("Printed Date: " + month + " / " + day + " / " + year, headingFont));
            ct.go();

            // Each input line takes 15 points and the heading 20; for example, 3 inputs give
            // 700-45-20 = 635, and 4 short parameters then give cs_limit 635-80-30 = 525.
            int para = 700 - inputVariables.length*15 - 20;
            int cs_limit = para - parameterNames.length*20 - 30;
            for(int i = 0; i < parameterNames.length; i++){
                // Each value longer than 80 characters gets another 20 points, room for one
                // wrapped line.
                if(parameterValues[i].length() > 80){
                    cs_limit -= 20;
                }
            }
            // The parameter column starts 20 below the input block, which keeps it clear of the
            // separator drawn at para - 10.
            int input_limit = para - 20;
            // Reserves 25 points per started 160 characters of cs, plus 70 for the heading and
            // gap. E.g. cs_limit 525 and a 200-character cs give 525-20-50-70 = 385.
            int comment_limit = cs_limit - 20 - (cs.length()/160 + 1)*25 - 70;
            // The Cs column starts 20 below cs_limit, below the separator drawn at cs_limit - 10.
            int csd_limit = cs_limit - 20;

            Chunk heading;
            heading = new Chunk("Input variable :", headingFont);
            heading.setUnderline(0.2f, -2);
            ct.addText(heading);
            // Text is only queued here; the column set afterwards still decides where go lays it
            // out.
            for(int i = 0; i < inputVariables.length; i++){
                ct.addText(new Chunk("\n         " + inputVariables[i], bodyFont));
            }
            ct.setSimpleColumn(50, para, 585, 700, 15, Element.ALIGN_LEFT);
            ct.go();
            // The separator is drawn 10 points below the section's lower limit and spans the page
            // margins.
            cb.moveTo(document.left(), para - 10);
            cb.lineTo(document.right(), para - 10);
            cb.stroke();

            heading = new Chunk("Population PK parameter :", headingFont);
            heading.setUnderline(0.2f, -2);
            ct.addText(heading);
            for(int i = 0; i < parameterNames.length; i++){
                ct.addText(new Chunk("\n         " + parameterNames[i] + " = " + parameterValues[i] + "  " + (char)177 + "  " + parameterSds[i], bodyFont));
            }
            ct.setSimpleColumn(50, cs_limit, 585, input_limit, 15, Element.ALIGN_LEFT);
            ct.go();
            cb.moveTo(document.left(), cs_limit - 10);
            cb.lineTo(document.right(), cs_limit - 10);
            cb.stroke();

            heading = new Chunk("Cs equation :", headingFont);
            heading.setUnderline(0.2f, -2);
            ct.addText(heading);
            // For any other equationType, equationNote keeps the value from an earlier call, or
            // null on the first.
            if(equationType == 0) equationNote = "  (which is a single-dosed eq. for the multiple-dosed prediction)";
            else if(equationType == 1) equationNote = "  (which is a steady-state eq.)";
            ct.addText(new Chunk(equationNote, noteFont));
            ct.addText(new Chunk("\nCs = " + cs + "\n", bodyFont));

            // Only the exact string "1" adds the two adjustment lines, and the comment area moves
            // down 70 more points to make room for them.
            if(hasDosageAdjustment.equals("1")){
                heading = new Chunk("\nDosage adjustment equation :", headingFont);
                heading.setUnderline(0.2f, -2);
                ct.addText(heading);
                ct.addText(new Chunk("\n" + adjustmentEquations[0], bodyFont));
                ct.addText(new Chunk("\n" + adjustmentEquations[1], bodyFont));
                comment_limit = comment_limit - 70;
            }

            // The Cs and adjustment text runs from csd_limit down to comment_limit, with the right
            // edge 20 points inside the other columns.
            ct.setSimpleColumn(50, comment_limit, 585 - 20, csd_limit, 15, Element.ALIGN_LEFT);
            ct.go();
            // The box starts at y 20 and is comment_limit tall, so its top is at comment_limit +
            // 20; with 385 it spans 20 to 405, and the comment text below starts at 400.
            cb.rectangle(document.left(), 20, document.right() - document.left(), comment_limit);
            cb.stroke();

            ct.setSimpleColumn(document.left() + 10, 20, document.right() - 20, comment_limit + 15, 15, Element.ALIGN_LEFT);
            ct.addText(new Chunk("Comment :", headingFont));
            ct.addText(new Chunk("\n" + comment, bodyFont));
            ct.go();

            document.close();
            // The document is closed first because closing finishes writing the file that the
            // viewer is given.
            BrowserLauncher.openURL(outputFile.getAbsolutePath());

        }catch (DocumentException de) {
            // Errors are only printed, so the caller gets no signal that a report failed.
            System.err.println(de.getMessage());

        }catch (IOException ioe) {
            System.err.println(ioe.getMessage());
        }catch(Exception e){
            // Any other exception, such as a NullPointerException from a field left unset, is
            // printed in the same way.
            System.err.println(e);
        }
    }

    /**
     * Method for printing other models.
     */
    public void pdf(){
        // No page size is given, so the document uses iText's default.
        Document document = new Document();

        // The stream is closed on leaving the try, also when layout fails before document.close.
        try(FileOutputStream out = new FileOutputStream(outputFile)){
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();

            // Worked through with 4 patient lines, 3 PK lines and 2 adjustment lines:
            // patientData_limit 615, pkPara_top 595, pkPara_limit 525, dosageAdjust_top 505,
            // dosageAdjust_limit 450, hasImage_limit 430 and comment_limit 245.
            int patientData_limit = 675 - 15*patientData.length;
            int pkPara_top = patientData_limit - 20;
            int pkPara_limit = pkPara_top - 25 - 15*pkParameters.length;
            int dosageAdjust_limit = pkPara_limit - 20 - 25 - 15*dosageAdjustments.length;
            int dosageAdjust_top = pkPara_limit - 20;
            int comment_limit = dosageAdjust_limit - 20 - 185;
            int hasImage_limit = dosageAdjust_limit - 20;

            Phrase para;
            PdfContentByte cb = writer.getDirectContent();
            ColumnText ct = new ColumnText(cb);

            ct.setSimpleColumn(30, 690, 400, 720, 15, Element.ALIGN_LEFT);
            ct.addText(new Chunk(title, titleFont));
            ct.go();

            ct.setSimpleColumn(400, 690, 550, 720, 15, Element.ALIGN_RIGHT);
            ct.addText(new Chunk("Printed Date: " + month + " / " + day + " / " + year, headingFont));
            ct.go();

            para = new Phrase(15, "Patient's Data :", headingFont);
            for(int i = 0; i < patientData.length; i++){
                para.add(new Chunk("\n  " + patientData[i], bodyFont));
            }
            // Mode "1" lets the patient data use the full width to x 510; otherwise the data stays
            // left of 280 and an explanation fills 315 to 550.
            if(mode.equals("1")){
                ct.setSimpleColumn(para, 60, patientData_limit, 510, 700, 15, Element.ALIGN_LEFT);
            }
            else{
                ct.setSimpleColumn(para, 60, patientData_limit, 280, 700, 15, Element.ALIGN_LEFT);
            }
            ct.go();
            cb.moveTo(document.left(), patientData_limit - 10);
            cb.lineTo(document.right(), patientData_limit - 10);
            cb.stroke();

            // Each explanation shares its section's vertical band, so it is cut off if it needs
            // more height than the data beside it.
            if(!mode.equals("1")){
                para = new Phrase(15, "Explanation :", headingFont);
                para.add(new Chunk(explanation, bodyFont));
                ct.setSimpleColumn(para, 315, patientData_limit, 550, 700, 15, Element.ALIGN_LEFT);
                ct.go();
            }

            para = new Phrase(15, "PK parameters :", headingFont);
            for(int i = 0; i < pkParameters.length; i++){
                para.add(new Chunk("\n  " + pkParameters[i], bodyFont));
            }
            ct.setSimpleColumn(para, 60, pkPara_limit, 280, pkPara_top, 15, Element.ALIGN_LEFT);
            ct.go();
            cb.moveTo(document.left(), pkPara_limit - 10);
            cb.lineTo(document.right(), pkPara_limit - 10);
            cb.stroke();

            if(!mode.equals("1")){
                para = new Phrase(15, "Explanation :", headingFont);
                para.add(new Chunk(pkExplanation, bodyFont));
                ct.setSimpleColumn(para, 315, pkPara_limit, 550, pkPara_top, 15, Element.ALIGN_LEFT);
                ct.go();
            }

            String heading;
            // A conversionType of "C" or "D" names the conversion direction in the heading; any
            // other value gives the plain heading.
            if(conversionType.equals("C")) heading = "Dosage Adjustment(C->D) :";
            else if(conversionType.equals("D")) heading = "Dosage Adjustment(D->C) :";
            else heading = "Dosage Adjustment :";

            para = new Phrase(15, heading, headingFont);
            for(int i = 0; i < dosageAdjustments.length; i++){
                para.add(new Chunk("\n  " + dosageAdjustments[i], bodyFont));
            }
            ct.setSimpleColumn(para, 60, dosageAdjust_limit, 280, dosageAdjust_top, 15, Element.ALIGN_LEFT);
            ct.go();

            if(!mode.equals("1")){
                para = new Phrase(15, "Explanation :", headingFont);
                para.add(new Chunk(dosageExplanation, bodyFont));
                ct.setSimpleColumn(para, 315, dosageAdjust_limit, 550, dosageAdjust_top, 15, Element.ALIGN_LEFT);
                ct.go();
            }

            /* Figure */
            if(hasImage){
                // The figure is read from temp.png in the working directory and deleted once it
                // has been drawn.
                File file = new File("temp.png");
                Image image = Image.getInstance(file.getAbsolutePath());
                image.setAbsolutePosition(50, comment_limit);
                image.scaleAbsolute(500, 185);
                // The frame sits 3 points outside the 500 by 185 image on every side: x 47, width
                // 506, height plus 6.
                cb.rectangle(47, comment_limit - 3, 506, hasImage_limit - comment_limit + 6);
                cb.stroke();
                ct.setSimpleColumn(50, comment_limit, 550, hasImage_limit, 15, Element.ALIGN_CENTER);
                cb.addImage(image);
                ct.go();
                file.delete();
            }
            else{
                // Without a figure, the comment box runs from y 20 up to hasImage_limit + 6 and
                // holds only its heading.
                cb.rectangle(47, 20, 506, hasImage_limit - 20 + 6);
                cb.stroke();
                ct.setSimpleColumn(50, 20, 550, hasImage_limit, 15, Element.ALIGN_LEFT);
                ct.addText(new Chunk("Comment :", headingFont));
                ct.go();
            }

            // The header image is drawn last here, but its absolute position puts it in the same
            // place as in UDMpdf.
            titleImage = Image.getInstance(this.getClass().getResource("title.png"));
            titleImage.setAbsolutePosition(10, 735);
            titleImage.scaleAbsolute(550, 85);
            ct.setSimpleColumn(10, 710, 585, 845, 15, Element.ALIGN_CENTER);
            cb.addImage(titleImage);
            ct.go();

            document.close();
            // An os.version containing "fc" in any case opens the file with evince; all other
            // systems go through BrowserLauncher.
            String osVersion = System.getProperty("os.version");
            boolean isFedora = osVersion.toLowerCase().indexOf("fc") != -1;
            if(isFedora) Runtime.getRuntime().exec(new String[]{"evince", outputFile.getAbsolutePath()});
            else BrowserLauncher.openURL(outputFile.getAbsolutePath());

        } catch (DocumentException de) {
            // Unlike UDMpdf, this method catches only these two types, so other runtime exceptions
            // reach the caller.
            System.err.println(de.getMessage());

        } catch (IOException ioe) {
            System.err.println(ioe.getMessage());

        }
    }
}
