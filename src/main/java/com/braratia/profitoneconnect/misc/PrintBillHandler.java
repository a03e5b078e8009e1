/*
 * Prints sales bills on ESC/POS receipt printers over Bluetooth, USB or TCP, and can also send a
 * prepared bitmap to a Bluetooth printer. The constructor loads the saved printer type, address,
 * port and paper size from shared preferences. printBill stores the bill data in fields and then
 * routes by printer type. performPrint later reads those fields back, builds the bill text with a
 * layout chosen by paper size, and prints it. printImageBill and printImageOnly follow the same
 * pattern for a bitmap. When no usable saved printer exists, a dialog lists paired Bluetooth
 * devices, saves the chosen one as the Bluetooth default and prints straight away.
 */
package com.braratia.profitoneconnect.misc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.EscPosPrinterCommands;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnections;
import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.braratia.profitoneconnect.R;
import com.braratia.profitoneconnect.bill_model.BluetoothPrinterModel2inch;
import com.braratia.profitoneconnect.bill_model.BluetoothPrinterModel3inch;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one pending job at a time. Each print call overwrites the stored bill fields or the
 * bitmap. The asynchronous paths (the USB receiver, the TCP thread and the picker click) read
 * whatever those fields hold when they run.
 */
public class PrintBillHandler {

    /**
     * Created once in the constructor and reused by both picker dialogs to persist the device the
     * user picks.
     */
    SharedPreferences.Editor printerPrefEditor;
    SharedPreferences printerPreferences;
    SharedPreferences preferences;
    Context context;
    List<String> name;
    List<Double> price ;
    List<Integer> qty;
    double vat;
    /**
     * Read from the "user" preferences. "3" and "4" select the 48-character layout; any other
     * value selects the 2-inch, 32-character layout.
     */
    String printerSize;
    /**
     * 1 means Bluetooth, 2 USB and 3 TCP network. Any other value, including the default 0 when
     * nothing is saved, sends printBill to the Bluetooth picker.
     */
    int printerType;
    /**
     * Used only by the TCP branch, together with printerAddress as the host.
     */
    int printerPort;
    /**
     * printerAddress is a Bluetooth MAC matched against paired devices, or a TCP host. The default
     * "0" is treated as unset by the TCP branch.
     */
    String printerAddress, printerName;
    BluetoothAdapter mBluetoothAdapter;
    List<String> unit_name;
    List<Double> amount ;
    String BillNo, BillDate, BillTime, CustomerName, customerVat;
    double charge, discount;
    /**
     * Holds the last generated bill text. It is rebuilt on every performPrint call.
     */
    String printable="";
    /**
     * Set by printImageBill and read by printImageOnly, possibly later from the picker's click
     * listener.
     */
    Bitmap billBmp;
    /**
     * Settings are read only here, so preference changes made after construction are not seen
     * unless setPrinterSettings is called. The context is cast to Activity for permission requests
     * and is used to build dialogs, so it must be an Activity on those paths.
     */
    public PrintBillHandler(Context context) {
        this.context = context;
        printerPreferences = context.getSharedPreferences("printer", Context.MODE_PRIVATE);
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        printerType = printerPreferences.getInt("printer_type", 0);
        printerPort = printerPreferences.getInt("printer_port", 0);
        printerAddress = printerPreferences.getString("printer_address","0");
        printerName = printerPreferences.getString("printer_name","0");
        printerSize = preferences.getString("PrinterSize", "3");
        printerPrefEditor = printerPreferences.edit();
    }

    /**
     * Changes the target in memory only and writes nothing to preferences, so a new instance goes
     * back to the stored values.
     */
    public void setPrinterSettings(int source, int port, String address, String name){
        printerType = source;
        printerPort = port;
        printerAddress = address;
        printerName = name;
    }
    /**
     * Copies every bill value into fields first, because the USB, TCP and picker paths print later
     * through performPrint, which takes only a connection.
     */
    public void printBill(List<String> name, List<String> unit_name, List<Double> price, List<Integer> qty, List<Double> amount, double vat, String BillNo, String BillDate, String BillTime, String CustomerName, double charge, double discount, String customerVat ){
        this.name = name;
        this.unit_name = unit_name;
        this.price = price;
        this.qty = qty;
        this.amount = amount;
        this.vat = vat;
        this.BillNo = BillNo;
        this.BillDate = BillDate;
        this.BillTime = BillTime;
        this.CustomerName = CustomerName;
        this.charge = charge;
        this.discount = discount;
        this.customerVat = customerVat;
        if (printerType == 1){//this is bluetooth

            // The result is used without a null check here; only setUpFirstTimePrinter checks for
            // a missing adapter.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // When Bluetooth is off, this call only asks the user to enable it and prints nothing.
            // The caller must call printBill again once Bluetooth is on.
            if (!mBluetoothAdapter.isEnabled()) {
                Toast.makeText(context, "Please turn on bluetooth", Toast.LENGTH_SHORT).show();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // From API 31, firing ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT. The
                // permission is requested with request code 2 and the method returns, leaving the
                // result to the activity's permission callback.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                        return;
                    }
                }
                context.startActivity(enableBtIntent);

            } else {
                // Returns the paired devices the library treats as printers. A null result is
                // reported separately below as a load failure.
                BluetoothConnection[] bluetoothDevicesList = (new BluetoothConnections()).getList();
                // The addresses are collected in array order, so indexOf gives the matching array
                // slot. For example, with paired [A, B] and B saved, indexOf returns 1 and
                // bluetoothDevicesList[1] is printed.
                List<String> bluetoothDevices = new ArrayList<>();
                if (bluetoothDevicesList != null && bluetoothDevicesList.length > 0) {
                    for (BluetoothConnection bluetoothDevice : bluetoothDevicesList) {
                        bluetoothDevices.add(bluetoothDevice.getDevice().getAddress());
                    }


                    if (bluetoothDevices.contains(printerAddress)) {
                        performPrint(bluetoothDevicesList[bluetoothDevices.indexOf(printerAddress)]);
                    } else {
                        // The saved printer is not paired right now, so the user picks again. The
                        // picker also overwrites the saved address.
                        setUpFirstTimePrinter();
                        Toast.makeText(context, "Your default printer is not available in list", Toast.LENGTH_SHORT).show();
                    }
                } else if (bluetoothDevicesList == null) {
                    Toast.makeText(context, "Couldn't load bluetooth printers", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, "There is no bluetooth printer available", Toast.LENGTH_SHORT).show();
                }
            }

        }else if (printerType == 2){//this is usb

            // Takes the first attached USB printer. If there is none, or no UsbManager, the call
            // ends without printing or showing a message.
            UsbConnection usbConnection = UsbPrintersConnections.selectFirstConnected(context);
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

            if (usbConnection != null && usbManager != null) {
                // The receiver is registered before requesting permission so the granted or denied
                // broadcast for this custom action is caught. The receiver then does the printing.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.braratia.burffy.USB_PERMISSION"), 0);
                IntentFilter filter = new IntentFilter("com.braratia.burffy.USB_PERMISSION");
                context.registerReceiver(usbReceiver, filter);
                usbManager.requestPermission(usbConnection.getDevice(), permissionIntent);
            }

        }else if (printerType == 3){
            // "0" is the constructor default when no address was ever saved, so the user is sent
            // to the Bluetooth picker instead.
            if ("0".equals(printerAddress)) {
                setUpFirstTimePrinter();
            } else {
                // Network I/O runs on a worker thread. That is why performPrint reports errors
                // through showToast, which posts to the main looper.
                new Thread(() -> {
                    TcpConnection tcIpConnection = new TcpConnection(printerAddress, printerPort);
                    performPrint(tcIpConnection);
                }).start();
            }




        }else{
            // Covers every printer type other than 1 to 3, including the unset default 0.
            setUpFirstTimePrinter();
        }
    }

    /**
     * Only the Bluetooth path prints the bitmap. Every other printer type opens the Bluetooth
     * image printer picker instead.
     */
    public void printImageBill(Bitmap bitmap){
        // Kept in a field because the picker path prints it only after the user taps a device.
        billBmp = bitmap;
        if (printerType == 1){//this is bluetooth
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (!mBluetoothAdapter.isEnabled()) {
                Toast.makeText(context, "Please turn on bluetooth", Toast.LENGTH_SHORT).show();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (Build.VERSION.SDK_INT >= 31) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                        return;
                    }
                }
                context.startActivity(enableBtIntent);
            } else {
                BluetoothConnection[] bluetoothDevicesList = (new BluetoothConnections()).getList();
                List<String> bluetoothDevices = new ArrayList<>();
                if (bluetoothDevicesList != null && bluetoothDevicesList.length > 0) {
                    for (BluetoothConnection bluetoothDevice : bluetoothDevicesList) {
                        bluetoothDevices.add(bluetoothDevice.getDevice().getAddress());
                    }


                    if (bluetoothDevices.contains(printerAddress)) {
                        // The same parallel-index lookup as printBill, but the bitmap is sent
                        // instead of the formatted bill.
                        printImageOnly(bluetoothDevicesList[bluetoothDevices.indexOf(printerAddress)]);
                    } else {
                        setUpFirstTimeImagePrinter();
                        Toast.makeText(context, "Your default printer is not available in list", Toast.LENGTH_SHORT).show();
                    }
                } else if (bluetoothDevicesList == null) {
                    Toast.makeText(context, "Couldn't load bluetooth printers", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, "There is no bluetooth printer available", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            setUpFirstTimeImagePrinter();
        }

    }
    /**
     * A one-shot receiver. It unregisters itself on the first matching broadcast, which balances
     * the registration made in each USB printBill call.
     */
    final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.braratia.burffy.USB_PERMISSION".equals(action)) {
                // Unregisters through the outer context because that is where printBill registered
                // it; the callback's context parameter may differ.
                PrintBillHandler.this.context.unregisterReceiver(this);
                synchronized (this) {
                    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

                    // Prints to the device named in the permission broadcast rather than the
                    // connection object built in printBill.
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // If permission is denied, nothing is printed and no message is shown.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbManager != null && usbDevice != null){
                            //===Calling method for print

                            performPrint(new UsbConnection(usbManager, usbDevice));
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns 1 when classic Bluetooth is missing, 2 when classic exists without LE, and 3 when
     * both are present.
     */
    int checkBluetoothHardwareSupport(){
        PackageManager packageManager = context.getPackageManager();
        // Checks if Bluetooth classic is supported on the device.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return 3;

            } else{
                return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * Goes on to the device list only when the hardware check returns 3, an adapter exists and
     * Bluetooth is on. Every other case shows a toast or asks for enable or permission and
     * returns.
     */
    private void setUpFirstTimePrinter() {

        switch (checkBluetoothHardwareSupport()){
            case 1:
                Toast.makeText(context, "Bluetooth hardware not supported", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(context, "Bluetooth LE hardware not supported", Toast.LENGTH_SHORT).show();
                return;
            default:
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter == null) {
                    Toast.makeText(context, "Bluetooth adapter not supported", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(context, "Please turn on bluetooth", Toast.LENGTH_SHORT).show();
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                            return;
                        }
                    }
                    context.startActivity(enableBtIntent);
                } else {
                    Dialog printerListDialog = new Dialog(context);

                    printerListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    printerListDialog.setContentView(R.layout.dialog_list_printers);
                    // Widens the dialog to full width. The transparent background lets the
                    // layout's own background show.
                    printerListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    printerListDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    ListView lv = printerListDialog.findViewById(R.id.listDevices);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout);
                    BluetoothConnection[] bluetoothDevicesList = (new BluetoothConnections()).getList();

                    if (bluetoothDevicesList.length > 0) {
                        for (BluetoothConnection device : bluetoothDevicesList) {
                            // Items are added in array order, so a list position indexes
                            // bluetoothDevicesList directly in the click listener.
                            adapter.add(device.getDevice().getName() + "\n" + device.getDevice().getAddress());
                        }
                    } else {
                        // Placeholder row. Tapping it only dismisses the dialog, because the
                        // length check in the listener fails.
                        adapter.add("None Paired");
                    }

                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener((parent, view, position, id) -> {

                        if (bluetoothDevicesList.length > 0) {
                            if (Build.VERSION.SDK_INT >= 31) {
                                // Checked again at tap time because the permission may have been
                                // revoked while the dialog was open. A denied check returns before
                                // dismissing, so the dialog stays up.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions((Activity) context,
                                                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                                    return;
                                }
                            }
                            String deviceName = bluetoothDevicesList[position].getDevice().getName();
                            String deviceAddress = bluetoothDevicesList[position].getDevice().getAddress();

                            // commit writes synchronously. Saving type 1 makes later printBill
                            // calls go straight to the Bluetooth branch with this address.
                            printerPrefEditor.putString("printer_name", deviceName);
                            printerPrefEditor.putString("printer_address", deviceAddress);
                            printerPrefEditor.putInt("printer_type", 1);
                            printerPrefEditor.commit();
                            performPrint(bluetoothDevicesList[position]);
                        }

                        printerListDialog.dismiss();
                    });

                    printerListDialog.show();
                }

        }

    }

    /**
     * Unlike setUpFirstTimePrinter, this does no hardware-feature check or adapter null check. Its
     * permission check sits inside the list-filling loop, so a missing BLUETOOTH_CONNECT returns
     * before the dialog is shown.
     */
    private void setUpFirstTimeImagePrinter() {

                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(context, "Please turn on bluetooth", Toast.LENGTH_SHORT).show();
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                    context.startActivity(enableBtIntent);
                } else {
                    Dialog printerListDialog = new Dialog(context);

                    printerListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    printerListDialog.setContentView(R.layout.dialog_list_printers);
                    printerListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    printerListDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    ListView lv = printerListDialog.findViewById(R.id.listDevices);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout);
                    BluetoothConnection[] bluetoothDevicesList = (new BluetoothConnections()).getList();

                    if (bluetoothDevicesList.length > 0) {
                        for (BluetoothConnection device : bluetoothDevicesList) {
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions((Activity) context,
                                                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
                                    return;
                                }
                            }
                            adapter.add(device.getDevice().getName() + "\n" + device.getDevice().getAddress());
                        }
                    } else {
                        adapter.add("None Paired");
                    }

                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener((parent, view, position, id) -> {

                        if (bluetoothDevicesList.length > 0) {
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions((Activity) context,
                                                new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);

                                    return;
                                }
                            }
                            String deviceName = bluetoothDevicesList[position].getDevice().getName();
                            String deviceAddress = bluetoothDevicesList[position].getDevice().getAddress();

                            // Saves the picked device as the Bluetooth default, the same as the
                            // bill picker, so text bills also go to it afterwards.
                            printerPrefEditor.putString("printer_name", deviceName);
                            printerPrefEditor.putString("printer_address", deviceAddress);
                            printerPrefEditor.putInt("printer_type", 1);
                            printerPrefEditor.commit();
                           printImageOnly(bluetoothDevicesList[position]);
                        }

                        printerListDialog.dismiss();
                    });

                    printerListDialog.show();
                }


    }
    /**
     * The EscPosPrinter arguments are printer DPI, paper width in millimetres and characters per
     * line. For example, size "4" gives 203 dpi, 80 mm and 48 characters, while an unrecognised
     * size such as "2" gives 203 dpi, 58 mm and 32 characters.
     */
    private void performPrint(final DeviceConnection connection) {

        try {
            EscPosPrinter EscPosPrinter;
            if(printerSize.equals("3")) {
               EscPosPrinter = new EscPosPrinter(connection, 203, 58f, 48);

                printable = new BluetoothPrinterModel3inch().getBillModel( name, unit_name, price, qty, amount, vat, BillNo, BillDate, BillTime, discount, charge, CustomerName,customerVat);

            }else if(printerSize.equals("4")) {
                EscPosPrinter = new EscPosPrinter(connection, 203, 80f, 48);

                printable = new BluetoothPrinterModel3inch().getBillModel( name, unit_name, price, qty, amount, vat, BillNo, BillDate, BillTime, discount, charge, CustomerName,customerVat);

                printable = new BluetoothPrinterModel3inch().getBillModel( name, unit_name, price, qty, amount, vat, BillNo, BillDate, BillTime, discount, charge, CustomerName,customerVat);

            }else{
                EscPosPrinter = new EscPosPrinter(connection, 203, 58f, 32);

                // Only the 2-inch model is given the printer instance, alongside the same bill
                // fields.
                printable = new BluetoothPrinterModel2inch().getBillModel( name, unit_name, price, qty, amount, vat, BillNo, BillDate, BillTime, discount, charge, CustomerName,EscPosPrinter, customerVat);
            }

             // Sends the generated markup through the library, which handles the connection for
             // this call.
             EscPosPrinter.printFormattedText(printable);
        } catch (EscPosConnectionException e) {
            e.printStackTrace();

            showToast("Can't connect to printer");
        }catch (Exception e) {
            e.printStackTrace();
            showToast(e.toString());
        } finally {
            // Runs on success and on failure, so the Bluetooth socket, USB interface or TCP socket
            // is released every time.
            connection.disconnect();
        }
    }

    private void showToast(final String message) {
        // Toasts need a looper thread, and performPrint can run on the TCP worker thread, so the
        // toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
    /**
     * Opens the connection itself, then resets the printer, prints the bitmap as raster bytes,
     * feeds paper and cuts. Unlike performPrint it shows its toast directly, which relies on being
     * called from the main thread, as every caller here does.
     */
    void printImageOnly(DeviceConnection connection){

        EscPosPrinterCommands printer = new EscPosPrinterCommands(connection);
        try {
            printer.connect();
            // Resetting first clears formatting left on the printer by an earlier job before the
            // image is sent.
            printer.reset();
            printer.printImage( EscPosPrinterCommands.bitmapToBytes(billBmp));
            printer.feedPaper(100);
            printer.cutPaper();
        } catch (EscPosConnectionException e) {
            e.printStackTrace();
            Toast.makeText(context, "Can't connect to printer", Toast.LENGTH_SHORT).show();
        } finally {
            connection.disconnect();
        }
    }
}
