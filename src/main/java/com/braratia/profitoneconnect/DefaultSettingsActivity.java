/*
 * Lets the user choose a default salesman, branch, godown, printer style, print size and sale
 * type, plus a logo image, and stores them in the "user" SharedPreferences. onCreate reads the
 * current values and fills suggestion lists from the local SQLite tables SalesMan, ItemGroup and
 * Branch. It closes the database before wiring the fields. The logo button opens an image picker,
 * and onActivityResult keeps the chosen bitmap in pickedLogo. The save button writes the
 * preferences, writes pickedLogo to logo.png through saveImageToInternalStorage, and restarts at
 * LoginActivity. setLogo reads that same file back when the screen opens and falls back to the
 * bundled drawable.
 */
package com.braratia.profitoneconnect;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DefaultSettingsActivity extends AppCompatActivity {

    /**
     * Adapters for the six autocomplete fields. The three built from database queries stay null if
     * their query throws, and that field then gets no suggestions.
     */
    ArrayAdapter<String>
            SalesManAdapter,BranchAdapter,GodowAdtaper,PrintSizeAdapter,
            PrintModelAdapter, saleTypeAdapter;
    ArrayList<String> listSalesMan,listBranch,listGodown;
    Button btnSave,btnLogo;
    ImageView imgLogo;
    TextView lblPath;
    String LogoFilePath ="";
    /**
     * Request code that onActivityResult matches to recognize the picker result.
     */
    private static final int PICK_IMAGE = 785435;
    /**
     * Full-resolution bitmap from the last successful pick. It is null until a pick loads, and a
     * failed load sets it back to null, which keeps saveImageToInternalStorage from running.
     */
    Bitmap pickedLogo;
    /**
     * Set as soon as the picker is launched, before any result arrives, so the save step also
     * checks pickedLogo. It is cleared after each save.
     */
    Boolean LogoChanged = false;


    SQLiteDatabase db;
    Cursor c;
    SharedPreferences preferences;
    String DefaultSalesMan,DefaultBranch,DefaultGodown,DefaultPrinterStyle,defaultPrintSize,defaultSaleType;
    AutoCompleteTextView cmb_SalesMan,cmb_Branch,cmb_Godown,cmb_Print,autoPrintSize,autoDefaultSaleType;
    String[] printStyleArray = new String[]{"BLUETOOTH","INKJET", "BLUETOOTH-2","TAX", "INKJET-VAT"};
    String[] printSizeArray = new String[]{"2", "3", "4"};
    String[] defaultSaleTypeArray = new String[]{"B2B","B2C","ESTIMATE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_settings);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        btnSave  = findViewById(R.id.btnSaveSettings);
        btnLogo  = findViewById(R.id.btnLogo);
        imgLogo  = findViewById(R.id.imgLogo);
        lblPath  = findViewById(R.id.lblPath);
        cmb_SalesMan = findViewById(R.id.cmb_SalesMan);
        cmb_Branch = findViewById(R.id.cmb_Branch);
        cmb_Godown = findViewById(R.id.cmb_Godown);
        cmb_Print = findViewById(R.id.cmb_Print);
        autoPrintSize = findViewById(R.id.autoPrintSize);
        autoDefaultSaleType = findViewById(R.id.autoDefaultSaleType);

        // Opens the app-private database profitoneconnect, creating it if absent. It is closed
        // right after the three lookup queries, so no later code in this class may use db.
        db = openOrCreateDatabase("profitoneconnect", Context.MODE_PRIVATE, null);

        preferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Each key is absent on first run and gives null. The setText calls below then show an
        // empty field.
        DefaultSalesMan = preferences.getString("DefaultSalesMan",null);
        DefaultBranch = preferences.getString("DefaultBranch",null);
        DefaultGodown = preferences.getString("DefaultGodown",null);
        DefaultPrinterStyle = preferences.getString("PrinterStyle",null);
        defaultPrintSize = preferences.getString("PrinterSize",null);
        defaultSaleType = preferences.getString("def_sale",null);

        listBranch = new ArrayList<>();
        listSalesMan = new ArrayList<>();
        listGodown = new ArrayList<>();

        // Runs after the views are bound because it writes to imgLogo and, on fallback, to
        // lblPath.
        setLogo();

        try{
            // Each lookup loop reads only column 0 and keeps rows as returned, duplicates
            // included. The single cursor field is reused by the three queries.
            c = db.rawQuery("Select SName from SalesMan",null);
            while (c.moveToNext()){
                String SalesMan = c.getString(0);
                listSalesMan.add(SalesMan);
            }
            c.close();
            SalesManAdapter = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                    com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , listSalesMan);

        }catch (Exception e){
            Log.d("GET_SALESMAN_FROM_DB", "onCreate: "+e.getLocalizedMessage());
        }
        try{
            // Godown names come only from ItemGroup rows whose GroupName is exactly 'GODOWN'.
            c = db.rawQuery("Select IName from ItemGroup where GroupName='GODOWN'",null);
            while (c.moveToNext()){
                String GODOW = c.getString(0);
                listGodown.add(GODOW);
            }
            c.close();
            GodowAdtaper = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                    com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , listGodown);
        }catch (Exception e){
            Log.d("GET_ItemGroup_DB", "onCreate: "+e.getLocalizedMessage());
        }
        try{
            c = db.rawQuery("Select BranchName from Branch",null);
            while (c.moveToNext()){
                String Branch = c.getString(0);
                listBranch.add(Branch);
            }
            c.close();
            BranchAdapter = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                    com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , listBranch);
        }catch (Exception e){
            Log.d("GET_ItemGroup_DB", "onCreate: "+e.getLocalizedMessage());
        }
        // Closing here is possible because the lists already hold the strings and the adapters
        // never read the database.
        db.close();

        PrintModelAdapter = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , printStyleArray);
        PrintSizeAdapter = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , printSizeArray);
        saleTypeAdapter = new ArrayAdapter<String>(DefaultSettingsActivity.this,
                com.dantsu.escposprinter.R.layout.support_simple_spinner_dropdown_item , defaultSaleTypeArray);

            // A threshold of 1 shows the dropdown after the first typed character. The fields stay
            // free text, so a saved value need not appear in its list.
            cmb_SalesMan.setAdapter(SalesManAdapter);
            cmb_SalesMan.setThreshold(1);

            cmb_Branch.setAdapter(BranchAdapter);
            cmb_Branch.setThreshold(1);

            cmb_Godown.setAdapter(GodowAdtaper);
            cmb_Godown.setThreshold(1);

            cmb_Print.setAdapter(PrintModelAdapter);
            cmb_Print.setThreshold(1);

            autoPrintSize.setAdapter(PrintSizeAdapter);
            autoPrintSize.setThreshold(1);

            autoDefaultSaleType.setAdapter(saleTypeAdapter);
            autoDefaultSaleType.setThreshold(1);

        // Prefills each field with its stored default, so saving without edits writes the same
        // values back.
        cmb_SalesMan.setText(DefaultSalesMan);
        cmb_Branch.setText(DefaultBranch);
        cmb_Godown.setText(DefaultGodown);
        cmb_Print.setText(DefaultPrinterStyle);
        autoPrintSize.setText(defaultPrintSize);
        autoDefaultSaleType.setText(defaultSaleType);


        btnLogo.setOnClickListener(v -> {
            //GET IMAGE FROM GALLERY
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select Picture"),PICK_IMAGE);

            // The flag is set on launch, not on result. A cancelled pick leaves pickedLogo
            // unchanged, so an earlier successful pick in this session can still be saved.
            LogoChanged = true;

        });

        btnSave.setOnClickListener(v -> {

            // Saves the raw text of each field without checking it against the lists. apply()
            // updates the in-memory preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = preferences.edit();
            DefaultSalesMan = cmb_SalesMan.getText().toString();
            DefaultBranch = cmb_Branch.getText().toString();
            DefaultGodown = cmb_Godown.getText().toString();
            DefaultPrinterStyle = cmb_Print.getText().toString();
            defaultPrintSize = autoPrintSize.getText().toString();

            editor.putString("DefaultSalesMan",DefaultSalesMan);
            editor.putString("DefaultBranch",DefaultBranch);
            editor.putString("DefaultGodown",DefaultGodown);
            editor.putString("PrinterStyle",DefaultPrinterStyle);
            editor.putString("PrinterSize",defaultPrintSize);
            // Stores whatever lblPath currently shows. In this class only setDefaultLogo sets that
            // label, and it sets it to an empty string.
            editor.putString("logoImg",lblPath.getText().toString());
            editor.putString("def_sale",autoDefaultSaleType.getText().toString());
            editor.apply();

            // The file is written only when a pick was started and its bitmap loaded. Saving
            // without choosing a logo leaves any existing logo.png as it was.
            if(LogoChanged && pickedLogo != null) {
                saveImageToInternalStorage();
            }

            LogoChanged = false;

            // Sends the user to LoginActivity with CLEAR_TOP and CLEAR_TASK, and finish() removes
            // this screen from the back stack.
            Intent intent = new Intent(DefaultSettingsActivity.this,LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        });
    }

    /**
     * Shows the saved logo.png from the app-private "logo" directory, scaled to 300x300 without
     * keeping the aspect ratio, and records its absolute path in LogoFilePath. If the file is
     * missing or any step throws, setDefaultLogo is used instead.
     */
    private void setLogo(){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        try {
            File directory = cw.getDir("logo", Context.MODE_PRIVATE);

            File mypath = new File(directory, "logo.png");
            if(mypath.exists()){
                Bitmap b2;
                BitmapFactory.Options options = new BitmapFactory.Options();

                LogoFilePath = mypath.getAbsolutePath();
                // If the file cannot be decoded, decodeFile returns null and createScaledBitmap
                // throws, so the catch shows the default logo. A 600x200 image comes out as
                // 300x300, stretched vertically.
                b2 = BitmapFactory.decodeFile(mypath.getAbsolutePath(),options);
                b2 = Bitmap.createScaledBitmap(b2, 300, 300, true);

                imgLogo.setImageBitmap(b2);
            }else{
                setDefaultLogo();
            }
        } catch (Exception e) {
            Log.e("SAVE_IMAGE", e.getMessage(), e);
            setDefaultLogo();
        }
    }

    /**
     * Shows the bundled profitone_connect_large drawable and clears both LogoFilePath and lblPath.
     * The cast requires that drawable to be a bitmap resource, or a ClassCastException is thrown.
     */
    private void setDefaultLogo(){
        Bitmap largeIcon = ((BitmapDrawable) ContextCompat.getDrawable(DefaultSettingsActivity.this, R.drawable.profitone_connect_large)).getBitmap();
        LogoFilePath = "";
        imgLogo.setImageBitmap(largeIcon);
        lblPath.setText(LogoFilePath);
    }

    /**
     * Writes pickedLogo as PNG to logo.png in the same directory setLogo reads, replacing any
     * earlier file. The caller must make sure pickedLogo is not null.
     */
    private void saveImageToInternalStorage() {
        // Get the context wrapper instance
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        // The bellow line return a directory in internal storage
        File directory = cw.getDir("logo", Context.MODE_PRIVATE);

        // Create the directory if it doesn't exist
        if(!directory.exists()){
            directory.mkdir();
        }

        File mypath = new File(directory, "logo.png");

        FileOutputStream fos = null;
        try {
            // Opening the stream truncates an existing logo.png, so a compress that throws can
            // leave an incomplete file behind.
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            pickedLogo.compress(Bitmap.CompressFormat.PNG, 100, fos);


            fos.close();
        } catch (Exception e) {
            Log.e("SAVE_IMAGE", e.getMessage(), e);
        } finally {
            // The finally block closes the stream when compress throws before the close inside
            // try. Calling close again on an already closed FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("SAVE_IMAGE", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Handles the gallery pick: previews the image and keeps a full-size bitmap in pickedLogo
     * for saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored, and pickedLogo and the preview stay
        // unchanged.
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                //data.getData returns the content URI for the selected Image

                Uri selectedUri = data.getData();
                // When the media store reports a file path, both the preview and the bitmap load
                // use a file URI built from that path. Otherwise they use the original content
                // URI.
                String path = getPathFromURI(selectedUri);
                if (path != null) {
                    selectedUri = Uri.fromFile(new File(path));
                }

                imgLogo.setImageURI(selectedUri);

                try {
                    // This is the full-resolution image; scaling happens only when it is shown in
                    // setLogo.
                    pickedLogo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedUri);

                } catch (IOException e) {
                    Log.e("SAVE_IMAGE", e.getMessage(), e);
                    pickedLogo = null;
                }
            }

        }
    }
    /**
     * Asks the content resolver for the MediaStore DATA column of the given URI. It returns the
     * first row's value, or null when the query returns no rows.
     */
    public  String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }
    /**
     * The Up arrow closes the screen without saving, so edited fields and any picked logo are
     * discarded.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
