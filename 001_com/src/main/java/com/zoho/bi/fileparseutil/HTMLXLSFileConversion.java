/*
 * Builds CSV text from either one HTML table or one spreadsheet worksheet, then writes it to a
 * file. For HTML, htmlFileParser makes a UTF-8 parser, and getHtmlPageData picks the innermost
 * tables (plus rss tags) and flattens the selected one. It repeats colspan cells across columns
 * and carries rowspan values into later rows, using four parallel lists that must stay
 * index-aligned. For spreadsheets, getXLSXSheetAsCSVString loads the Aspose.Cells license and
 * workbook and builds each row with writeCurRowDataAsString. Both routes quote every field and
 * double embedded quotes, separate rows with CRLF, and finally hand the text to fileUploadForCsv.
 */
package com.zoho.bi.fileparseutil;

import com.aspose.cells.Cell;
import com.aspose.cells.Column;
import com.aspose.cells.License;
import com.aspose.cells.Row;
import com.aspose.cells.Style;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasChildFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.IsEqualFilter;
import org.htmlparser.filters.NotFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.tags.TableRow;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.EncodingChangeException;
import org.htmlparser.util.NodeList;

public class HTMLXLSFileConversion {

    //Get HTML Parser
    public static Parser htmlFileParser(String file) {
        Parser pr = null;
        try {
            // Any failure while building the parser, whatever its cause, is reported as
            // FileUtilException with FILE_NOT_FOUND.
            pr = new Parser(file);
            pr.setEncoding("UTF-8");
        } catch (Exception e) {
            throw new FileUtilException(ErrorMessages.FILE_NOT_FOUND);
        }
        return pr;
    }

    //Build CSV data from the given table of an HTML file
    protected static StringBuffer getHtmlPageData(String file, int tblNo) throws Exception {

        Parser pr = null;

        pr = htmlFileParser(file);

        NodeFilter nf;
        nf = new TagNameFilter("table");

        // HasChildFilter with recursion set to true keeps only tables that contain no table
        // anywhere below them, so outer wrapper tables are not counted when tblNo is matched.
        nf = new AndFilter(nf, new NotFilter(new HasChildFilter(nf, true)));

        nf = new OrFilter(nf, new TagNameFilter("rss"));

        NodeList nl = null;

        try {
            // If the page declares an encoding other than the one set on the parser, extraction
            // throws EncodingChangeException; the parser is then reset and the document parsed
            // again with the same filter.
            nl = pr.extractAllNodesThatMatch(nf);
        } catch (EncodingChangeException ece) {
            pr.reset();
            nl = pr.parse(nf);
        }

        StringBuffer pagedata = new StringBuffer();

        // Parallel lists of pending rowspan values, with one entry per column. rowList holds the
        // column index, noList the number of rows still to fill, valueList the text, and chkList
        // the state. "T" means fill in this row, "New" means added during this row and not yet
        // due, and "F" means already filled this row. Removals must hit all four lists at the same
        // index.
        ArrayList rowList = new ArrayList();
        ArrayList noList = new ArrayList();
        ArrayList valueList = new ArrayList();
        ArrayList chkList = new ArrayList();

        // Stays true until either the th header block or the first body row with cells has been
        // written. While it is true, body cell text has its line breaks removed.
        boolean isHeader = true;

        for (int i = 0; i < nl.size(); i++) {
            // Only the table at position tblNo is processed. If tblNo is negative or past the end,
            // the loop does nothing and an empty buffer is returned.
            if (i == tblNo) {
                TableTag tbl = (TableTag) nl.elementAt(i);

                String tblStyl = tbl.getAttribute("style");

                // A table is skipped only if its style contains both "display" and "none"
                // somewhere, in any order. The same test is used for rows and cells below.
                if (tblStyl == null || (tblStyl.indexOf("display") == -1 || tblStyl.indexOf("none") == -1)) {

                    NodeList header = new NodeList();
                    NodeFilter thfilter = new TagNameFilter("th");
                    NodeFilter rf = new TagNameFilter("tr");
                    // With recursion off, HasParentFilter looks only at the direct parent. This
                    // keeps th cells whose parent is not a tr (such as th placed straight in
                    // thead) and leaves th inside rows to the row loop.
                    thfilter = new AndFilter(thfilter, new NotFilter(new HasParentFilter(rf, false)));

                    tbl.collectInto(header, thfilter);

                    if (header.size() > 0) {
                        int wholehdrSize = header.size();
                        for (int hdr = 0; hdr < wholehdrSize; hdr++) {
                            if (hdr != 0) {
                                pagedata.append(",");
                            }

                            String headerVal = header.elementAt(hdr).toPlainTextString();

                            // Quotes are doubled before entities are decoded. Line breaks become
                            // spaces, so the header stays on one CSV line.
                            headerVal = headerVal.replaceAll("\"", "\"\"");
                            headerVal = HTMLXLSFileConversion.revertSpclChars(headerVal).trim();
                            headerVal = headerVal.replaceAll("\n", " ");
                            headerVal = headerVal.replaceAll("\r", " ");
                            pagedata.append("\"");
                            pagedata.append(headerVal);
                            pagedata.append("\"");

                            String colSpan = ((TagNode) header.elementAt(hdr)).getAttribute("colspan");
                            String rowSpan = ((TagNode) header.elementAt(hdr)).getAttribute("rowspan");
                            // A rowspan value that is not a number makes parseInt throw
                            // NumberFormatException. A header span without colspan is marked "T",
                            // so it fills from the first body row. With colspan, each covered
                            // column is marked "New" and starts filling only after the first body
                            // row resets the marks.
                            if (rowSpan != null) {
                                int rsCount = Integer.parseInt(rowSpan);
                                if (rsCount > 1) {
                                    if (colSpan == null) {
                                        rowList.add(hdr);
                                        noList.add(rsCount - 1);
                                        valueList.add(headerVal);
                                        chkList.add("T");
                                    } else {
                                        int colCount = parseColSpan(colSpan);
                                        for (int cs = 0; cs < colCount; cs++) {
                                            rowList.add(hdr + cs);
                                            noList.add(rsCount - 1);
                                            valueList.add(headerVal);
                                            chkList.add("New");
                                        }
                                    }
                                }
                            }
                            // Repeats the header once for each extra spanned column. For example,
                            // colspan="3" on "A" writes "A" followed by two more "A" fields, each
                            // of these copies followed by a space.
                            if (colSpan != null) {
                                int colCount = parseColSpan(colSpan);
                                for (int cs = 1; cs < colCount; cs++) {
                                    pagedata.append(",");
                                    pagedata.append("\"" + headerVal + "\" ");
                                }
                            }
                            isHeader = false;
                        }
                        pagedata.append("\r\n");
                    }//header if

                    // Each tr is handled on its own. A row whose style hides it is skipped
                    // entirely, and so is a row with no th or td, which writes nothing and adds no
                    // separator.
                    TableRow[] rowArr = tbl.getRows();
                    for (int rc = 0; rc < rowArr.length; rc++) {

                        TableRow tr = rowArr[rc];

                        String rowStyl = tr.getAttribute("style");

                        if (rowStyl == null || (rowStyl.indexOf("display") == -1 || rowStyl.indexOf("none") == -1)) {
                            NodeList rowChild = new NodeList();
                            NodeFilter rowfilter = new TagNameFilter("th");
                            rowfilter = new OrFilter(rowfilter, new TagNameFilter("td"));

                            tr.collectInto(rowChild, rowfilter);
                            int wholerowChildSize = rowChild.size();

                            if (wholerowChildSize != 0) {
                                // The CRLF goes before every written row except index 0. The
                                // header block already ends with CRLF, so the first row needs
                                // none.
                                if (rc != 0) {
                                    pagedata.append("\r\n");
                                }
                                // counter counts carried-down values inserted into this row, and
                                // wholerowChildSize grows by one for each of them. Every real cell
                                // is still visited, at rowChild index child - counter. For
                                // example, a pending value at column 0 with 3 real cells fills
                                // column 0, so the size becomes 4 and child 1 reads real cell 0.
                                int counter = 0;
                                boolean isFirstValidChild = true;
                                for (int child = 0; child < wholerowChildSize; child++) {
                                    if (rowList.contains(child)) {
                                        int index = rowList.indexOf(child);

                                        // Fill in the value carried down from a rowspan cell above
                                        if ("T".equalsIgnoreCase(chkList.get(index).toString())) {
                                            int noofrow = Integer.parseInt(noList.get(index).toString());

                                            if (!isFirstValidChild) {
                                                pagedata.append(",");
                                            }
                                            isFirstValidChild = false;
                                            pagedata.append("\"");
                                            pagedata.append(valueList.get(index));
                                            pagedata.append("\"");

                                            // With rows still left, the count drops and the entry
                                            // is marked "F" so the trailing loop below does not
                                            // write it again for this row. On its last row the
                                            // entry is removed from all four lists at once to keep
                                            // them aligned.
                                            if (noofrow != 1) {
                                                noList.set(index, noofrow - 1);
                                                chkList.set(index, "F");
                                            } else {
                                                rowList.remove(index);
                                                valueList.remove(index);
                                                noList.remove(index);
                                                chkList.remove(index);
                                            }
                                            wholerowChildSize++;
                                            counter++;
                                            continue;
                                        }
                                    }

                                    CompositeTag tg = (CompositeTag) rowChild.elementAt(child - counter);
                                    Node pNode = tg.getParent();
                                    IsEqualFilter iEqFilter = new IsEqualFilter(pNode);
                                    // collectInto gathers th and td at any depth, so this keeps
                                    // only cells whose direct parent is this row.
                                    if (iEqFilter.accept(tr)) {
                                        String colStyl = tg.getAttribute("style");
                                        if (colStyl == null || (colStyl.indexOf("display") == -1 || colStyl.indexOf("none") == -1)) {

                                            if (!isFirstValidChild) {
                                                pagedata.append(",");
                                            }
                                            isFirstValidChild = false;

                                            NodeList scriptlist = new NodeList();
                                            NodeFilter scfilter = new TagNameFilter("script");
                                            // Script elements inside the cell are looked up by
                                            // their text among the cell's children and removed, so
                                            // script source does not end up in the extracted
                                            // value.
                                            tg.collectInto(scriptlist, scfilter);
                                            for (int sc = 0; sc < scriptlist.size(); sc++) {
                                                int pos = tg.findPositionOf(scriptlist.elementAt(sc).toPlainTextString());
                                                if (pos != -1) {
                                                    tg.removeChild(pos);
                                                }
                                            }
                                            String val = tg.toPlainTextString();

                                            // Here entities are decoded before quotes are doubled.
                                            // For example, say &quot;hi&quot; is written as "say
                                            // ""hi""".
                                            val = HTMLXLSFileConversion.revertSpclChars(val).trim();
                                            val = val.replaceAll("\"", "\"\"");
                                            pagedata.append("\"");

                                            if (isHeader) {
                                                val = val.replaceAll("\r", "");
                                                val = val.replaceAll("\n", "");
                                            }
                                            pagedata.append(val);
                                            pagedata.append("\"");

                                            String colSpan = tg.getAttribute("colspan");
                                            String rowSpan = tg.getAttribute("rowspan");
                                            // Body rowspan entries are always marked "New", so
                                            // they are not filled again in this row. For example,
                                            // a td with rowspan="3" at column 1 adds column 1 with
                                            // count 2, and the next two rows get its value at
                                            // column 1.
                                            if (rowSpan != null) {
                                                int rsCount = Integer.parseInt(rowSpan);
                                                if (rsCount > 1) {
                                                    if (colSpan == null) {
                                                        rowList.add(child);
                                                        noList.add(rsCount - 1);
                                                        valueList.add(val);
                                                        chkList.add("New");
                                                    } else {
                                                        int colCount = parseColSpan(colSpan);
                                                        for (int cs = 0; cs < colCount; cs++) {
                                                            rowList.add(child + cs);
                                                            noList.add(rsCount - 1);
                                                            valueList.add(val);
                                                            chkList.add("New");
                                                        }
                                                    }
                                                }
                                            }
                                            // Writes the cell once more for each extra column it
                                            // spans, so colspan="2" on "x" gives "x","x". A
                                            // colspan of 0 or 1 adds nothing.
                                            if (colSpan != null) {
                                                int colCount = parseColSpan(colSpan);
                                                for (int cs = 1; cs < colCount; cs++) {
                                                    pagedata.append(",");
                                                    pagedata.append("\"");
                                                    pagedata.append(val);
                                                    pagedata.append("\"");
                                                }
                                            }

                                        } //style if
                                    } //Parent filter if

                                } //For Child

                                // Pending "T" entries whose column lies past the last cell of this
                                // row were never reached in the loop above, so they are appended
                                // at the end of the row. After a removal, l-- keeps the next entry
                                // from being skipped.
                                for (int l = 0; l < rowList.size(); l++) {
                                    if ("T".equalsIgnoreCase(chkList.get(l).toString())) {
                                        int noofrow = Integer.parseInt(noList.get(l).toString());
                                        if (noofrow != 1) {
                                            pagedata.append(",");
                                            pagedata.append("\"");
                                            pagedata.append(valueList.get(l));
                                            pagedata.append("\"");

                                            noList.set(l, noofrow - 1);
                                            chkList.set(l, "F");
                                        } else {
                                            pagedata.append(",");
                                            pagedata.append("\"");
                                            pagedata.append(valueList.get(l));
                                            pagedata.append("\"");

                                            rowList.remove(l);
                                            valueList.remove(l);
                                            noList.remove(l);
                                            chkList.remove(l);
                                            l--;
                                        }
                                    }
                                } // For list Concatenation
                                isHeader = false;

                                // Every pending entry, including the ones marked "New" or "F"
                                // during this row, becomes due in the next row.
                                for (int l = 0; l < chkList.size(); l++) {
                                    chkList.set(l, "T");
                                }

                            }

                        } //End Row

                    } //End loop for rows

                }//End Table


            } //End i==tblNo

        } //End loop for table
        return pagedata;
    }

    //HTML treats a colspan above 1000 as 1000
    private static final int MAX_COLSPAN = 1000;

    /**
     * A colspan that is not a number throws NumberFormatException. Values of 1000 or below are
     * returned unchanged, including zero and negative values.
     */
    private static int parseColSpan(String colSpan) {
        return Math.min(Integer.parseInt(colSpan), MAX_COLSPAN);
    }

    /**
     * Decodes only this fixed set of named entities, applied in this order; &ldquo; and &rdquo;
     * both become a plain double quote, and any other entity is left as it is.
     */
    protected static String revertSpclChars(String value) {
        value = value.replaceAll("&amp;", "&");
        value = value.replaceAll("&apos;", "'");
        value = value.replaceAll("&quot;", "\"");
        value = value.replaceAll("&ldquo;", "\"");
        value = value.replaceAll("&rdquo;", "\"");
        value = value.replaceAll("&lt;", "<");
        value = value.replaceAll("&gt;", ">");
        value = value.replaceAll("&nbsp;", " ");
        return value;
    }

    /**
     * The license is applied before the workbook is loaded. sheetNo is zero-based, and if it
     * matches no worksheet, an empty string is returned. The license stream is closed in the
     * finally block, and any error from closing it is ignored.
     */
    protected static String getXLSXSheetAsCSVString(String file, int sheetNo, boolean considerHiddenRows, boolean considerHiddenColumns, FileInputStream newStreamForLicense) throws Exception {
        try{
            License license = new License();
            license.setLicense(newStreamForLicense);
            File xlsxFile = new File(file);

            //create inputstream from the file
            InputStream is = new FileInputStream(xlsxFile);
            StringBuffer csvStr = new StringBuffer("");
            Workbook wb = new Workbook(is);
            for (int sheet = 0; sheet < wb.getWorksheets().getCount(); sheet++) {
                if (sheet == sheetNo) {
                    Worksheet s = wb.getWorksheets().get(sheet);
                    boolean isFirstRow = true;
                    // Both values are zero-based indices of the last cell with data, which is why
                    // the loops below run with <=.
                    int totRows = s.getCells().getMaxDataRow();
                    int totColumns = s.getCells().getMaxDataColumn();
                    String curRow = "";
                    for (int i = 0; i <= totRows; i++) {
                        curRow = "";
                        Row r = s.getCells().getRows().get(i);
                        if (!isFirstRow) {
                            csvStr.append("\r\n");
                        }
                        // The cells of a hidden row are written only when considerHiddenRows is
                        // true.
                        if (r.isHidden()) {
                            if (!considerHiddenRows) {
                                continue;
                            } else {
                                curRow = writeCurRowDataAsString(s, r, considerHiddenColumns, totColumns);
                            }
                        } else {
                            curRow = writeCurRowDataAsString(s, r, considerHiddenColumns, totColumns);
                        }
                        // writeCurRowDataAsString ends every field with a comma, so the last one
                        // is removed. For example, "a","b", becomes "a","b".
                        int len = curRow.length();
                        if(len > 0 && curRow.charAt(len-1) == ','){
                            curRow = curRow.substring(0, len-1);
                        }
                        csvStr.append(curRow);
                        isFirstRow = false;
                    }
                }
            }
            return csvStr.toString();
        }finally{
            if(newStreamForLicense != null){
                try{newStreamForLicense.close();}catch(Exception e){}
            }
        }
    }

    protected static String writeCurRowDataAsString(Worksheet s, Row r, boolean considerHiddenColumns, int totColumns){
        StringBuilder curRow = new StringBuilder();
        for (int j = 0; j <= totColumns; j++) {
            // A blank row returns an empty string on the first pass, which yields an empty line in
            // the CSV.
            if (r.isBlank()) {
                //Directly break as for no further cell will be available in that row
                return curRow.toString();
            }
            Column c = s.getCells().getColumns().get(j);
            Object cellObj = r.get(j).getValue();

            Cell cell = r.get(j);
            String val;
            int type = cell.getType();
            // For type 1, the cell's style is set to a custom day-month-year pattern before the
            // string is read, so the text follows that pattern. The style change is made on the
            // workbook's own cell. For type 4, all whitespace is removed from the text. In every
            // case, a quoted "$" in the formatted text becomes a bare $.
            if (type == 1) {
                Style style = cell.getStyle();
                style.setCustom("dd MMM yyyy HH:mm:ss");//format date as 23 Sep 2022 00:00:00
                cell.setStyle(style);
                val = (cellObj != null) ? cell.getStringValue().trim().replace("\"$\"", "$") : "";
            } else if (type == 4) {
                val = (cellObj != null) ? cell.getStringValue().trim().replace("\"$\"", "$").replaceAll("\\s+", "") : "";
            } else {
                val = (cellObj != null) ? cell.getStringValue().trim().replace("\"$\"", "$") : "";
            }
            // A hidden column is written only when considerHiddenColumns is true; otherwise the
            // field is left out, which moves later fields one place left. Each written field is
            // quoted, its inner quotes are doubled, and a comma follows it.
            if (c.isHidden()) {
                if (considerHiddenColumns) {
                    curRow.append("\"" + val.replaceAll("\"", "\"\"") + "\",");
                }
            } else {
                curRow.append("\"" + val.replaceAll("\"", "\"\"") + "\",");
            }
        }
        return curRow.toString();
    }

    //Save CSV data to a file
    protected static File fileUploadForCsv(String reqData, String csvFileName, String pathForFile) throws Exception {
        File tempFile = null;
        // getBytes with no charset encodes the text using the JVM's default charset, so non-ASCII
        // content in the file depends on that setting.
        ByteArrayInputStream bas = new ByteArrayInputStream(reqData.getBytes());
        tempFile = FileWriterUtil.saveToFile(bas, csvFileName, "csv", pathForFile);
        return tempFile;
    }

}
