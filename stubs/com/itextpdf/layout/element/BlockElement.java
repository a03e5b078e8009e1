// Stand-in for iText 7's BlockElement (com.itextpdf:kernel is not used in this build): the padding
// and text alignment setters NewJobSheetPdf calls, each returning the element itself so that
// Kotlin's chained calls keep its type.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.TextAlignment;

public abstract class BlockElement<T extends BlockElement<T>> implements IBlockElement {

    protected float paddingTop, paddingRight, paddingBottom, paddingLeft;
    protected TextAlignment textAlignment;

    public T setPadding(float padding) {
        paddingTop = paddingRight = paddingBottom = paddingLeft = padding;
        return self();
    }

    public T setPaddingTop(float padding) {
        paddingTop = padding;
        return self();
    }

    public T setPaddingBottom(float padding) {
        paddingBottom = padding;
        return self();
    }

    public T setPaddingLeft(float padding) {
        paddingLeft = padding;
        return self();
    }

    public T setTextAlignment(TextAlignment alignment) {
        textAlignment = alignment;
        return self();
    }

    protected TextAlignment alignment(TextAlignment inheritedAlignment) {
        return textAlignment != null ? textAlignment : inheritedAlignment;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
