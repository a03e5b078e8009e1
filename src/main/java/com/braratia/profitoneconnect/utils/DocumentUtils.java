package com.braratia.profitoneconnect.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the PDF files the app writes and opens them in a PDF viewer.
 */
public class DocumentUtils {

    private static final String TAG = "DocumentUtils";

    /**
     * Returns the path for a new PDF in the app's external Documents folder, named by the current
     * time (e.g. PDF_20240131_154502_123.pdf), or "" when the folder cannot be made.
     */
    public static String generateDocument(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (folder == null || (!folder.exists() && !folder.mkdirs())) {
            Log.e(TAG, "Documents folder is not available");
            return "";
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(folder, "PDF_" + timeStamp + ".pdf").getAbsolutePath();
    }

    /**
     * Opens the file in whatever app views PDFs, sharing it through the app's FileProvider.
     */
    public static void openPdfDocument(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open PDF files", Toast.LENGTH_SHORT).show();
        }
    }
}
