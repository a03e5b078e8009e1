// Stand-in for iText 7's ListItem (com.itextpdf:kernel is not used in this build): one line of
// text in a List, handed on to an iText 5 ListItem in Helvetica.
package com.itextpdf.layout.element;

public class ListItem {

    private final String text;

    public ListItem(String text) {
        this.text = text;
    }

    com.itextpdf.text.ListItem toITextListItem() {
        return new com.itextpdf.text.ListItem(text);
    }
}
