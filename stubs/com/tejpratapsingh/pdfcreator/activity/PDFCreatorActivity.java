// Stand-in for PDFCreatorAndroid's PDFCreatorActivity (the library is not served by any registry
// here). Written from BillPDFActivity and BillPDFActivity2. onCreate shows a preview area and a
// bar with the share buttons the subclasses look up (R.id.receipt_print_share,
// R.id.btnBillShare); a subclass labels the one it uses and a button left unlabelled is hidden.
// A click hands the saved file to onNextClicked. createPDF lays the body views out at A4 width
// and spreads them over A4 pages, breaking between body views or table rows where it can, with
// getHeaderView(page) above, getFooterView(page) below and getWatermarkView(page) behind. Each
// page is written with iText 5 (the views' texts as PDF text, their colours and images) and drawn
// once more as a preview bitmap, and the file is saved as <fileName>.pdf in the app's external
// files folder (internal files folder when there is none).
package com.tejpratapsingh.pdfcreator.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braratia.profitoneconnect.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfWriter;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.PDFView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class PDFCreatorActivity extends AppCompatActivity {

    // A4 in PDF points, and the page margin.
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 24;
    // The least body height a page gets, however tall its header and footer are.
    private static final int MIN_BODY_HEIGHT = 100;

    private LinearLayout pagePreviews;
    private LinearLayout buttonBar;
    private File savedPDFFile;

    protected abstract PDFHeaderView getHeaderView(int pageIndex);

    protected abstract PDFBody getBodyViews();

    protected abstract PDFFooterView getFooterView(int pageIndex);

    protected PDFImageView getWatermarkView(int pageIndex) {
        return null;
    }

    protected abstract void onNextClicked(File savedPDFFile);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        pagePreviews = new LinearLayout(this);
        pagePreviews.setOrientation(LinearLayout.VERTICAL);
        pagePreviews.setBackgroundColor(Color.LTGRAY);
        scrollView.addView(pagePreviews);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        buttonBar = new LinearLayout(this);
        for (int id : new int[]{R.id.receipt_print_share, R.id.btnBillShare}) {
            Button button = new Button(this);
            button.setId(id);
            button.setOnClickListener(v -> {
                if (savedPDFFile != null) {
                    onNextClicked(savedPDFFile);
                }
            });
            buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (int i = 0; i < buttonBar.getChildCount(); i++) {
            Button button = (Button) buttonBar.getChildAt(i);
            button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    protected void createPDF(String fileName, PDFUtil.PDFUtilListener listener) {
        File folder = getExternalFilesDir(null);
        if (folder == null) {
            folder = getFilesDir();
        }
        File file = new File(folder, fileName + ".pdf");
        Document document = new Document(new Rectangle(PAGE_WIDTH, PAGE_HEIGHT), 0, 0, 0, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            int contentWidth = PAGE_WIDTH - 2 * MARGIN;
            LinearLayout body = new LinearLayout(this);
            body.setOrientation(LinearLayout.VERTICAL);
            List<PDFView> bodyViews = getBodyViews().getChildViews();
            for (PDFView bodyView : bodyViews) {
                body.addView(bodyView.getView());
            }
            layOut(body, contentWidth);

            // Page breaks may fall below any body view or any row of a table.
            List<Integer> breaks = new ArrayList<>();
            for (PDFView bodyView : bodyViews) {
                View view = bodyView.getView();
                if (bodyView instanceof PDFTableView) {
                    ViewGroup table = (ViewGroup) view;
                    for (int i = 0; i < table.getChildCount(); i++) {
                        breaks.add(view.getTop() + table.getChildAt(i).getBottom());
                    }
                }
                breaks.add(view.getBottom());
            }

            int top = 0;
            int pageIndex = 0;
            do {
                View header = layOut(getHeaderView(pageIndex).getView(), contentWidth);
                View footer = layOut(getFooterView(pageIndex).getView(), contentWidth);
                int room = Math.max(PAGE_HEIGHT - 2 * MARGIN - header.getHeight() - footer.getHeight(), MIN_BODY_HEIGHT);
                int bottom = Math.min(top + room, body.getHeight());
                if (bottom < body.getHeight()) {
                    int lastBreak = top;
                    for (int pageBreak : breaks) {
                        if (pageBreak > lastBreak && pageBreak <= bottom) {
                            lastBreak = pageBreak;
                        }
                    }
                    if (lastBreak > top) {
                        bottom = lastBreak;
                    }
                }

                View watermark = null;
                PDFImageView watermarkView = getWatermarkView(pageIndex);
                if (watermarkView != null) {
                    FrameLayout frame = new FrameLayout(this);
                    frame.addView(watermarkView.getView());
                    frame.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(PAGE_HEIGHT, View.MeasureSpec.EXACTLY));
                    frame.layout(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
                    watermark = frame;
                }

                document.newPage();
                PdfContentByte page = writer.getDirectContent();
                if (watermark != null) {
                    writeView(page, watermark, 0, 0, 0, PAGE_HEIGHT);
                }
                writeView(page, header, MARGIN, MARGIN, 0, PAGE_HEIGHT);
                int bodyTop = MARGIN + header.getHeight();
                writeView(page, body, MARGIN, bodyTop - top, bodyTop, bodyTop + bottom - top);
                writeView(page, footer, MARGIN, PAGE_HEIGHT - MARGIN - footer.getHeight(), 0, PAGE_HEIGHT);

                Bitmap preview = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas previewCanvas = new Canvas(preview);
                previewCanvas.drawColor(Color.WHITE);
                drawPage(previewCanvas, watermark, header, body, top, bottom, footer);
                ImageView previewView = new ImageView(this);
                previewView.setAdjustViewBounds(true);
                previewView.setImageBitmap(preview);
                LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                previewParams.setMargins(8, 8, 8, 8);
                pagePreviews.addView(previewView, previewParams);

                top = bottom;
                pageIndex++;
            } while (top < body.getHeight());

            document.close();
            savedPDFFile = file;
            listener.pdfGenerationSuccess(file);
        } catch (Exception e) {
            listener.pdfGenerationFailure(e);
        }
    }

    /**
     * Writes the view and what it holds onto the page with its top left corner at x, y (points
     * from the page's top left): background colours as filled boxes, images as pictures and each
     * line of text as PDF text where the view lays it out. Only what lies between clipTop and
     * clipBottom is written.
     */
    private void writeView(PdfContentByte page, View view, float x, float y, float clipTop, float clipBottom) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        float boxTop = Math.max(y, clipTop);
        float boxBottom = Math.min(y + view.getHeight(), clipBottom);
        if (view.getBackground() instanceof ColorDrawable && boxBottom > boxTop) {
            int color = ((ColorDrawable) view.getBackground()).getColor();
            if (Color.alpha(color) > 0) {
                page.setColorFill(new BaseColor(Color.red(color), Color.green(color), Color.blue(color)));
                page.rectangle(x, PAGE_HEIGHT - boxBottom, view.getWidth(), boxBottom - boxTop);
                page.fill();
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getWidth() > 0 && view.getHeight() > 0
                && y >= clipTop && y + view.getHeight() <= clipBottom) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Image image = Image.getInstance(png.toByteArray());
            image.scaleAbsolute(view.getWidth(), view.getHeight());
            image.setAbsolutePosition(x, PAGE_HEIGHT - y - view.getHeight());
            PdfGState opacity = new PdfGState();
            opacity.setFillOpacity(view.getAlpha());
            page.saveState();
            page.setGState(opacity);
            page.addImage(image);
            page.restoreState();
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            boolean bold = text.getTypeface() != null && text.getTypeface().isBold();
            // Text always goes out in Helvetica or Helvetica Bold with CP1252 encoding, whatever
            // typeface the TextView uses. The library draws the view itself onto the page, so it
            // keeps the view's own typeface.
            BaseFont font = BaseFont.createFont(bold ? BaseFont.HELVETICA_BOLD : BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            int gravity = Gravity.getAbsoluteGravity(text.getGravity(), text.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int color = text.getCurrentTextColor();
            page.beginText();
            page.setFontAndSize(font, text.getTextSize());
            page.setColorFill(new BaseColor(Color.red(color), Color.green(color), Color.blue(color)));
            for (int i = 0; i < layout.getLineCount(); i++) {
                float baseline = y + text.getTotalPaddingTop() + layout.getLineBaseline(i);
                String line = text.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString().trim();
                if (baseline <= clipTop || baseline > clipBottom || line.isEmpty()) {
                    continue;
                }
                float left = x + text.getTotalPaddingLeft();
                if (gravity == Gravity.CENTER_HORIZONTAL) {
                    page.showTextAligned(Element.ALIGN_CENTER, line, left + (layout.getLineLeft(i) + layout.getLineRight(i)) / 2, PAGE_HEIGHT - baseline, 0);
                } else if (gravity == Gravity.RIGHT) {
                    page.showTextAligned(Element.ALIGN_RIGHT, line, left + layout.getLineRight(i), PAGE_HEIGHT - baseline, 0);
                } else {
                    page.showTextAligned(Element.ALIGN_LEFT, line, left + layout.getLineLeft(i), PAGE_HEIGHT - baseline, 0);
                }
            }
            page.endText();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                writeView(page, child, x + child.getLeft(), y + child.getTop(), clipTop, clipBottom);
            }
        }
    }

    private static View layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * Draws the watermark behind everything, the header at the top margin, the body from top to
     * bottom under it and the footer against the bottom margin.
     */
    private static void drawPage(Canvas canvas, View watermark, View header, View body, int top, int bottom, View footer) {
        if (watermark != null) {
            watermark.draw(canvas);
        }
        canvas.save();
        canvas.translate(MARGIN, MARGIN);
        header.draw(canvas);
        canvas.translate(0, header.getHeight());
        canvas.clipRect(0, 0, body.getWidth(), bottom - top);
        canvas.translate(0, -top);
        body.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(MARGIN, PAGE_HEIGHT - MARGIN - footer.getHeight());
        footer.draw(canvas);
        canvas.restore();
    }
}
