// Stand-in for iText 7's IBlockElement (com.itextpdf:kernel is not used in this build): an element
// that Document and Cell take, handed on to iText 5 as the element it stands for.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.text.Element;

public interface IBlockElement {

    /**
     * The iText 5 element for this one. inheritedAlignment is the text alignment of the enclosing
     * cell, or null, which the element keeps unless it has its own.
     */
    Element toITextElement(TextAlignment inheritedAlignment);
}
