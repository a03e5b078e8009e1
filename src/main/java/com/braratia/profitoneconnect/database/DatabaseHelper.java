/*
 * Holds the app's local SQLite store. On first open it creates nineteen tables. These cover master
 * data (items, stock, ledger accounts, salesmen, units, vouchers, tax schedules, item groups,
 * branches) and transactions (five sale tables, TradeDetails lines, PVRVInf headers with
 * PVRVDetails rows, and AcTransactions postings); on any version rise all of them are dropped and
 * rebuilt empty. Master rows are matched on their own external id columns through paired find,
 * insert and update methods, while ID is only each table's local key. Sale and PVRV headers tie to
 * their lines by entry number plus voucher id, and new headers carry Status 0, which updateStatus
 * sets to 1 for a sale. Account balances add AcTransactions rows, joined on account id, to each
 * ledger row's own Debit and Credit; methods returning a Cursor leave it open for the caller,
 * while the int, double and String lookups close theirs.
 */
package com.braratia.profitoneconnect.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a SQLiteOpenHelper, Android calls onCreate when the database file does not exist yet and
 * onUpgrade when the file's stored version is lower than DB_VERSION; the first getReadableDatabase
 * or getWritableDatabase call triggers either one.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name of the database inside the app's database directory; a different name opens a
     * separate, empty database instead of renaming the existing one.
     */
    private static final String DB_NAME = "profitoneconnect";
    /**
     * Raising this value makes onUpgrade run on existing installs, which drops every table, so all
     * stored rows, including sale headers still at Status 0, are deleted.
     */
    private static final int DB_VERSION = 5;

    /**
     * The Branch table holds only names and codes; getBranchCode and getBranchName translate one
     * into the other by exact match.
     */
    private static final String BRANCH_TABLE = "Branch";
    private static final String B_NAME = "BranchName";
    private static final String B_CODE = "BranchCode";

    /**
     * Each table's autoincrement primary key, assigned by SQLite; the find methods select it only
     * to show that a match exists, while the app's own ids live in columns such as ItemID,
     * AccountID or StockID.
     */
    private static final String ID = "ID";
    /**
     * Holds the text UID, the same column name that U_ID and IG_ID use, so SalesMan, Unit and
     * ItemGroup all keep their external id in a column called UID.
     */
    private static final String S_ID = "UID";
    private static final String S_NAME = "SName";
    /**
     * Same text as I_NAME: StockReport rows are tied to ItemRegistration by equal item name text,
     * not by ItemID, so the item joins below find a stock row only when both tables spell the name
     * identically, case included.
     */
    private static final String S_INAME = "ItemName";
    private static final String S_QTY = "Qty";
    private static final String S_COST = "Cost";
    private static final String S_SRATE = "SRate";
    private static final String S_MRP = "MRP";
    private static final String S_RET = "RET";
    private static final String S_WS = "WS";
    private static final String S_BRANCH = "Branch";

    /**
     * StockReport's own stock id; updateStock, updateStockReport and revertStockReport all pick
     * rows by it, and TradeDetails.StockID carries the same value for each line.
     */
    private static final String S_STOCKID = "StockID";
    private static final String S_BARCODE = "Barcode";

    /**
     * ItemRegistration's external item id; getTradeDetails joins TradeDetails.ItemID to it to
     * fetch the item name.
     */
    private static final String I_ID = "ItemID";
    private static final String I_SLNO = "SlNo";
    private static final String I_CODE = "ItemCode";
    private static final String I_NAME = "ItemName";
    private static final String I_UNIT = "Unit";
    private static final String I_CGST = "CGST";
    private static final String I_SGST = "SGST";
    private static final String I_IGST = "IGST";
    private static final String I_CESS = "Cess";
    private static final String I_PRATE = "PRate";
    private static final String I_MRP = "MRP";
    private static final String I_SRATE = "SRate";
    private static final String I_RET = "Ret";
    private static final String I_WS = "Ws";
    private static final String I_BRANCH = "Branch";
    private static final String I_HSN = "HSN";
    private static final String I_SecondName="SecondName";
    
    /**
     * LedgerAccount's external account id; AcTransactions.AcName and Opposite, PVRVInf.AccountID,
     * PVRVDetails.AccountID and each sale's Account column are joined to this value, not to the
     * name.
     */
    private static final String L_ACID = "AccountID";
    private static final String L_ACNAME = "AcName";
    private static final String L_GNAME = "GroupName";
    private static final String L_ADD1 = "Add1";
    private static final String L_ADD2 = "Add2";
    private static final String L_ADD3 = "Add3";
    private static final String L_CONTACT = "Contact";
    private static final String L_GSTIN = "GSTIN";
    private static final String L_DEBIT = "Debit";
    private static final String L_CREDIT = "Credit";

    private static final String I_SCHEDULE = "Schedule";

    /**
     * TaxSchedule rows are keyed by this text; findTaxSchedule and updateTaxSchedule match it
     * exactly, so "5" and "05" are different schedules.
     */
    private static final String T_SNO = "ScheduleNo";
    private static final String T_CGST = "CGST";
    private static final String T_SGST = "SGST";
    private static final String T_IGST = "IGST";

    private static final String SL_GROSS = "Gross";
    private static final String SL_NET = "Net";
    private static final String SL_QTY = "Qty";

    private static final String U_ID = "UID";
    private static final String U_NAME = "UnitName";
    /**
     * UnitDetails keys rows by a VARCHAR column named ItemName, yet findUnitDet,
     * insertUnitDetails, updateUnitDetails and getUnitValue all pass an int; SQLite stores that
     * int as its digits in this text column, so a later lookup with the same int matches it.
     */
    private static final String UD_INAME = "ItemName";
    private static final String UD_VALUE = "UnitValue";

    /**
     * Voucher maps a numeric VID, as stored in TradeDetails.Voucher, AcTransactions.Voucher and
     * the PVRV tables, to a display name; getVoucherId and getVoucherName convert between the two.
     */
    private static final String V_ID = "VID";
    private static final String V_VOUCHER = "Voucher";

    /**
     * The sale number shared by a header and its TradeDetails lines; getLastSaleId derives the
     * next one, and updateSale, updateStatus, getSaleDetails and getValues pick a header by it.
     */
    private static final String SL_ENTRYNO = "EntryNo";
    private static final String SL_DATE = "EntryDate";
    private static final String SL_INVNO = "InvoiceNo";
    private static final String SL_ACCOUNT = "Account";
    private static final String SL_CUST = "Customer";
    private static final String SL_DISC = "Disc";
    private static final String SL_DISCPER = "DiscPer";
    private static final String SL_ADD1 = "Add1";
    private static final String SL_ADD2 = "Add2";
    private static final String SL_ADD3 = "Add3";
    private static final String SL_PHONE = "Phone";
    private static final String SL_TOTAL = "Total";
    private static final String SL_SGST = "SGST";
    private static final String SL_CGST = "CGST";
    private static final String SL_IGST = "IGST";
    private static final String SL_CESS = "Cess";
    private static final String SL_ROUND = "RoundOff";
    private static final String SL_GTOTAL = "GrandTotal";
    private static final String SL_OTHCHRG = "OtherCharge";
    private static final String SL_OTHDISC = "OtherDisc";
    private static final String SL_GSTIN = "GSTIN";
    private static final String SL_CASH = "Cash";
    private static final String SL_BALANCE = "Balance";
    private static final String SL_SALESMAN = "SalesMan";

    private static final String SL_BTYPE = "BType";
    private static final String SL_RATETYPE = "RateType";
    private static final String SL_TAX = "Tax";
    private static final String SL_BRANCH = "Branch";
    /**
     * Written as 0 by saveSale and updateSale and as 1 by updateStatus; getUnUpdatedSalesData
     * returns only the rows still at 0.
     */
    private static final String SL_STATUS = "Status";

    /**
     * Each row is one posting against a ledger account; getBalance, getOpeningBalance and
     * getLedger read it alongside LedgerAccount.
     */
    private static final String ACCOUNTS_TABLE = "AcTransactions";

    /**
     * Although the text is AcName, this INTEGER column holds a LedgerAccount AccountID; every join
     * in this class matches it to l.AccountID.
     */
    private static final String AC_NAME = "AcName";
    private static final String AC_VOUCHER = "Voucher";
    private static final String AC_NARRATION = "Narration";
    /**
     * The AccountID of the account on the other side of the posting; getLedger joins it to
     * LedgerAccount to report that account's name.
     */
    private static final String AC_OPPOSITE = "Opposite";
    private static final String AC_DATE = "EntryDate";
    /**
     * Stored as text; deleteAcTrans and updateAcTrans find rows whose value is "POS" followed by a
     * number, and getLedger returns it under the map key "entry".
     */
    private static final String AC_VOUCHERNO = "VoucherNo";
    private static final String AC_DEBIT = "Debit";
    private static final String AC_CREDIT = "Credit";

    /**
     * Compared after TRIM in getOpeningBalance and getLedger, so a stored code with surrounding
     * spaces still matches the plain code passed in.
     */
    private static final String AC_BRANCH = "Branch";

    /**
     * Line items; a header's lines are the rows sharing its EntryNo and Voucher, which
     * getTradeDetails, getStockIdAndQty, getTradeData and deleteFromTrade all filter on.
     */
    private static final String TRADE_TABLE = "TradeDetails";

    private static final String TR_VOUCHER = "Voucher";
    private static final String TR_ENTRYNO = "EntryNo";
    private static final String TR_DATE = "EntryDate";
    private static final String TR_BARCODE = "Barcode";
    private static final String TR_ITEMID = "ItemID";
    private static final String TR_RRATE = "RealRate";
    private static final String TR_QTY = "Qty";
    private static final String TR_GROSS = "Gross";
    private static final String TR_DISCPER = "DiscPer";
    private static final String TR_DISC = "Disc";
    private static final String TR_NET = "Net";
    private static final String TR_CGST = "CGST";
    private static final String TR_SGST = "SGST";
    private static final String TR_IGST = "IGST";
    private static final String TR_CESS = "Cess";
    private static final String TR_TOTAL = "Total";
    private static final String TR_MRP = "MRP";
    private static final String TR_SRATE = "SRate";
    private static final String TR_UNIT = "Unit";
    private static final String TR_UVALUE = "UnitValue";
    private static final String TR_COST = "Cost";
    /**
     * Copies StockReport.StockID for the line, so getStockIdAndQty can hand revertStockReport the
     * stock row whose quantity is to be restored.
     */
    private static final String TR_STOCKID = "StockID";
    private static final String TR_STOCK = "Stock";
    private static final String TR_IMEI="IMEI";

    /**
     * Header rows numbered two ways: RefNo over the whole table by getLastRefNo, and EntryNo
     * within each voucher by getLastPRId.
     */
    private static final String PVRV_TABLE = "PVRVInf";

    private static final String PR_REFNO = "RefNo";
    private static final String PR_ENTRYNO = "EntryNo";
    /**
     * Lower-case text, but SQLite treats column names without regard to case, so queries using
     * "Voucher" would reach the same column.
     */
    private static final String PR_VOUCHER = "voucher";
    private static final String PR_DATE = "EntryDate";
    private static final String PR_ACID = "AccountID";
    private static final String PR_AMOUNT = "Amount";
    private static final String PR_DISC = "Disc";
    private static final String PR_TOTAL = "Total";
    private static final String PR_NOTE = "Note";
    private static final String PR_BRANCH = "Branch";
    private static final String PR_SALESMAN = "SalesMan";
    /**
     * Holds an ItemGroup UID such as getRouteId returns; getRouteName turns it back into a name.
     */
    private static final String PR_ROUTE = "Rute";
    /**
     * insertPR writes 0 here, and getUnUpdatedPVRV returns the headers still at 0.
     */
    private static final String PR_STATUS = "Status";

    /**
     * Detail rows under a PVRVInf header; every lookup here matches them to their header by
     * EntryNo and Voucher, not by RefNo.
     */
    private static final String PR_DETAILS_TABLE = "PVRVDetails";

    private static final String PD_REFNO = "RefNo";
    private static final String PD_ENTRYNO = "EntryNo";
    private static final String PD_DATE = "EntryDate";
    private static final String PD_ACID = "AccountID";
    private static final String PD_AMOUNT = "Amount";
    private static final String PD_DISC = "Disc";
    private static final String PD_TOTAL = "Total";
    private static final String PD_NARRATION = "Narration";
    private static final String PD_VOUCHER = "Voucher";

    /**
     * ItemGroup keeps several lists in one table, told apart by GroupName: rows with "GODOWN" feed
     * getGodown, rows with "AREA" feed getRoutes and getRouteId.
     */
    private static final String IG_ID = "UID";
    private static final String IG_INAME = "IName";
    private static final String IG_GNAME = "GroupName";

    private static final String ITEM_TABLE = "ItemRegistration";
    private static final String STOCKREPORT_TABLE = "StockReport";
    private static final String LEDGER_TABLE = "LedgerAccount";
    private static final String SALESMAN_TABLE = "SalesMan";
    private static final String TAXSCHEDULE_TABLE = "TaxSchedule";
    private static final String UNIT_TABLE = "Unit";
    private static final String UNITDETAILS_TABLE = "UnitDetails";
    private static final String VOUCHER_TABLE = "Voucher";
    private static final String ITEMGROUP_TABLE = "ItemGroup";

    /**
     * The five sale tables share one column set; most sale methods take the table name as a string
     * and place it straight into the SQL, so it must be the exact name of one of these tables.
     */
    private static final String SALES_B2C_TABLE = "SalesB2C";
    private static final String SALES_B2B_TABLE = "SalesB2B";
    private static final String SALES_ES_TABLE = "SalesES";
    private static final String SALES_ORDER_TABLE = "SalesOrder";
    private static final String SALES_RETURN_TABLE = "SalesReturn";


    /**
     * Nothing makes StockID or ItemName unique here, so several stock rows may share an item name
     * and the item joins return one row per stock row.
     */
    private static final String CREATE_STOCKREPORT = "CREATE TABLE IF NOT EXISTS "
            + STOCKREPORT_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + S_STOCKID + " INTEGER, "
            + S_BARCODE + " VARCHAR(30), "
            + S_INAME + " VARCHAR(100), "
            + S_QTY + " INTEGER, "
            + S_COST + " NUMERIC, "
            + S_SRATE + " NUMERIC, "
            + S_MRP + " NUMERIC, "
            + S_RET + " NUMERIC, "
            + S_WS + " NUMERIC, "
            + S_BRANCH + " NUMERIC" + ");";

    /**
     * No constraint makes ItemID unique; findItem lets a caller see whether an id is already
     * present before choosing insertItem or updateItem.
     */
    private static final String CREATE_ITEMREG = "CREATE TABLE IF NOT EXISTS "
            + ITEM_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + I_ID + " INTEGER, "
            + I_SLNO + " INTEGER, "
            + I_NAME + " VARCHAR(100), "
            + I_CODE + " VARCHAR(20), "
            + I_UNIT + " VARCHAR(20), "
            + I_HSN + " VARCHAR(20), "
            + I_CGST + " NUMERIC, "
            + I_SGST + " NUMERIC, "
            + I_IGST + " NUMERIC, "
            + I_CESS + " NUMERIC, "
            + I_PRATE + " NUMERIC, "
            + I_MRP + " NUMERIC, "
            + I_SRATE + " NUMERIC, "
            + I_RET + " NUMERIC, "
            + I_WS + " NUMERIC, "
            + I_BRANCH + " NUMERIC, "
            + I_SCHEDULE + " VARCHAR(20), "
            + I_SecondName + " VARCHAR(250)" + ");";

    /**
     * Debit and Credit are the account's own figures: updateLedger overwrites them, updateBalance
     * adds to them, revertDebit and revertCredit subtract from them, and the balance queries add
     * AcTransactions on top.
     */
    private static final String CREATE_LEDGERAC = "CREATE TABLE IF NOT EXISTS "
            + LEDGER_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + L_ACID + " INTEGER, "
            + L_ACNAME + " VARCHAR(100), "
            + L_GNAME + " VARCHAR(30), "
            + L_ADD1 + " VARCHAR(50), "
            + L_ADD2 + " VARCHAR(50), "
            + L_ADD3 + " VARCHAR(50), "
            + L_CONTACT + " VARCHAR(15), "
            + L_GSTIN + " VARCHAR(15), "
            + L_DEBIT + " NUMERIC, "
            + L_CREDIT + " NUMERIC, Tin VARCHAR, City VARCHAR, SalesMan VARCHAR, AccountCode VARCHAR, Mobile VARCHAR" + ");";

    /**
     * Salesmen by external UID; SQLite does not enforce a VARCHAR length, so a name longer than 20
     * characters is stored whole.
     */
    private static final String CREATE_SALESMAN = "CREATE TABLE IF NOT EXISTS "
            + SALESMAN_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + S_ID + " INTEGER, "
            + S_NAME + " VARCHAR(20)" + ");";

    /**
     * Tax rates per schedule number; calling insertTaxSchedule twice for one number leaves two
     * rows, since ScheduleNo has no unique constraint.
     */
    private static final String CREATE_TAXSCHEDULE = "CREATE TABLE IF NOT EXISTS "
            + TAXSCHEDULE_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + T_SNO + " VARCHAR(20), "
            + T_CGST + " NUMERIC, "
            + T_SGST + " NUMERIC, "
            + T_IGST + " NUMERIC" + ");";

    /**
     * Unit names by external UID; getUnitId and getUnit translate in each direction.
     */
    private static final String CREATE_UNIT = "CREATE TABLE IF NOT EXISTS "
            + UNIT_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + U_ID + " INTEGER, "
            + U_NAME + " VARCHAR(20)" + ");";

    /**
     * UnitValue is declared before ItemName here, so SELECT * on this table returns ID, UnitValue,
     * ItemName in that order.
     */
    private static final String CREATE_UNITVALUE = "CREATE TABLE IF NOT EXISTS "
            + UNITDETAILS_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + UD_VALUE + " VARCHAR(20), "
            + UD_INAME + " VARCHAR(50)" + ");";

    /**
     * Voucher types by VID; the name stored here is what getLedger reports under the key "type".
     */
    private static final String CREATE_VOUCHER = "CREATE TABLE IF NOT EXISTS "
            + VOUCHER_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + V_ID + " INTEGER, "
            + V_VOUCHER + " VARCHAR(20)" + ");";

    /**
     * Godown and DueDate are declared by literal names at the end, and saveSale and updateSale
     * write them by the same literals. Qty is NUMERIC here but INTEGER in the other four sale
     * tables; under SQLite's affinity rules both keep a fractional quantity such as 2.5 as a real.
     */
    private static final String CREATE_SALESB2C = "CREATE TABLE IF NOT EXISTS "
            + SALES_B2C_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SL_ENTRYNO + " INTEGER, "
            + SL_DATE + " DATETIME, "
            + SL_INVNO + " VARCHAR(10), "
            + SL_ACCOUNT + " INTEGER, "
            + SL_CUST + " VARCHAR(50), "
            + SL_ADD1 + " VARCHAR(50), "
            + SL_ADD2 + " VARCHAR(50), "
            + SL_ADD3 + " VARCHAR(50),"
            + SL_PHONE + " VARCHAR(15), "
            + SL_GSTIN + " VARCHAR(15), "
            + SL_QTY + " NUMERIC, "
            + SL_GROSS + " NUMERIC, "
            + SL_DISCPER + " NUMERIC, "
            + SL_DISC + " NUMERIC, "
            + SL_NET + " NUMERIC, "
            + SL_CGST + " NUMERIC, "
            + SL_SGST + " NUMERIC, "
            + SL_IGST + " NUMERIC, "
            + SL_CESS + " NUMERIC, "
            + SL_TOTAL + " NUMERIC, "
            + SL_OTHDISC + " NUMERIC, "
            + SL_OTHCHRG + " NUMERIC, "
            + SL_ROUND + " NUMERIC, "
            + SL_GTOTAL + " NUMERIC, "
            + SL_CASH + " NUMERIC, "
            + SL_BALANCE + " NUMERIC, "
            + SL_SALESMAN + " INTEGER, "
            + SL_BTYPE + " VARCHAR(10), "
            + SL_RATETYPE + " VARCHAR(10), "
            + SL_TAX + " INTEGER, "
            + SL_BRANCH + " VARCHAR(20), "
            + SL_STATUS + " INTEGER, Godown TEXT, DueDate DATETIME" + ");";

    /**
     * Same columns in the same order as SalesB2C, so code that reads a sale Cursor by index works
     * against either table.
     */
    private static final String CREATE_SALESB2B = "CREATE TABLE IF NOT EXISTS "
            + SALES_B2B_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SL_ENTRYNO + " INTEGER, "
            + SL_DATE + " DATETIME, "
            + SL_INVNO + " VARCHAR(10), "
            + SL_ACCOUNT + " INTEGER, "
            + SL_CUST + " VARCHAR(50), "
            + SL_ADD1 + " VARCHAR(50), "
            + SL_ADD2 + " VARCHAR(50), "
            + SL_ADD3 + " VARCHAR(50),"
            + SL_PHONE + " VARCHAR(15), "
            + SL_GSTIN + " VARCHAR(15), "
            + SL_QTY + " INTEGER, "
            + SL_GROSS + " NUMERIC, "
            + SL_DISCPER + " NUMERIC, "
            + SL_DISC + " NUMERIC, "
            + SL_NET + " NUMERIC, "
            + SL_CGST + " NUMERIC, "
            + SL_SGST + " NUMERIC, "
            + SL_IGST + " NUMERIC, "
            + SL_CESS + " NUMERIC, "
            + SL_TOTAL + " NUMERIC, "
            + SL_OTHDISC + " NUMERIC, "
            + SL_OTHCHRG + " NUMERIC, "
            + SL_ROUND + " NUMERIC, "
            + SL_GTOTAL + " NUMERIC, "
            + SL_CASH + " NUMERIC, "
            + SL_BALANCE + " NUMERIC, "
            + SL_SALESMAN + " INTEGER, "
            + SL_BTYPE + " VARCHAR(10), "
            + SL_RATETYPE + " VARCHAR(10), "
            + SL_TAX + " INTEGER, "
            + SL_BRANCH + " VARCHAR(20), "
            + SL_STATUS + " INTEGER, Godown TEXT, DueDate DATETIME" + ");";

    /**
     * Same column layout as SalesB2B; its EntryNo sequence is separate because getLastSaleId reads
     * only the table it is given.
     */
    private static final String CREATE_SALES_ES = "CREATE TABLE IF NOT EXISTS "
            + SALES_ES_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SL_ENTRYNO + " INTEGER, "
            + SL_DATE + " DATETIME, "
            + SL_INVNO + " VARCHAR(10), "
            + SL_ACCOUNT + " INTEGER, "
            + SL_CUST + " VARCHAR(50), "
            + SL_ADD1 + " VARCHAR(50), "
            + SL_ADD2 + " VARCHAR(50), "
            + SL_ADD3 + " VARCHAR(50),"
            + SL_PHONE + " VARCHAR(15), "
            + SL_GSTIN + " VARCHAR(15), "
            + SL_QTY + " INTEGER, "
            + SL_GROSS + " NUMERIC, "
            + SL_DISCPER + " NUMERIC, "
            + SL_DISC + " NUMERIC, "
            + SL_NET + " NUMERIC, "
            + SL_CGST + " NUMERIC, "
            + SL_SGST + " NUMERIC, "
            + SL_IGST + " NUMERIC, "
            + SL_CESS + " NUMERIC, "
            + SL_TOTAL + " NUMERIC, "
            + SL_OTHDISC + " NUMERIC, "
            + SL_OTHCHRG + " NUMERIC, "
            + SL_ROUND + " NUMERIC, "
            + SL_GTOTAL + " NUMERIC, "
            + SL_CASH + " NUMERIC, "
            + SL_BALANCE + " NUMERIC, "
            + SL_SALESMAN + " INTEGER, "
            + SL_BTYPE + " VARCHAR(10), "
            + SL_RATETYPE + " VARCHAR(10), "
            + SL_TAX + " INTEGER, "
            + SL_BRANCH + " VARCHAR(20), "
            + SL_STATUS + " INTEGER, Godown TEXT, DueDate DATETIME" + ");";

    /**
     * Same column layout as SalesB2B; saveSale, updateSale and the other table-taking methods
     * reach it by passing "SalesOrder".
     */
    private static final String CREATE_SALES_ORDER = "CREATE TABLE IF NOT EXISTS "
            + SALES_ORDER_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SL_ENTRYNO + " INTEGER, "
            + SL_DATE + " DATETIME, "
            + SL_INVNO + " VARCHAR(10), "
            + SL_ACCOUNT + " INTEGER, "
            + SL_CUST + " VARCHAR(50), "
            + SL_ADD1 + " VARCHAR(50), "
            + SL_ADD2 + " VARCHAR(50), "
            + SL_ADD3 + " VARCHAR(50),"
            + SL_PHONE + " VARCHAR(15), "
            + SL_GSTIN + " VARCHAR(15), "
            + SL_QTY + " INTEGER, "
            + SL_GROSS + " NUMERIC, "
            + SL_DISCPER + " NUMERIC, "
            + SL_DISC + " NUMERIC, "
            + SL_NET + " NUMERIC, "
            + SL_CGST + " NUMERIC, "
            + SL_SGST + " NUMERIC, "
            + SL_IGST + " NUMERIC, "
            + SL_CESS + " NUMERIC, "
            + SL_TOTAL + " NUMERIC, "
            + SL_OTHDISC + " NUMERIC, "
            + SL_OTHCHRG + " NUMERIC, "
            + SL_ROUND + " NUMERIC, "
            + SL_GTOTAL + " NUMERIC, "
            + SL_CASH + " NUMERIC, "
            + SL_BALANCE + " NUMERIC, "
            + SL_SALESMAN + " INTEGER, "
            + SL_BTYPE + " VARCHAR(10), "
            + SL_RATETYPE + " VARCHAR(10), "
            + SL_TAX + " INTEGER, "
            + SL_BRANCH + " VARCHAR(20), "
            + SL_STATUS + " INTEGER, Godown TEXT, DueDate DATETIME" + ");";

    /**
     * Same layout as the other sale tables, with its own EntryNo sequence derived from its own
     * rows.
     */
    private static final String CREATE_SALES_RETURN = "CREATE TABLE IF NOT EXISTS "
            + SALES_RETURN_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SL_ENTRYNO + " INTEGER, "
            + SL_DATE + " DATETIME, "
            + SL_INVNO + " VARCHAR(10), "
            + SL_ACCOUNT + " INTEGER, "
            + SL_CUST + " VARCHAR(50), "
            + SL_ADD1 + " VARCHAR(50), "
            + SL_ADD2 + " VARCHAR(50), "
            + SL_ADD3 + " VARCHAR(50), "
            + SL_PHONE + " VARCHAR(15), "
            + SL_GSTIN + " VARCHAR(15), "
            + SL_QTY + " INTEGER, "
            + SL_GROSS + " NUMERIC, "
            + SL_DISCPER + " NUMERIC, "
            + SL_DISC + " NUMERIC, "
            + SL_NET + " NUMERIC, "
            + SL_CGST + " NUMERIC, "
            + SL_SGST + " NUMERIC, "
            + SL_IGST + " NUMERIC, "
            + SL_CESS + " NUMERIC, "
            + SL_TOTAL + " NUMERIC, "
            + SL_OTHDISC + " NUMERIC, "
            + SL_OTHCHRG + " NUMERIC, "
            + SL_ROUND + " NUMERIC, "
            + SL_GTOTAL + " NUMERIC, "
            + SL_CASH + " NUMERIC, "
            + SL_BALANCE + " NUMERIC, "
            + SL_SALESMAN + " INTEGER, "
            + SL_BTYPE + " VARCHAR(10), "
            + SL_RATETYPE + " VARCHAR(10), "
            + SL_TAX + " INTEGER, "
            + SL_BRANCH + " VARCHAR(20), "
            + SL_STATUS + " INTEGER, Godown TEXT, DueDate DATETIME" + ");";

    /**
     * Unit receives the unit id and UnitValue the unit value passed to insertTrade; Stock is a
     * separate figure per line and is not linked to StockReport.Qty by any statement here.
     */
    private static final String CREATE_TRADEDETAILS = "CREATE TABLE IF NOT EXISTS "
            + TRADE_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TR_VOUCHER + " INTEGER, "
            + TR_ENTRYNO + " INTEGER, "
            + TR_DATE + " DATETIME, "
            + TR_BARCODE + " VARCHAR(30), "
            + TR_ITEMID + " INTEGER, "
            + TR_RRATE + " NUMERIC, "
            + TR_QTY + " INTEGER, "
            + TR_GROSS + " NUMERIC, "
            + TR_DISCPER + " NUMERIC, "
            + TR_DISC + " NUMERIC, "
            + TR_NET + " NUMERIC, "
            + TR_CGST + " NUMERIC, "
            + TR_SGST + " NUMERIC, "
            + TR_IGST + " NUMERIC, "
            + TR_CESS + " NUMERIC, "
            + TR_TOTAL + " NUMERIC, "
            + TR_MRP + " NUMERIC, "
            + TR_SRATE + " NUMERIC, "
            + TR_UNIT + " NUMERIC, "
            + TR_UVALUE + " NUMERIC, "
            + TR_COST + " NUMERIC, "
            + TR_STOCKID + " INTEGER,"
            + TR_STOCK + " NUMERIC,"
            + TR_IMEI  + " VARCHAR(250)" + ");";

    /**
     * RefNo runs over the whole table while EntryNo restarts per voucher, so, for example, entry 1
     * of two different vouchers can carry RefNo 5 and RefNo 6.
     */
    private static final String CREATE_PVRVINF = "CREATE TABLE IF NOT EXISTS "
            + PVRV_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PR_REFNO + " INTEGER, "
            + PR_ENTRYNO + " INTEGER, "
            + PR_VOUCHER + " INTEGER, "
            + PR_DATE + " DATETIME, "
            + PR_ACID + " INTEGER, "
            + PR_AMOUNT + " NUMERIC, "
            + PR_DISC + " NUMERIC, "
            + PR_TOTAL + " NUMERIC, "
            + PR_NOTE + " VARCHAR(50), "
            + PR_BRANCH + " VARCHAR(20), "
            + PR_SALESMAN + " INTEGER, "
            + PR_ROUTE + " INTEGER, "
            + PR_STATUS + " INTEGER" + ");";

    /**
     * Amount, Disc and Total per account line; the row carries its own RefNo, but the queries here
     * find details through EntryNo and Voucher.
     */
    private static final String CREATE_PVRVDET = "CREATE TABLE IF NOT EXISTS "
            + PR_DETAILS_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PD_REFNO + " INTEGER, "
            + PD_ENTRYNO + " INTEGER, "
            + PD_DATE + " DATETIME, "
            + PD_ACID + " INTEGER, "
            + PD_AMOUNT + " NUMERIC, "
            + PD_DISC + " NUMERIC, "
            + PD_TOTAL + " NUMERIC, "
            + PD_NARRATION + " VARCHAR(100), "
            + PD_VOUCHER + " INTEGER" + ");";

    /**
     * UID is the external id used by getRouteName and getRouteId; IName is the entry's name,
     * searched by getGodown, getRoutes and getItemCategories.
     */
    private static final String CREATE_ITEMGROUP = "CREATE TABLE IF NOT EXISTS "
            + ITEMGROUP_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + IG_ID + " INTEGER, "
            + IG_INAME + " VARCHAR(30), "
            + IG_GNAME + " VARCHAR(20)" + ");";

    /**
     * AcName and Opposite are INTEGER account ids; VoucherNo is VARCHAR so it can hold prefixed
     * values like the ones deleteAcTrans and updateAcTrans match.
     */
    private static final String CREATE_ACTRANS="CREATE TABLE IF NOT EXISTS "+ACCOUNTS_TABLE+"(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            +AC_NAME+" INTEGER, "
            +AC_VOUCHER+" INTEGER, "
            +AC_NARRATION+" VARCHAR(50), "
            +AC_OPPOSITE+" INTEGER, "
            +AC_DATE+" DATETIME, "
            +AC_VOUCHERNO+" VARCHAR(10), "
            +AC_DEBIT+" NUMERIC, "
            +AC_CREDIT+" NUMERIC, "
            +AC_BRANCH+" VARCHAR(20)" + ");";

    /**
     * Branch names and codes only; emptyBranch followed by insertBranch calls reloads the list
     * from scratch.
     */
    private static final String CREATE_BRANCH="CREATE TABLE IF NOT EXISTS "
            +BRANCH_TABLE+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +B_NAME+" VARCHAR(20), "
            +B_CODE+" VARCHAR(20)"+ ");";



    /**
     * Passes no cursor factory; the file is not opened here but on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public DatabaseHelper( Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file is new, inside the helper's transaction, so if one
     * statement throws none of the tables are kept; the order is free because no table declares a
     * foreign key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STOCKREPORT);
        db.execSQL(CREATE_ITEMREG);
        db.execSQL(CREATE_LEDGERAC);
        db.execSQL(CREATE_SALESMAN);
        db.execSQL(CREATE_TAXSCHEDULE);
        db.execSQL(CREATE_UNIT);
        db.execSQL(CREATE_UNITVALUE);
        db.execSQL(CREATE_VOUCHER);
        db.execSQL(CREATE_SALESB2C);
        db.execSQL(CREATE_SALESB2B);
        db.execSQL(CREATE_SALES_ES);
        db.execSQL(CREATE_SALES_ORDER);
        db.execSQL(CREATE_SALES_RETURN);
        db.execSQL(CREATE_TRADEDETAILS);
        db.execSQL(CREATE_PVRVINF);
        db.execSQL(CREATE_PVRVDET);
        db.execSQL(CREATE_ITEMGROUP);
        db.execSQL(CREATE_ACTRANS);
        db.execSQL(CREATE_BRANCH);
    }

    /**
     * For any older stored version this discards everything: each of the nineteen tables is
     * dropped and onCreate recreates them empty. oldVersion and newVersion are not read, so an
     * upgrade from version 4 and one from version 1 behave the same.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop pass when an older version never had this table.
        db.execSQL("DROP TABLE IF EXISTS "+STOCKREPORT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ITEM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+LEDGER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALESMAN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+TAXSCHEDULE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+UNIT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+UNITDETAILS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+VOUCHER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALES_B2C_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALES_B2B_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALES_ES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALES_ORDER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+SALES_RETURN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+TRADE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+PVRV_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+PR_DETAILS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ITEMGROUP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ACCOUNTS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+BRANCH_TABLE);


        // Without this call the database would hold no tables after the drops and every later
        // query would fail.
        onCreate(db);
    }

    /**
     * An empty cursor means no StockReport row carries this StockID, which is what separates the
     * insertStock case from the updateStock case; more than one row means the id was inserted more
     * than once.
     */
    public Cursor findStock(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+STOCKREPORT_TABLE+" WHERE "+S_STOCKID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
        }

    /**
     * Same existence check for ItemRegistration by ItemID; only the local ID column comes back.
     */
    public Cursor findItem(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+ITEM_TABLE+" WHERE "+I_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * SecondName of every item whose name matches exactly. String.valueOf on a String returns it
     * unchanged, but turns null into the text "null", which then matches only an item literally
     * named that.
     */
    public Cursor findSecondName(String itemName){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+I_SecondName+" FROM "+ITEM_TABLE+" WHERE "+I_NAME+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(itemName)});

    }

    /**
     * Existence check for LedgerAccount by AccountID, the counterpart of insertLedger and
     * updateLedger.
     */
    public Cursor findAccount(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+LEDGER_TABLE+" WHERE "+L_ACID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Existence check for SalesMan by UID, the counterpart of insertSalesMan and updateSalesMan.
     */
    public Cursor findSalesman(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+SALESMAN_TABLE+ " WHERE "+S_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Existence check for Voucher by VID, the counterpart of insertVoucher and updateVoucher.
     */
    public Cursor findVoucher(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+VOUCHER_TABLE+" WHERE "+V_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Existence check for Unit by UID, the counterpart of insertUnit and updateUnit.
     */
    public Cursor findUnit(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+UNIT_TABLE+" WHERE "+U_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * The int is bound as text and compared with the VARCHAR ItemName column, which holds the
     * digits insertUnitDetails stored, so findUnitDet(7) finds a row written by
     * insertUnitDetails(7, ...).
     */
    public Cursor findUnitDet(int name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+UNITDETAILS_TABLE+" WHERE "+UD_INAME+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(name)});
    }

    /**
     * no is bound as given; a null no makes rawQuery throw IllegalArgumentException, because
     * Android refuses null string bind values.
     */
    public Cursor findTaxSchedule(String no){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT ID FROM "+TAXSCHEDULE_TABLE+" WHERE "+T_SNO+"=?";
        return db.rawQuery(select,new String[]{no});
    }

    /**
     * Sets Qty outright, unlike updateStockReport, which subtracts; every row with this StockID
     * changes, and when none has it nothing changes and nothing reports it, as update's row count
     * is dropped.
     */
    public void updateStock(int qty,double cost,double srate,double mrp,
                            double ret,double ws,double branch,int stockId){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(S_QTY,qty);
        cv.put(S_COST,cost);
        cv.put(S_SRATE,srate);
        cv.put(S_MRP,mrp);
        cv.put(S_RET,ret);
        cv.put(S_WS,ws);
        cv.put(S_BRANCH,branch);
        db.update(STOCKREPORT_TABLE,cv,S_STOCKID+"=?",new String[]{String.valueOf(stockId)});

    }

    /**
     * Replaces every column except the local ID and ItemID on rows whose ItemID equals itemId;
     * itemId only selects rows and is not written.
     */
    public void updateItem(int slno,String name,String code,String unit,
                           String hsn,double cgst,double sgst,double igst,
                           double cess,double prate,double mrp,double srate,double ret,
                           double ws,double branch,String schedule,int itemId,String secondName){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(I_SLNO,slno);
        cv.put(I_NAME,name);
        cv.put(I_CODE,code);
        cv.put(I_UNIT,unit);
        cv.put(I_HSN,hsn);
        cv.put(I_CGST,cgst);
        cv.put(I_SGST,sgst);
        cv.put(I_IGST,igst);
        cv.put(I_CESS,cess);
        cv.put(I_PRATE,prate);
        cv.put(I_MRP,mrp);
        cv.put(I_SRATE,srate);
        cv.put(I_RET,ret);
        cv.put(I_WS,ws);
        cv.put(I_BRANCH,branch);
        cv.put(I_SCHEDULE,schedule);
        cv.put(I_SecondName,secondName);
        db.update(ITEM_TABLE,cv,I_ID+"=?",new String[]{String.valueOf(itemId)});
    }

    /**
     * Overwrites Debit and Credit with the values passed in, so amounts added by updateBalance
     * since the row was loaded are replaced.
     */
    public void updateLedger(String acname,String gname,String add1,
                             String add2,String add3,String contact,String gstin,
                             double debit,double credit,int acId){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(L_ACNAME,acname);
        cv.put(L_GNAME,gname);
        cv.put(L_ADD1,add1);
        cv.put(L_ADD2,add2);
        cv.put(L_ADD3,add3);
        cv.put(L_CONTACT,contact);
        cv.put(L_GSTIN,gstin);
        cv.put(L_DEBIT,debit);
        cv.put(L_CREDIT,credit);
        db.update(LEDGER_TABLE,cv,L_ACID+"=?",new String[]{String.valueOf(acId)});
    }

    /**
     * Renames every SalesMan row with this UID; nothing else in the row changes.
     */
    public void updateSalesMan(String name,int id){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(S_NAME,name);
        db.update(SALESMAN_TABLE,cv,S_ID+"=?",new String[]{String.valueOf(id)});
    }

    /**
     * Replaces the three rates on every row whose ScheduleNo equals no exactly.
     */
    public void updateTaxSchedule(double cgst,double sgst,double igst,String no){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(T_CGST,cgst);
        cv.put(T_SGST,sgst);
        cv.put(T_IGST,igst);
        db.update(TAXSCHEDULE_TABLE,cv,T_SNO+"=?",new String[]{no});
    }

    /**
     * Renames every Unit row with this UID.
     */
    public void updateUnit(String uname,int id){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(U_NAME,uname);
        db.update(UNIT_TABLE,cv,U_ID+"=?",new String[]{String.valueOf(id)});
    }

    /**
     * Writes vid into UnitValue on rows whose ItemName column holds iname's digits, matching the
     * form insertUnitDetails stores.
     */
    public void updateUnitDetails(int vid,int iname){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(UD_VALUE,vid);
        db.update(UNITDETAILS_TABLE,cv,UD_INAME+"=?",new String[]{String.valueOf(iname)});
    }

    /**
     * Renames every Voucher row with this VID; getLedger shows the new name from then on, since it
     * joins by VID.
     */
    public void updateVoucher(String voucher,int id){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(V_VOUCHER,voucher);
        db.update(VOUCHER_TABLE,cv,V_ID+"=?",new String[]{String.valueOf(id)});
    }

    /**
     * Appends a row even when this UID already exists; findSalesman is the check for that case.
     */
    public void insertSalesMan(int id,String name){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(S_ID,id);
        cv.put(S_NAME,name);
        db.insert(SALESMAN_TABLE,null,cv);
    }

    /**
     * Appends a schedule even when one with this number exists; findTaxSchedule reports any
     * existing row.
     */
    public void insertTaxSchedule(String no,double cgst,double sgst,double igst){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(T_SNO,no);
        cv.put(T_CGST,cgst);
        cv.put(T_SGST,sgst);
        cv.put(T_IGST,igst);
        db.insert(TAXSCHEDULE_TABLE,null,cv);
    }

    /**
     * Appends a unit without checking the UID; findUnit is the existence check.
     */
    public void insertUnit(int id,String uname){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(U_ID,id);
        cv.put(U_NAME,uname);
        db.insert(UNIT_TABLE,null,cv);
    }

    /**
     * Both ints go into VARCHAR columns, where SQLite keeps them as text, so iname 12 is stored as
     * "12" and is found again by findUnitDet(12) and getUnitValue(12).
     */
    public void insertUnitDetails(int iname,int uvalue){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(UD_INAME,iname);
        cv.put(UD_VALUE,uvalue);
        db.insert(UNITDETAILS_TABLE,null,cv);
    }

    /**
     * Appends a voucher type without checking the VID; findVoucher is the existence check.
     */
    public void insertVoucher(int id,String voucher){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(V_ID,id);
        cv.put(V_VOUCHER,voucher);
        db.insert(VOUCHER_TABLE,null,cv);

    }

    /**
     * Adds one line under the header identified by voucher id v and entry number entry; rate goes
     * to RealRate, inrate to Cost and stock to Stock. Returns nothing, although insert yields the
     * new row id.
     */
    public void insertTrade(int v,int entry,String date,String barcode,int itemid,double rate,
                            int qty,double gross,double disc_per,double disc,double net,
                            double cgst,double sgst,double igst,double cess,double total,
                            double mrp,double srate,int unit,int uvalue,double inrate,int stockId,double stock,String imei){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(TR_VOUCHER,v);
        cv.put(TR_ENTRYNO,entry);
        cv.put(TR_DATE,date);
        cv.put(TR_BARCODE,barcode);
        cv.put(TR_ITEMID,itemid);
        cv.put(TR_RRATE,rate);
        cv.put(TR_QTY,qty);
        cv.put(TR_GROSS,gross);
        cv.put(TR_DISCPER,disc_per);
        cv.put(TR_DISC,disc);
        cv.put(TR_NET,net);
        cv.put(TR_CGST,cgst);
        cv.put(TR_SGST,sgst);
        cv.put(TR_IGST,igst);
        cv.put(TR_CESS,cess);
        cv.put(TR_TOTAL,total);
        cv.put(TR_MRP,mrp);
        cv.put(TR_SRATE,srate);
        cv.put(TR_UNIT,unit);
        cv.put(TR_UVALUE,uvalue);
        cv.put(TR_COST,inrate);
        cv.put(TR_STOCKID,stockId);
        cv.put(TR_STOCK,stock);
        cv.put(TR_IMEI,imei);
        db.insert(TRADE_TABLE,null,cv);

    }

    /**
     * Adds a StockReport row with id as StockID; iname must equal ItemRegistration's ItemName text
     * exactly for getItemDetails and the other item joins to reach this row.
     */
    public void insertStock(int id,String barcode,String iname,int qty,double cost,
                            double srate,double mrp,double ret,double ws,double branch){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(S_STOCKID,id);
        cv.put(S_BARCODE,barcode);
        cv.put(S_INAME,iname);
        cv.put(S_QTY,qty);
        cv.put(S_COST,cost);
        cv.put(S_SRATE,srate);
        cv.put(S_MRP,mrp);
        cv.put(S_RET,ret);
        cv.put(S_WS,ws);
        cv.put(S_BRANCH,branch);
        db.insert(STOCKREPORT_TABLE,null,cv);
    }

    /**
     * Full item row with ItemID set; the eleven-argument insertItem further down leaves ItemID,
     * rates and Branch empty instead.
     */
    public void insertItem(int itemId,int slno,String name,String code,String unit,String hsn,
                           double cgst,double sgst,double igst,double cess,double prate,
                           double mrp,double srate,double ret,double ws,double branch,
                           String schedule,String secondName){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(I_ID,itemId);
        cv.put(I_SLNO,slno);
        cv.put(I_NAME,name);
        cv.put(I_CODE,code);
        cv.put(I_UNIT,unit);
        cv.put(I_HSN,hsn);
        cv.put(I_CGST,cgst);
        cv.put(I_SGST,sgst);
        cv.put(I_IGST,igst);
        cv.put(I_CESS,cess);
        cv.put(I_PRATE,prate);
        cv.put(I_MRP,mrp);
        cv.put(I_SRATE,srate);
        cv.put(I_RET,ret);
        cv.put(I_WS,ws);
        cv.put(I_BRANCH,branch);
        cv.put(I_SCHEDULE,schedule);
        cv.put(I_SecondName,secondName);
        db.insert(ITEM_TABLE,null,cv);
    }

    /**
     * Adds a ledger account with its opening Debit and Credit, the base that getBalance and
     * getOpeningBalance build on.
     */
    public void insertLedger(int id,String acname,String gname,String add1,String add2,
                            String add3,String contact,String gstin,double debit,double credit){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(L_ACID,id);
        cv.put(L_ACNAME,acname);
        cv.put(L_GNAME,gname);
        cv.put(L_ADD1,add1);
        cv.put(L_ADD2,add2);
        cv.put(L_ADD3,add3);
        cv.put(L_CONTACT,contact);
        cv.put(L_GSTIN,gstin);
        cv.put(L_DEBIT,debit);
        cv.put(L_CREDIT,credit);
        db.insert(LEDGER_TABLE,null,cv);
    }

    /**
     * Adds one detail line under the PVRV header with this entry and voucher; deletePRDetails
     * later removes all such lines as a group.
     */
    public void insertPRDetails(int ref,int entry,String date,int acid,double amount,double disc,
                                double total,String narration,int voucher){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PD_REFNO,ref);
        cv.put(PD_ENTRYNO,entry);
        cv.put(PD_DATE,date);
        cv.put(PD_ACID,acid);
        cv.put(PD_AMOUNT,amount);
        cv.put(PD_DISC,disc);
        cv.put(PD_TOTAL,total);
        cv.put(PD_NARRATION,narration);
        cv.put(PD_VOUCHER,voucher);
        db.insert(PR_DETAILS_TABLE,null,cv);

    }

    /**
     * gname decides which list the row joins, e.g. "AREA" rows appear in getRoutes and "GODOWN"
     * rows in getGodown.
     */
    public void insertItemGroup(int id,String iname,String gname){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(IG_ID,id);
        cv.put(IG_INAME,iname);
        cv.put(IG_GNAME,gname);
        db.insert(ITEMGROUP_TABLE,null,cv);

    }

    /**
     * Appends a branch without checking for an existing name or code, so getBranchCode may then
     * return several rows.
     */
    public void insertBranch(String name, String code){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(B_NAME,name);
        cv.put(B_CODE,code);
        db.insert(BRANCH_TABLE,null,cv);
    }

    /**
     * ac goes into AcName and op into Opposite, both as AccountIDs; debit and credit are what the
     * balance queries sum, and branch is compared trimmed by getOpeningBalance and getLedger.
     */
    public void insertAcTrans(int ac,int v,String narration,int op,String date,String vno,double debit,double credit,String branch){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(AC_NAME,ac);
        cv.put(AC_VOUCHER,v);
        cv.put(AC_NARRATION,narration);
        cv.put(AC_OPPOSITE,op);
        cv.put(AC_DATE,date);
        cv.put(AC_VOUCHERNO,vno);
        cv.put(AC_DEBIT,debit);
        cv.put(AC_CREDIT,credit);
        cv.put(AC_BRANCH,branch);
        db.insert(ACCOUNTS_TABLE,null,cv);
    }

    /**
     * A null where clause deletes every row; AUTOINCREMENT keys keep counting from their previous
     * high afterwards, since SQLite does not reset them on delete.
     */
    public void emptyItemGroup(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(ITEMGROUP_TABLE,null,null);
    }

    /**
     * Deletes every branch row; getBranchCode and getBranchName return nothing until insertBranch
     * refills the table.
     */
    public void emptyBranch(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(BRANCH_TABLE,null,null);
    }

    /**
     * Removes the ledger rows that every join to LedgerAccount needs, so getSaleDetails,
     * getPRInfo, getPRDetails and getLedger return no rows until the ledger is reloaded.
     */
    public void emptyLedger(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(LEDGER_TABLE,null,null);
    }

    /**
     * Deletes every stock row, after which the item-detail joins and barcode lookups return
     * nothing.
     */
    public void emptyStockReport(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(STOCKREPORT_TABLE,null,null);
    }

    /**
     * Clears all postings, so getBalance and getOpeningBalance then reflect only the ledger's own
     * figures.
     */
    public void emptyAcTrans(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(ACCOUNTS_TABLE,null,null);
    }

    /**
     * key is wrapped as "%key%", so "ma" matches any BranchName containing it and an empty key
     * lists every branch; SQLite's LIKE ignores case for ASCII letters, % or _ inside key act as
     * wildcards, and a null key becomes the text "%null%".
     */
    public Cursor getBranches(String key){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+B_NAME+" FROM "+BRANCH_TABLE+" WHERE "+B_NAME+" LIKE ?";
        return db.rawQuery(select,new String[]{"%"+key+"%"});
    }

    /**
     * Only ItemGroup rows whose GroupName is exactly "GODOWN", narrowed by a substring of IName.
     */
    public Cursor getGodown(String key){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+IG_INAME+" from "+ITEMGROUP_TABLE+" where GroupName='GODOWN' AND IName LIKE ?";
        return db.rawQuery(select,new String[]{"%"+key+"%"});
    }

    /**
     * Every item column, in CREATE_ITEMREG order starting with ID.
     */
    public Cursor getAllItemData(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+ITEM_TABLE;
        return db.rawQuery(select,null);
    }

    /**
     * Every ledger column in CREATE_LEDGERAC order, including the five declared at the end of that
     * statement.
     */
    public Cursor getAllLedgerData(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+LEDGER_TABLE;
        return db.rawQuery(select,null);
    }

    /**
     * Clears the lines of every voucher at once, unlike deleteFromTrade, which removes one
     * header's lines.
     */
    public void emptyTradeDetails(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(TRADE_TABLE,null,null);
    }

    /**
     * table is used as the table name; a name that matches no table makes delete throw
     * SQLiteException.
     */
    public void emptySales(String table){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(table,null,null);
    }

    /**
     * Deletes every PVRV header row, whatever its Status.
     */
    public void emptyPVRVInf(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(PVRV_TABLE,null,null);
    }

    /**
     * Deletes every PVRV detail row of every voucher.
     */
    public void emptyPRDetails(){
        SQLiteDatabase db=getReadableDatabase();
        db.delete(PR_DETAILS_TABLE,null,null);
    }

    /**
     * Names containing acname anywhere, from any account group.
     */
    public Cursor getAccounts(String acname){

        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+L_ACNAME+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+" LIKE ? " ;
        return db.rawQuery(select,new String[]{"%"+acname+"%"});
    }

    /**
     * Only accounts whose GroupName is exactly "CASH IN HAND" or "BANK ACCOUNT". The parentheses
     * keep the OR inside the name filter; without them every "BANK ACCOUNT" row would match
     * whatever acname is.
     */
    public Cursor getCashAccounts(String acname){

        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+L_ACNAME+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+" LIKE ? "
                +"AND ("+L_GNAME+"='CASH IN HAND' OR "+L_GNAME+"='BANK ACCOUNT')";
        return db.rawQuery(select,new String[]{"%"+acname+"%"});
    }

    /**
     * Salesman names containing sname, matched without regard to ASCII case.
     */
    public Cursor getSalesMan(String sname){

        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+S_NAME+" FROM "+SALESMAN_TABLE+" WHERE "+S_NAME+" LIKE ?" ;
        return db.rawQuery(select,new String[]{"%"+sname+"%"});
    }

    /**
     * Columns in order: Add1, Add2, Contact, GSTIN, for every ledger row whose name matches
     * exactly.
     */
    public Cursor getCustomerDetails(String ac){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+L_ADD1+","+L_ADD2+","+L_CONTACT+","+L_GSTIN+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+"=?";
        return db.rawQuery(select,new String[]{ac});
    }

    /**
     * One row per earlier sale in table with this phone. Column indexes: 0 Account, 1 and 2
     * Customer, 3 Add1, 4 Add2, 5 GSTIN.
     */
    public Cursor getCustomerDetailsByContact(String contact,String table){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+SL_ACCOUNT+","+SL_CUST+","+SL_CUST+","+SL_ADD1+","+SL_ADD2+","+SL_GSTIN
                +" FROM "+table+" WHERE "+SL_PHONE+"=?";
        return db.rawQuery(select,new String[]{contact});
    }

    /**
     * VID of the first row whose name matches exactly, or -1 when none does; the loop body returns
     * on its first pass, so it runs at most once and the cursor is closed on both paths.
     */
    public int getVoucherId(String name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+V_ID+" FROM "+VOUCHER_TABLE+" WHERE "+V_VOUCHER+"=?";
        Cursor cursor=db.rawQuery(select,new String[]{name});
        while(cursor.moveToNext()){
            int vid=cursor.getInt(0);
            cursor.close();
            return vid;
        }
        cursor.close();
        return -1;

    }

    /**
     * Name for this VID, or an empty string when no voucher has it; the cursor is closed on both
     * paths.
     */
    public String getVoucherName(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+V_VOUCHER+" FROM "+VOUCHER_TABLE+" WHERE "+V_ID+"=?";
        Cursor cursor=db.rawQuery(select,new String[]{String.valueOf(id)});
        while(cursor.moveToNext()){
            String vname=cursor.getString(0);
            cursor.close();
            return vname;
        }

        cursor.close();
        return "";
    }

    /**
     * Joins the header to LedgerAccount on Account = AccountID, so a sale whose account is missing
     * from the ledger yields no row. Column indexes: 0 EntryDate, 1 InvoiceNo, 2 Account, 3
     * Customer, 4 Add1, 5 Add2, 6 Phone, 7 GSTIN, 8 OtherDisc, 9 OtherCharge, 10 RoundOff, 11
     * GrandTotal, 12 BType, 13 RateType, 14 Tax, 15 AcName, 16 SalesMan, 17 Branch, 18 Godown, 19
     * DueDate. The s. and l. prefixes settle column names both tables share.
     */
    public Cursor getSaleDetails(String entry,String table){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+SL_DATE+","+SL_INVNO+","+SL_ACCOUNT+","+SL_CUST+","+"s."+SL_ADD1+","+"s."+SL_ADD2
                +","+SL_PHONE+","+"s."+SL_GSTIN+","+SL_OTHDISC+","+SL_OTHCHRG+","+SL_ROUND+","+SL_GTOTAL+","
                +SL_BTYPE+","+SL_RATETYPE+","+SL_TAX+",l."+L_ACNAME+",s."+SL_SALESMAN+",s."+SL_BRANCH+",Godown, DueDate FROM "+table+" s "
                +"JOIN "+LEDGER_TABLE+" l ON s."+SL_ACCOUNT+"=l."+L_ACID+" WHERE "+SL_ENTRYNO+"=?";
        // entry is bound as text; when it is compared with the INTEGER EntryNo column, SQLite
        // turns "12" into 12 first, so the match works.
        return db.rawQuery(select,new String[]{entry});
    }

    /**
     * Name for this salesman UID; getSalesMan, spelled with a capital M, instead searches names by
     * substring.
     */
    public Cursor getSalesman(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+S_NAME+" FROM "+SALESMAN_TABLE+" WHERE "+S_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Inner join to ItemRegistration on ItemID, so lines whose item is not registered are left out
     * and an ItemID registered twice returns its line twice. Column indexes: 0 Barcode, 1 ItemID,
     * 2 ItemName, 3 RealRate, 4 Qty, 5 Gross, 6 DiscPer, 7 Disc, 8 Net, 9 CGST, 10 SGST, 11 IGST,
     * 12 Cess, 13 Total, 14 MRP, 15 Unit, 16 Cost, 17 StockID, 18 Stock, 19 IMEI.
     */
    public Cursor getTradeDetails(String entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+TR_BARCODE+",t."+TR_ITEMID+",i."+I_NAME+","+TR_RRATE
                +","+TR_QTY+","+TR_GROSS+","+TR_DISCPER+","+TR_DISC+","+TR_NET+",t."+TR_CGST
                +",t."+TR_SGST+",t."+TR_IGST+",t."+TR_CESS+",t."+TR_TOTAL+",t."+TR_MRP+",t."+TR_UNIT
                +","+TR_COST+","+TR_STOCKID+","+TR_STOCK+","+TR_IMEI+" FROM "+TRADE_TABLE+" t INNER JOIN "+ITEM_TABLE+" i ON t."+TR_ITEMID+"=i."+I_ID
                +" WHERE "+TR_ENTRYNO+"=? AND "+TR_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{entry,String.valueOf(voucher)});
    }

    /**
     * UnitName for this unit UID, such as the Unit value stored on a trade line.
     */
    public Cursor getUnit(int unit_id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+U_NAME+" FROM "+UNIT_TABLE+" WHERE "+U_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(unit_id)});
    }

    /**
     * Next entry number for the table: the highest EntryNo plus one, e.g. 41 when the largest
     * stored is 40, or 1 for an empty table. Since it reads only the rows present, numbering
     * restarts at 1 after emptySales clears the table.
     */
    public int getLastSaleId(String table){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+SL_ENTRYNO+" FROM "+table+" ORDER BY "+SL_ENTRYNO+" DESC LIMIT 1";
        Cursor cursor=db.rawQuery(select,null);
        while(cursor.moveToNext()){
            int next=cursor.getInt(0)+1;
            cursor.close();
            return next;
        }
        cursor.close();
        return 1;
    }

    public double getBalance(String acname){
        SQLiteDatabase db=getReadableDatabase();
        // The result is (ledger Debit + sum of transaction debits) - (ledger Credit + sum of
        // transaction credits). For example, a ledger Debit of 100 and Credit of 0, with
        // transactions debiting 50 and crediting 30, gives (100 + 50) - (0 + 30) = 120. With no
        // GROUP BY, the aggregate always returns one row. An account with no transaction rows
        // keeps its ledger figures: the left join gives TOTAL() nothing to add, which is 0.
        String select="SELECT (l."+L_DEBIT+"+"+"TOTAL(a."+AC_DEBIT+"))-(l."+L_CREDIT+"+"+"TOTAL(a."+AC_CREDIT+")) "
                +"FROM "+LEDGER_TABLE+" l LEFT JOIN "+ACCOUNTS_TABLE+" a "
                +"ON l."+L_ACID+"=a."+AC_NAME+" WHERE l."+L_ACNAME+"=?";
        Cursor cursor=db.rawQuery(select,new String[]{acname});
        // For a name not in the ledger the single aggregate row holds NULL, since NULL plus any
        // total is NULL, and getDouble then returns 0.0 on Android's SQLite cursor.
        while(cursor.moveToNext()){
            double balance=cursor.getDouble(0);
            cursor.close();
            return balance;
        }
        cursor.close();
        return 0.0;
    }

    /**
     * At most 100 item names containing itemName, in table order.
     */
    public Cursor getItems(String itemName){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+I_NAME+" FROM "+ITEM_TABLE+" WHERE "+I_NAME+" LIKE ?"
                +" LIMIT 100"  ;
        return db.rawQuery(select,new String[]{"%"+itemName+"%"});
    }

    /**
     * Matches itemCat as a substring of ItemName, at most 100 rows.
     */
    public Cursor getItemsByCategory(String itemCat,String cat){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+I_NAME+" FROM "+ITEM_TABLE+" WHERE "+I_NAME+" LIKE ?"
                +" LIMIT 100"  ;
        return db.rawQuery(select,new String[]{"%"+itemCat+"%"});
    }

    /**
     * DISTINCT collapses barcodes repeated across stock rows into one; the alias keeps the result
     * column named Barcode.
     */
    public Cursor getItemBarcodes(String barcode){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT Distinct("+S_BARCODE+") as Barcode FROM "+STOCKREPORT_TABLE+" WHERE "+S_BARCODE+" LIKE ?"+" LIMIT 100";
        return db.rawQuery(select,new String[]{"%"+barcode+"%"});
    }

    /**
     * At most 100 ItemGroup names containing cat, from every GroupName.
     */
    public Cursor getItemCategories(String cat){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+IG_INAME+" FROM "+ITEMGROUP_TABLE+" WHERE "+IG_INAME+" LIKE ?"
                +" LIMIT 100"  ;
        return db.rawQuery(select,new String[]{"%"+cat+"%"});
    }

    /**
     * Counts joined item–stock pairs, not items: a name with three StockReport rows gives 3, and
     * the same name registered twice gives 6. The aggregate always returns one row, 0 when nothing
     * matches.
     */
    public Cursor getItemCount(String itemName){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT COUNT("+"i."+I_ID+") FROM "+ITEM_TABLE+" i JOIN "+STOCKREPORT_TABLE
                +" s"+" ON i."+I_NAME+"=s."+S_INAME+" WHERE i."+I_NAME+"=?";
        return db.rawQuery(select,new String[]{itemName});
    }

    /**
     * Same pair count as getItemCount, chosen by exact barcode; a barcode on two stock rows of one
     * registered item gives 2.
     */
    public Cursor getItemCountByBarcode(String barcode){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT COUNT("+"i."+I_ID+") FROM "+ITEM_TABLE+" i JOIN "+STOCKREPORT_TABLE
                +" s"+" ON i."+I_NAME+"=s."+S_INAME+" WHERE s."+S_BARCODE+"=?";
        return db.rawQuery(select,new String[]{barcode});
    }

    /**
     * branch is placed into the column list as written, so it must be a column or expression valid
     * in this join, such as s.SRate; it becomes column 4. Indexes: 0 ItemID, 1 ItemName, 2 Unit, 3
     * Qty, 4 branch, 5 MRP, 6 CGST, 7 SGST, 8 IGST, 9 Cess, 10 StockID, 11 Cost, 12 Barcode, 13
     * Qty again. One row per matching stock row.
     */
    public Cursor getItemDetails(String itemName,String branch){
        SQLiteDatabase db=getReadableDatabase();

        String select="SELECT i."+I_ID+",i."+I_NAME+",i."+I_UNIT+",s."+S_QTY+","+branch+",s."+S_MRP+",i."+I_CGST
                +",i."+I_SGST+",i."+I_IGST+",i."+I_CESS+",s."+S_STOCKID+",s."+S_COST+",s."+S_BARCODE
                +",s."+S_QTY+" FROM "+ITEM_TABLE+" i JOIN "+STOCKREPORT_TABLE+" s"+" ON i."+I_NAME+"=s."+S_INAME
                +" WHERE i."+I_NAME+"=?";
        return db.rawQuery(select,new String[]{itemName});
    }

    /**
     * Same columns as getItemDetails, chosen by exact barcode on the stock side, so an item with
     * several stock rows returns only those with this barcode.
     */
    public Cursor getItemDetailsByBarcode(String barcode,String branch){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT i."+I_ID+",i."+I_NAME+",i."+I_UNIT+",s."+S_QTY+","+branch+",s."+S_MRP+",i."+I_CGST
                +",i."+I_SGST+",i."+I_IGST+",i."+I_CESS+",s."+S_STOCKID+",s."+S_COST+",s."+S_BARCODE
                +",s."+S_QTY+" FROM "+ITEM_TABLE+" i JOIN "+STOCKREPORT_TABLE+" s"+" ON i."+I_NAME+"=s."+S_INAME
                +" WHERE s."+S_BARCODE+"=?";
        return db.rawQuery(select,new String[]{barcode});
    }

    /**
     * Returns the first thirteen columns of getItemDetails, ending at Barcode, chosen by exact
     * itemName; branch is placed into the column list the same way.
     */
    public Cursor getItemDetailsByCategory(String category,String itemName,String branch){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT i."+I_ID+",i."+I_NAME+",i."+I_UNIT+",s."+S_QTY+","+branch+",s."+S_MRP+",i."+I_CGST
                +",i."+I_SGST+",i."+I_IGST+",i."+I_CESS+",s."+S_STOCKID+",s."+S_COST+",s."+S_BARCODE
                +" FROM "+ITEM_TABLE+" i JOIN "+STOCKREPORT_TABLE+" s"+" ON i."+I_NAME+"=s."+S_INAME
                +" WHERE i."+I_NAME+"=?";
        return db.rawQuery(select,new String[]{itemName});
    }

    /**
     * CAST to INTEGER makes codes sort as numbers, so "100" beats "99"; a code like "A12" casts to
     * 0 and "12A" to 12. An empty table gives an empty cursor.
     */
    public Cursor getItemCode(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+I_CODE+" FROM "+ITEM_TABLE+" ORDER BY CAST("+I_CODE+" AS INTEGER) DESC LIMIT 1";
        return db.rawQuery(select,null);
    }

    /**
     * Every TaxSchedule column: ID, ScheduleNo, CGST, SGST, IGST.
     */
    public Cursor getSchedule(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT DISTINCT * FROM "+TAXSCHEDULE_TABLE;
        return db.rawQuery(select,null);
    }

    /**
     * All unit names, in table order.
     */
    public Cursor getUnits(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+U_NAME+" FROM "+UNIT_TABLE;
        return db.rawQuery(select,null);
    }

    /**
     * SlNo of the row with the highest ItemID, which need not be the highest SlNo; rows with a
     * NULL ItemID sort last under DESC.
     */
    public Cursor getSlno(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+I_SLNO+" FROM "+ITEM_TABLE+" ORDER BY "+I_ID+" DESC LIMIT 1";
        return db.rawQuery(select,null);
    }

    /**
     * Writes only these columns; ItemID, the rates and Branch stay NULL. The String rates go into
     * NUMERIC columns, where SQLite stores "9" as 9 and "2.5" as 2.5 but keeps non-numeric text as
     * text.
     */
    public long insertItem(int slno,String name,String code,String hsn,String schedule,String cess,
                             String unit,String cgst,String sgst,String igst, String secondName){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(I_SLNO,slno);
        cv.put(I_NAME,name);
        cv.put(I_CODE,code);
        cv.put(I_HSN,hsn);
        cv.put(I_SCHEDULE,schedule);
        cv.put(I_CESS,cess);
        cv.put(I_UNIT,unit);
        cv.put(I_CGST,cgst);
        cv.put(I_SGST,sgst);
        cv.put(I_IGST,igst);
        cv.put(I_SecondName,secondName);
        // insert returns the new row's ID, or -1 when the insert fails.
        long result=db.insert(ITEM_TABLE,null,cv);
        return result;
    }

    /**
     * AccountID for an exact account name; several rows come back when the name is stored more
     * than once.
     */
    public Cursor getAccountId(String account){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+L_ACID+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+"=?";
        return db.rawQuery(select,new String[]{account});
    }

    /**
     * Salesman UID for an exact name.
     */
    public Cursor getSalesmanId(String name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+S_ID+" FROM "+SALESMAN_TABLE+" WHERE "+S_NAME+"=?";
        return db.rawQuery(select,new String[]{name});
    }

    /**
     * Same query as getVoucherId, but hands the open cursor to the caller instead of reducing it
     * to one int.
     */
    public Cursor getVId(String name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+V_ID+" FROM "+VOUCHER_TABLE+" WHERE "+V_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{name});
    }

    /**
     * Inserts one header into the named sale table. The entry number is taken as given, so
     * getLastSaleId is what yields a fresh one. other_disc, other_charge and round_off arrive as
     * strings and land in NUMERIC columns under the same conversion as the rates in insertItem.
     * Returns the new row ID or -1.
     */
    public long saveSale(int entry,String date,String invNo,int account,String customer,String add1,
                         String add2,String add3,String phone,String gstin,double qty,double gross,
                         double disc_per,double disc,double net,double cgst,double sgst,double igst,
                         double cess,double total,String other_disc,String other_charge,String round_off,
                         double grand_total,double cash,double balance,int salesman, String btype,
                         String rate_type, int tax,String branch,String table,String godown,String duedate){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();

        cv.put(SL_ENTRYNO,entry);
        cv.put(SL_DATE,date);
        cv.put(SL_INVNO,invNo);
        cv.put(SL_ACCOUNT,account);
        cv.put(SL_CUST,customer);
        cv.put(SL_ADD1,add1);
        cv.put(SL_ADD2,add2);
        cv.put(SL_ADD3,add3);
        cv.put(SL_PHONE,phone);
        cv.put(SL_GSTIN,gstin);
        cv.put(SL_QTY,qty);
        cv.put(SL_GROSS,gross);
        cv.put(SL_DISCPER,disc_per);
        cv.put(SL_DISC,disc);
        cv.put(SL_NET,net);
        cv.put(SL_CGST,cgst);
        cv.put(SL_SGST,sgst);
        cv.put(SL_IGST,igst);
        cv.put(SL_CESS,cess);
        cv.put(SL_TOTAL,total);
        cv.put(SL_OTHDISC,other_disc);
        cv.put(SL_OTHCHRG,other_charge);
        cv.put(SL_ROUND,round_off);
        cv.put(SL_GTOTAL,grand_total);
        cv.put(SL_CASH,cash);
        cv.put(SL_BALANCE,balance);
        cv.put(SL_SALESMAN,salesman);
        cv.put(SL_BTYPE,btype);
        cv.put(SL_RATETYPE,rate_type);
        cv.put(SL_TAX,tax);
        cv.put(SL_BRANCH,branch);
        // Every new header starts at Status 0, which is what places it in getUnUpdatedSalesData.
        cv.put(SL_STATUS,0);
        cv.put("Godown",godown);
        cv.put("DueDate",duedate);

        return db.insert(table,null,cv);
    }

    /**
     * Unit UID for an exact unit name.
     */
    public Cursor getUnitId(String name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+U_ID+" FROM "+UNIT_TABLE+" WHERE "+U_NAME+"=?";
        return db.rawQuery(select,new String[]{name});
    }

    /**
     * UnitValue for the UnitDetails row keyed by this int, matched as its digits.
     */
    public Cursor getUnitValue(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+UD_VALUE+" FROM "+UNITDETAILS_TABLE+" WHERE "+UD_INAME+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Subtracts in SQL, so the change is relative to what is stored: Qty 10 with qty 3 gives 7,
     * and Qty 2 with qty 5 gives -3. revertStockReport adds the same amount back.
     */
    public void updateStockReport(int qty,int id){
        String select="UPDATE "+STOCKREPORT_TABLE+" SET "+S_QTY+"="+S_QTY+"-? WHERE "+S_STOCKID+"=?";
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(select,new String[]{String.valueOf(qty),String.valueOf(id)});
    }

    /**
     * Adds to both sides in place: Debit 100 and Credit 20 with debit 40 and credit 0 become 140
     * and 20. revertDebit and revertCredit subtract the same amounts.
     */
    public void updateBalance(int acId,double debit,double credit){
        String select="UPDATE "+LEDGER_TABLE+" SET "+L_DEBIT+"="+L_DEBIT+"+?,"
                +L_CREDIT+"="+L_CREDIT+"+? WHERE "+L_ACID+"=?";
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(select,new String[]{String.valueOf(debit),String.valueOf(credit),String.valueOf(acId)});
    }

    /**
     * Rewrites the header with EntryNo entry in table; EntryNo and Add3 are not in the values, so
     * both keep their stored contents.
     */
    public long updateSale(String date,String invNo,int account,String customer,String add1,String add2,
                           String phone,String gstin,double qty,double gross,double disc_per,double disc,
                           double net,double cgst,double sgst,double igst,double cess,double total,
                           String other_disc,String other_charge,String round_off,double grand_total,
                           double cash,double balance,int salesman, String btype,String rate_type,
                           int tax,String branch,String entry,String table,String godown,String duedate){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();

        cv.put(SL_DATE,date);
        cv.put(SL_INVNO,invNo);
        cv.put(SL_ACCOUNT,account);
        cv.put(SL_CUST,customer);
        cv.put(SL_ADD1,add1);
        cv.put(SL_ADD2,add2);
        cv.put(SL_PHONE,phone);
        cv.put(SL_GSTIN,gstin);
        cv.put(SL_QTY,qty);
        cv.put(SL_GROSS,gross);
        cv.put(SL_DISCPER,disc_per);
        cv.put(SL_DISC,disc);
        cv.put(SL_NET,net);
        cv.put(SL_CGST,cgst);
        cv.put(SL_SGST,sgst);
        cv.put(SL_IGST,igst);
        cv.put(SL_CESS,cess);
        cv.put(SL_TOTAL,total);
        cv.put(SL_OTHDISC,other_disc);
        cv.put(SL_OTHCHRG,other_charge);
        cv.put(SL_ROUND,round_off);
        cv.put(SL_GTOTAL,grand_total);
        cv.put(SL_CASH,cash);
        cv.put(SL_BALANCE,balance);
        cv.put(SL_SALESMAN,salesman);
        cv.put(SL_BTYPE,btype);
        cv.put(SL_RATETYPE,rate_type);
        cv.put(SL_TAX,tax);
        cv.put(SL_BRANCH,branch);
        // Resetting to 0 returns an edited sale to the set getUnUpdatedSalesData returns, even
        // after updateStatus had marked it 1.
        cv.put(SL_STATUS,0);
        cv.put("Godown",godown);
        cv.put("DueDate",duedate);

        // String.valueOf(entry) returns entry itself; the result is the count of rows changed, 0
        // when no header has this EntryNo.
        return db.update(table,cv,SL_ENTRYNO+"=?",new String[]{String.valueOf(entry)});

    }

    /**
     * Column indexes: 0 CGST, 1 SGST, 2 OtherDisc, 3 RoundOff, 4 GrandTotal, 5 Net.
     */
    public Cursor getValues(String entry,String table){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+SL_CGST+","+SL_SGST+","+SL_OTHDISC+","+SL_ROUND+","+SL_GTOTAL+","+SL_NET+" FROM "+
                table+" WHERE "+SL_ENTRYNO+"=?";
        return db.rawQuery(select,new String[]{entry});
    }

    /**
     * Subtracts from Debit in place, e.g. 140 with debit 40 gives 100, undoing the debit side of
     * updateBalance.
     */
    public void revertDebit(int id,double debit){
        SQLiteDatabase db=getWritableDatabase();
        String select="UPDATE "+LEDGER_TABLE+" SET "+L_DEBIT+"="+L_DEBIT+"-? WHERE "+L_ACID+"=?";

        db.execSQL(select,new String[]{String.valueOf(debit),String.valueOf(id)});

    }

    /**
     * Subtracts from Credit in place, undoing the credit side of updateBalance.
     */
    public void revertCredit(int id,double credit){
        SQLiteDatabase db=getWritableDatabase();
        String select="UPDATE "+LEDGER_TABLE+" SET "+L_CREDIT+"="+L_CREDIT+"-? WHERE "+L_ACID+"=?";
        db.execSQL(select,new String[]{String.valueOf(credit),String.valueOf(id)});
    }

    /**
     * One row per line of this entry and voucher, columns 0 Qty and 1 StockID; the argument order
     * puts voucher first because the WHERE clause tests Voucher before EntryNo.
     */
    public Cursor getStockIdAndQty(String entry,int voucher){
        // Writes the entry and voucher to standard output on every call.
        System.out.println("QTY--"+entry+" "+String.valueOf(voucher));

        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+TR_QTY+","+TR_STOCKID+" FROM "+TRADE_TABLE+" WHERE "+TR_VOUCHER+"=? AND "+TR_ENTRYNO+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(voucher),entry});
    }

    /**
     * Adds qty back to the stock row, e.g. Qty 7 with qty 3 gives 10, reversing updateStockReport.
     */
    public void revertStockReport(int qty,int id){
        SQLiteDatabase db=getWritableDatabase();
        String select="UPDATE "+STOCKREPORT_TABLE+" SET "+S_QTY+"="+S_QTY+"+? WHERE "+S_STOCKID+"=?";
        // The Object[] form of execSQL binds the Integers as numbers rather than as text.
        db.execSQL(select,new Integer[]{qty,id});
    }

    /**
     * Removes every line of this entry and voucher, leaving other vouchers' lines with the same
     * EntryNo in place.
     */
    public void deleteFromTrade(String entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String where=TR_ENTRYNO+"=? AND "+TR_VOUCHER+"=?";
        db.delete(TRADE_TABLE,where,new String[]{entry,String.valueOf(voucher)});
    }

    /**
     * Every column of the headers still at Status 0, in the sale table's CREATE order starting
     * with ID.
     */
    public Cursor getUnUpdatedSalesData(String table){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+table+" WHERE "+SL_STATUS+"=0";
        return db.rawQuery(select,null);
    }

    /**
     * Every TradeDetails column for the lines of this entry and voucher, in CREATE_TRADEDETAILS
     * order starting with ID.
     */
    public Cursor getTradeData(int entry, int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+TRADE_TABLE+" WHERE "+TR_ENTRYNO+"=? AND "+TR_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(entry),String.valueOf(voucher)});
    }

    /**
     * Sets Status to 1 on every row with this EntryNo; a later updateSale sets it back to 0.
     */
    public void updateStatus(int entry,String table){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(SL_STATUS,1);
        db.update(table,cv,SL_ENTRYNO+"=?",new String[]{String.valueOf(entry)});
    }

    /**
     * Next entry number within one voucher: if voucher 3 holds entries up to 7 and voucher 4 up to
     * 2, this returns 8 for 3, 3 for 4, and 1 for a voucher with no rows.
     */
    public int getLastPRId(int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+PR_ENTRYNO+" FROM "+PVRV_TABLE+" WHERE "+PR_VOUCHER+"=? ORDER BY "+PR_ENTRYNO+" DESC LIMIT 1";
        Cursor cursor=db.rawQuery(select,new String[]{String.valueOf(voucher)});
        while(cursor.moveToNext()){
            int next=cursor.getInt(0)+1;
            cursor.close();
            return next;
        }
        cursor.close();
        return 1;
    }

    /**
     * ItemGroup names whose GroupName is exactly "AREA", narrowed by a substring of IName.
     */
    public Cursor getRoutes(String key){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+IG_INAME+" FROM "+ITEMGROUP_TABLE+" WHERE "+IG_GNAME+"='AREA' AND "+IG_INAME+" LIKE ?";
        return db.rawQuery(select,new String[]{"%"+key+"%"});
    }

    /**
     * Column indexes: 0 AcName, 1 EntryDate, 2 Branch, 3 Rute, 4 SalesMan, 5 Note. The join to
     * LedgerAccount drops a header whose AccountID is not in the ledger.
     */
    public Cursor getPRInfo(String entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT l."+L_ACNAME+","+PR_DATE+",p."+PR_BRANCH+","+PR_ROUTE
                +",p."+PR_SALESMAN+","+PR_NOTE+" FROM "+PVRV_TABLE+" p "
                +"JOIN "+LEDGER_TABLE+" l ON p."+PR_ACID+"=l."+L_ACID+" WHERE "+PR_ENTRYNO+"=? AND "+PR_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{entry,String.valueOf(voucher)});
    }

    /**
     * Name for this ItemGroup UID, with no GroupName filter, so a UID used in two lists returns
     * both names.
     */
    public Cursor getRouteName(int id){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+IG_INAME+" FROM "+ITEMGROUP_TABLE+" WHERE "+IG_ID+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(id)});
    }

    /**
     * Column indexes: 0 AcName, 1 Amount, 2 Disc, 3 Total, 4 Narration; detail rows whose account
     * is not in the ledger are left out. The int overload below returns every column without the
     * join.
     */
    public Cursor getPRDetails(String entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT l."+L_ACNAME+","+
                "p."+PD_AMOUNT+",p."+PD_DISC+",p."+PD_TOTAL+",p."+PD_NARRATION
                +" FROM "+PR_DETAILS_TABLE+" p "
                +"JOIN "+LEDGER_TABLE+" l ON p."+PD_ACID+"=l."+L_ACID+
                " WHERE "+PD_ENTRYNO+"=? AND "+PD_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{entry,String.valueOf(voucher)});
    }

    /**
     * Same query as getAccounts: names containing ac from any group.
     */
    public Cursor getAccountNames(String ac){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+L_ACNAME+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+" LIKE ?";
        return db.rawQuery(select,new String[]{"%"+ac+"%"});
    }

    /**
     * UID of the "AREA" entry with this exact name, the value insertPR and updatePR store as the
     * route.
     */
    public Cursor getRouteId(String iname){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+IG_ID+" FROM "+ITEMGROUP_TABLE+" WHERE "+IG_GNAME+"='AREA' AND "+IG_INAME+"=?";
        return db.rawQuery(select,new String[]{iname});
    }

    /**
     * Next reference number over the whole table, whatever the voucher: 16 when the highest RefNo
     * is 15, 1 when the table is empty.
     */
    public int getLastRefNo(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+PR_REFNO+" FROM "+PVRV_TABLE+" ORDER BY "+PR_REFNO+" DESC LIMIT 1";
        Cursor cursor=db.rawQuery(select,null);
        while(cursor.moveToNext()){
            int next=cursor.getInt(0)+1;
            cursor.close();
            return next;
        }

        cursor.close();
        return 1;
    }

    /**
     * Adds one header; ref, entry and voucher come from the caller, typically getLastRefNo and
     * getLastPRId. Returns the new row ID or -1.
     */
    public long insertPR(int ref,int entry,int voucher,String date,int acid,
                         double amount,double disc,double total,String note,
                         String branch,int sales,int route){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PR_REFNO,ref);
        cv.put(PR_ENTRYNO,entry);
        cv.put(PR_VOUCHER,voucher);
        cv.put(PR_DATE,date);
        cv.put(PR_ACID,acid);
        cv.put(PR_AMOUNT,amount);
        cv.put(PR_DISC,disc);
        cv.put(PR_TOTAL,total);
        cv.put(PR_NOTE,note);
        cv.put(PR_BRANCH,branch);
        cv.put(PR_SALESMAN,sales);
        cv.put(PR_ROUTE,route);
        // Every new PVRV header starts at Status 0, which is what getUnUpdatedPVRV selects.
        cv.put(PR_STATUS,0);

        return db.insert(PVRV_TABLE,null,cv);

    }

    /**
     * Rewrites the header with this entry and voucher; RefNo, EntryNo, Voucher and Status are not
     * in the values and keep their stored contents. Returns the count of rows changed.
     */
    public long updatePR(String date,int acid,double amount,double disc,double total,String note,
                         String branch,int sales,int route,int entry,int voucher){

        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PR_DATE,date);
        cv.put(PR_ACID,acid);
        cv.put(PR_AMOUNT,amount);
        cv.put(PR_DISC,disc);
        cv.put(PR_TOTAL,total);
        cv.put(PR_NOTE,note);
        cv.put(PR_BRANCH,branch);
        cv.put(PR_SALESMAN,sales);
        cv.put(PR_ROUTE,route);
        return db.update(PVRV_TABLE,cv,PR_ENTRYNO+"=? AND "+PR_VOUCHER+"=?",
                new String[]{String.valueOf(entry),String.valueOf(voucher)});

    }

    /**
     * Removes every detail row of this entry and voucher, usually before new rows are written with
     * insertPRDetails.
     */
    public void deletePRDetails(int entry,int voucher){

        SQLiteDatabase db=getReadableDatabase();
        String where=PD_ENTRYNO+"=? AND "+PD_VOUCHER+"=?";
        db.delete(PR_DETAILS_TABLE,where,new String[]{String.valueOf(entry),String.valueOf(voucher)});
    }

    /**
     * RefNo of the header with this entry and voucher.
     */
    public Cursor getRefNo(int entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+PR_REFNO+" FROM "+PVRV_TABLE+" WHERE "+PR_ENTRYNO+"=? AND "+PR_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(entry),String.valueOf(voucher)});
    }

    /**
     * AccountID stored on the header with this entry and voucher, or 0 when there is none; the
     * cursor is closed on both paths.
     */
    public int getOldCashAcId(int entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+PR_ACID+" FROM "+PVRV_TABLE+" WHERE "+PR_ENTRYNO+"=? AND "+PR_VOUCHER+"=?";
        Cursor cursor=db.rawQuery(select,new String[]{String.valueOf(entry),String.valueOf(voucher)});
        while(cursor.moveToNext()){
            int acId=cursor.getInt(0);
            cursor.close();
            return acId;
        }

        cursor.close();
        return 0;
    }

    /**
     * Column indexes: 0 AccountID, 1 Amount, 2 Disc, for each detail row of this entry and
     * voucher.
     */
    public Cursor getOldPRDetails(int entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+PD_ACID+","+PD_AMOUNT+","+PD_DISC+" FROM "+PR_DETAILS_TABLE+" WHERE "+PD_ENTRYNO+"=? AND "
                +PD_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(entry),String.valueOf(voucher)});
    }

    /**
     * Every column of the PVRV headers still at Status 0, in CREATE_PVRVINF order.
     */
    public Cursor getUnUpdatedPVRV(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+PVRV_TABLE+" WHERE "+PR_STATUS+"=0";
        return db.rawQuery(select,null);
    }

    /**
     * Every detail column for this entry and voucher, without the ledger join the String overload
     * uses.
     */
    public Cursor getPRDetails(int entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+PR_DETAILS_TABLE+" WHERE "+PD_ENTRYNO+"=? AND "+PD_VOUCHER+"=?";
        return db.rawQuery(select,new String[]{String.valueOf(entry),String.valueOf(voucher)});
    }

    /**
     * Removes the header of this entry and voucher; its detail rows stay until deletePRDetails is
     * called.
     */
    public void deletePR(String entry,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String where=PR_ENTRYNO+"=? AND "+PR_VOUCHER+"=?";
        db.delete(PVRV_TABLE,where,new String[]{entry,String.valueOf(voucher)});
    }

    /**
     * Prefixes voucherN with "POS", so voucherN "12" deletes rows whose VoucherNo is "POS12" and
     * whose Voucher equals voucher.
     */
    public void deleteAcTrans(String voucherN,int voucher){
        SQLiteDatabase db=getReadableDatabase();
        String where=AC_VOUCHERNO+"=? AND "+AC_VOUCHER+"=?";
        db.delete(ACCOUNTS_TABLE,where,new String[]{"POS"+voucherN,String.valueOf(voucher)});
    }

    /**
     * Selects rows the same way deleteAcTrans does, by "POS" plus oldVoucher and the voucher id,
     * and writes newVoucher into their VoucherNo.
     */
    public void updateAcTrans(int oldVoucher,int newVoucher,int voucher){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(AC_VOUCHERNO,newVoucher);
        String where=AC_VOUCHERNO+"=? AND "+AC_VOUCHER+"=?";
        db.update(ACCOUNTS_TABLE,cv,where,new String[]{"POS"+String.valueOf(oldVoucher),String.valueOf(voucher)});
    }

    /**
     * BranchCode for an exact branch name.
     */
    public Cursor getBranchCode(String name){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+B_CODE+" FROM "+BRANCH_TABLE+" WHERE "+B_NAME+"=?";
        return db.rawQuery(select,new String[]{name});
    }

    /**
     * BranchName for an exact branch code.
     */
    public Cursor getBranchName(String code){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT "+B_NAME+" FROM "+BRANCH_TABLE+" WHERE "+B_CODE+"=?";
        return db.rawQuery(select,new String[]{code});
    }

    /**
     * Returns the balance carried into the given date: the ledger's own Debit - Credit plus every
     * transaction dated strictly before it. For example, a ledger Debit of 500 and Credit of 200,
     * with earlier transactions debiting 100 and crediting 50, gives (500 + 100) - (200 + 50) =
     * 350. An unknown account name starts from 0 on both sides. A non-empty branch code limits the
     * transactions to that branch, as getLedger does; the ledger's own figures carry no branch.
     */
    public double getOpeningBalance(String date,String acName,String branch){
        double debit=0.0,credit=0.0;

        SQLiteDatabase db=getReadableDatabase();
        String select1="SELECT "+L_DEBIT+","+L_CREDIT+" FROM "+LEDGER_TABLE+" WHERE "+L_ACNAME+"=?";
        Cursor cursor1=db.rawQuery(select1,new String[]{acName});
        // Only the first ledger row with this name is read.
        if (cursor1.moveToNext()) {
            debit = cursor1.getDouble(0);
            credit = cursor1.getDouble(1);
        }
        cursor1.close();
        // IFNULL turns the NULL SUM of no matching postings into 0. EntryDate is compared as
        // stored text, so "<" orders correctly only when date and the stored values share one
        // sortable format.
        String select2="SELECT IFNULL(SUM(a."+AC_DEBIT+"),0),IFNULL(SUM(a."+AC_CREDIT+"),0) FROM "+ACCOUNTS_TABLE+" a JOIN "+LEDGER_TABLE
                +" l ON l."+L_ACID+"=a."+AC_NAME+" WHERE l."+L_ACNAME+"=? AND a."+AC_DATE+"<?";
        String[] args=new String[]{acName,date};
        // branch must not be null, since equals is called on it; an empty string means every
        // branch.
        if(!branch.equals("")) {
            select2+=" AND TRIM(a.Branch)=?";
            // args is rebuilt so the third ? receives branch; only the stored branch is trimmed,
            // so an argument with spaces matches nothing.
            args=new String[]{acName,date,branch};
        }
        Cursor cursor2=db.rawQuery(select2,args);
        // The aggregate returns exactly one row, so the loop adds once.
        while(cursor2.moveToNext()){
           debit+=cursor2.getDouble(0);
           credit+=cursor2.getDouble(1);
        }
        cursor2.close();
        return debit-credit;
    }

    /**
     * Lists postings of the named account between fromDate and toDate inclusive, ordered by
     * EntryDate. DATE() reduces stored values to YYYY-MM-DD text and gives NULL for forms it
     * cannot read, which then fail both bounds, so the dates passed in must be YYYY-MM-DD text.
     * Each of the three inner joins drops a posting whose opposite account, own account or voucher
     * is missing.
     */
    public HashMap<String, List> getLedger(String fromDate, String toDate, String ac, String branch, double debit){

        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT a."+AC_VOUCHERNO+",a."+AC_DATE+",l1."+L_ACNAME+",v."+V_VOUCHER+",a."+AC_DEBIT+
                ",a."+AC_CREDIT+" FROM "+ACCOUNTS_TABLE+" a JOIN "+LEDGER_TABLE+" l1 ON a."+AC_OPPOSITE+"=l1."+L_ACID+
                " JOIN "+LEDGER_TABLE+" l2 ON a."+AC_NAME+"=l2."+L_ACID+" JOIN "+VOUCHER_TABLE+" v ON a."+AC_VOUCHER+"=v."+V_ID
                +" WHERE DATE(a."+AC_DATE+")>=? AND DATE(a."+AC_DATE+")<=? AND l2."+L_ACNAME+"=? ";
        String[] args=new String[]{fromDate,toDate,ac};
        // The trailing space left after each condition keeps the ORDER BY appended next from
        // running into it.
        if(!branch.equals("")) {
            select+="AND TRIM(a.Branch)=? ";
            args=new String[]{fromDate,toDate,ac,branch};
        }
        select+= "ORDER BY a."+AC_DATE;

        // args holds three or four values to match the placeholders chosen above.
        Cursor cursor=db.rawQuery(select,args);
        List accountList=new ArrayList();
        List dateList=new ArrayList();
        List billList=new ArrayList();
        List typeList=new ArrayList();
        List debitList=new ArrayList();
        List creditList=new ArrayList();

        // Index i in every list describes the same posting; an empty range gives six empty lists.
        while(cursor.moveToNext()){
            accountList.add(cursor.getString(0));
            dateList.add(cursor.getString(1));
            billList.add(cursor.getString(2));
            typeList.add(cursor.getString(3));
            double dr=cursor.getDouble(4),cr=cursor.getDouble(5);
            debitList.add(dr);
            creditList.add(cr);
        }

        cursor.close();
        // Keys: "entry" holds VoucherNo, "date" EntryDate, "opposite" the opposite account's name
        // (collected in billList), "type" the voucher name, "debit" and "credit" the amounts as
        // Doubles.
        HashMap<String,List> trans=new HashMap<>();
        trans.put("entry",accountList);
        trans.put("date",dateList);
        trans.put("opposite",billList);
        trans.put("type",typeList);
        trans.put("debit",debitList);
        trans.put("credit",creditList);

        return trans;
    }

    /**
     * Every posting, in CREATE_ACTRANS column order starting with ID.
     */
    public Cursor getAcTrans(){
        SQLiteDatabase db=getReadableDatabase();
        String select="SELECT * FROM "+ACCOUNTS_TABLE;
        return db.rawQuery(select,null);
    }

}
