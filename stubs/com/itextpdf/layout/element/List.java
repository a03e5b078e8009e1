// Stand-in for iText 7's List (com.itextpdf:kernel is not used in this build), written from
// NewJobSheetPdf's calls and handed on to an iText 5 bulleted List. Left and right padding become
// indentation; iText 5 lists have no top or bottom padding.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.text.Element;

import java.util.ArrayList;

public class List extends BlockElement<List> {

    private final ArrayList<ListItem> items = new ArrayList<>();
    private String listSymbol;
    private float symbolIndent;

    public List add(ListItem item) {
        items.add(item);
        return this;
    }

    public List setListSymbol(String listSymbol) {
        this.listSymbol = listSymbol;
        return this;
    }

    public List setSymbolIndent(float symbolIndent) {
        this.symbolIndent = symbolIndent;
        return this;
    }

    @Override
    public Element toITextElement(TextAlignment inheritedAlignment) {
        com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.UNORDERED);
        if (listSymbol != null) {
            list.setListSymbol(listSymbol);
        }
        list.setSymbolIndent(symbolIndent);
        list.setIndentationLeft(paddingLeft);
        list.setIndentationRight(paddingRight);
        for (ListItem item : items) {
            list.add(item.toITextListItem());
        }
        return list;
    }
}
