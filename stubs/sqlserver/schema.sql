-- Schema of the shop's SQL Server database as the app uses it, for the stand-in server.
-- Only the tables, columns and views that the app's SQL (sent through java.sql) reads or
-- writes; the app's own SQLite tables are not here. Types are the plainest that fit each
-- column's use: INT ids, DECIMAL(18,3) money and rates, INT quantities, NVARCHAR text,
-- DATETIME dates, BIT flags. IDENTITY marks the ids the app expects the server to generate.
-- Runs on H2 2.x in MODE=MSSQLServer; one statement per ';'.

CREATE TABLE Company_Details (
    CName NVARCHAR(100) NOT NULL,
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Contact NVARCHAR(50) DEFAULT '',
    Mobile NVARCHAR(20) DEFAULT '',
    Email NVARCHAR(100) DEFAULT '',
    TRN NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    TaxRule NVARCHAR(20) DEFAULT 'GST',
    Business NVARCHAR(50) DEFAULT '',
    SName NVARCHAR(100) DEFAULT '',
    SAdd1 NVARCHAR(100) DEFAULT '',
    SAdd2 NVARCHAR(100) DEFAULT '',
    SAdd3 NVARCHAR(100) DEFAULT '',
    SState NVARCHAR(50) DEFAULT '',
    SCountry NVARCHAR(50) DEFAULT ''
);

-- Named switches (Active) and values (CValue): 'Enable Godown Stock', 'CASH-A/C', 'MRP-CAP', ...
CREATE TABLE Settings (
    SName NVARCHAR(100) NOT NULL PRIMARY KEY,
    Active BIT NOT NULL DEFAULT 0,
    CValue NVARCHAR(100) DEFAULT ''
);

CREATE TABLE User_Group (
    GName NVARCHAR(50) NOT NULL PRIMARY KEY,
    HideRate BIT NOT NULL DEFAULT 0
);

CREATE TABLE UserRegn (
    UName NVARCHAR(50) NOT NULL PRIMARY KEY,
    Department NVARCHAR(50) DEFAULT ''
);

CREATE TABLE Branch (
    BranchCode NVARCHAR(10) NOT NULL PRIMARY KEY,
    BranchName NVARCHAR(50) NOT NULL,
    B2B NVARCHAR(10) DEFAULT '',
    B2C NVARCHAR(10) DEFAULT '',
    ES NVARCHAR(10) DEFAULT '',
    SR NVARCHAR(10) DEFAULT '',
    BName NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Contact NVARCHAR(50) DEFAULT '',
    Email NVARCHAR(100) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    State NVARCHAR(50) DEFAULT '',
    SName NVARCHAR(100) DEFAULT '',
    SAdd1 NVARCHAR(100) DEFAULT '',
    SAdd2 NVARCHAR(100) DEFAULT '',
    SAdd3 NVARCHAR(100) DEFAULT '',
    SState NVARCHAR(50) DEFAULT '',
    SCountry NVARCHAR(50) DEFAULT ''
);

CREATE TABLE SalesMan (
    Uid INT IDENTITY(1,1) PRIMARY KEY,
    SName NVARCHAR(50) NOT NULL,
    SCode NVARCHAR(50) NOT NULL
);

-- Groups of named things: GroupName 'GODOWN' (B2B/B2C/EST/SR/PR are its invoice prefixes),
-- 'UNIT', 'AREA', 'CARD' (Account is its bank ledger account). IName comes first: the app
-- reads column 1 of SELECT * as the name.
CREATE TABLE Item_Group (
    IName NVARCHAR(50) NOT NULL,
    GroupName NVARCHAR(30) NOT NULL,
    UID INT IDENTITY(1,1) PRIMARY KEY,
    B2B NVARCHAR(10) DEFAULT '',
    B2C NVARCHAR(10) DEFAULT '',
    EST NVARCHAR(10) DEFAULT '',
    SR NVARCHAR(10) DEFAULT '',
    PR NVARCHAR(10) DEFAULT '',
    Account INT DEFAULT 0
);

-- Units are the 'UNIT' rows of Item_Group: Trade_Details.Unit holds that UID either way.
CREATE VIEW Unit AS
    SELECT UID AS Uid, IName AS UnitName FROM Item_Group WHERE GroupName = 'UNIT';

-- itemname holds the item's ItemID.
CREATE TABLE Unit_Details (
    itemname INT NOT NULL,
    UnitName NVARCHAR(20) NOT NULL,
    UnitValue DECIMAL(18,3) NOT NULL DEFAULT 1
);

-- Column order matters: the app reads SELECT * by position (1 name, 3-5 CGST/SGST/IGST).
CREATE TABLE TaxSchedule (
    ScheduleNo NVARCHAR(20) NOT NULL PRIMARY KEY,
    Tax DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0
);

CREATE TABLE Item_Registration (
    ItemID INT IDENTITY(1,1) PRIMARY KEY,
    Slno INT DEFAULT 0,
    ItemName NVARCHAR(100) NOT NULL,
    ItemCode NVARCHAR(20) DEFAULT '',
    SecondName NVARCHAR(250) DEFAULT '',
    Unit NVARCHAR(20) DEFAULT '',
    HSN NVARCHAR(20) DEFAULT '',
    Schedule NVARCHAR(20) DEFAULT '',
    Tax DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess FLOAT DEFAULT 0, -- the item registration dialogs send the field's text, blank when none
    PRate DECIMAL(18,3) DEFAULT 0,
    MRP DECIMAL(18,3) DEFAULT 0,
    SRate DECIMAL(18,3) DEFAULT 0,
    Ret DECIMAL(18,3) DEFAULT 0,
    Ws DECIMAL(18,3) DEFAULT 0,
    Branch DECIMAL(18,3) DEFAULT 0
);

-- One row per stock batch of an item, with its rates (Branch is the branch rate).
CREATE TABLE Stock (
    StockID INT IDENTITY(1,1) PRIMARY KEY,
    ItemID INT NOT NULL,
    Barcode NVARCHAR(30) DEFAULT '',
    Vendor NVARCHAR(100) DEFAULT '',
    Rate DECIMAL(18,3) DEFAULT 0,
    Cost DECIMAL(18,3) DEFAULT 0,
    MRP DECIMAL(18,3) DEFAULT 0,
    SRate DECIMAL(18,3) DEFAULT 0,
    Ret DECIMAL(18,3) DEFAULT 0,
    Ws DECIMAL(18,3) DEFAULT 0,
    Branch DECIMAL(18,3) DEFAULT 0
);

-- Stock movements; Branch is the branch code, Godown the godown name, UnitName the unit's UID.
CREATE TABLE Stock_Register (
    Voucher INT NOT NULL,
    VoucherNo INT DEFAULT 0,
    EntryDate DATETIME,
    StockId INT NOT NULL,
    ItemID INT DEFAULT 0,
    Barcode NVARCHAR(30) DEFAULT '',
    StockIn INT NOT NULL DEFAULT 0,
    StockOut INT NOT NULL DEFAULT 0,
    UnitValue DECIMAL(18,3) DEFAULT 0,
    UnitName INT DEFAULT 0,
    Rate DECIMAL(18,3) DEFAULT 0,
    Narration NVARCHAR(250) DEFAULT '',
    Branch NVARCHAR(10) DEFAULT '',
    Godown NVARCHAR(50) DEFAULT ''
);

-- Stock on hand per batch: its rates with the net of its movements.
CREATE VIEW StockReport AS
    SELECT s.StockID, s.ItemID, s.Barcode, i.ItemName, i.Unit, s.Vendor,
        COALESCE((SELECT SUM(r.StockIn) - SUM(r.StockOut) FROM Stock_Register r WHERE r.StockId = s.StockID), 0) AS Qty,
        COALESCE((SELECT SUM(r.StockIn) - SUM(r.StockOut) FROM Stock_Register r WHERE r.StockId = s.StockID), 0) AS BQty,
        s.Rate, s.Cost, s.MRP, s.SRate, s.Ret AS RET, s.Ws, s.Branch
    FROM Stock s INNER JOIN Item_Registration i ON i.ItemID = s.ItemID;

-- Stock on hand per batch and godown (by godown name).
CREATE VIEW StockReportGodown AS
    SELECT s.StockID, s.ItemID, s.Barcode, i.ItemName, i.Unit, s.Vendor, g.Godown, g.BQty,
        s.Rate, s.Cost, s.MRP, s.SRate, s.Ret AS RET, s.Ws, s.Branch
    FROM Stock s INNER JOIN Item_Registration i ON i.ItemID = s.ItemID
    INNER JOIN (SELECT StockId, Godown, SUM(StockIn) - SUM(StockOut) AS BQty
                FROM Stock_Register GROUP BY StockId, Godown) g ON g.StockId = s.StockID;

-- Stock on hand per batch and branch; Branch stays the branch rate, as in StockReport.
CREATE VIEW StockReportBranch AS
    SELECT s.StockID, s.ItemID, s.Barcode, i.ItemName, i.Unit, s.Vendor, b.BranchCode,
        COALESCE(br.BranchName, '') AS BranchName, b.BQty,
        s.Rate, s.Cost, s.MRP, s.SRate, s.Ret AS RET, s.Ws, s.Branch
    FROM Stock s INNER JOIN Item_Registration i ON i.ItemID = s.ItemID
    INNER JOIN (SELECT StockId, Branch AS BranchCode, SUM(StockIn) - SUM(StockOut) AS BQty
                FROM Stock_Register GROUP BY StockId, Branch) b ON b.StockId = s.StockID
    LEFT JOIN Branch br ON br.BranchCode = b.BranchCode;

-- IMEI numbers of serialised stock: Inword/Outword are 1 for a unit coming in/going out.
CREATE TABLE IMEI_Register (
    IMEI NVARCHAR(30) NOT NULL,
    IMEI2 NVARCHAR(30) DEFAULT '',
    StockID INT NOT NULL,
    ItemID INT DEFAULT 0,
    Voucher INT DEFAULT 0,
    EntryNo INT DEFAULT 0,
    EntryDate DATETIME,
    Slno INT DEFAULT 0,
    Inword INT NOT NULL DEFAULT 0,
    Outword INT NOT NULL DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Godown NVARCHAR(50) DEFAULT ''
);

-- Hierarchical account groups: a sub-group's Code starts with its parent's. Type 'A' or 'L'
-- marks asset/liability groups.
CREATE TABLE AccountGroup (
    GroupName NVARCHAR(50) NOT NULL PRIMARY KEY,
    Code NVARCHAR(20) NOT NULL,
    Type NVARCHAR(1) DEFAULT ''
);

-- AcName comes first: the app reads column 1 of SELECT * as the name.
CREATE TABLE Ledger_Account (
    AcName NVARCHAR(100) NOT NULL,
    AccountID INT IDENTITY(1,1) PRIMARY KEY,
    GroupName NVARCHAR(50) NOT NULL,
    AccountCode NVARCHAR(20) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Contact NVARCHAR(50) DEFAULT '',
    Mobile NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Tin NVARCHAR(20) DEFAULT '',
    SalesMan INT DEFAULT 0,
    Area INT DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0
);

-- Voucher types; the app also names some ids in its SQL (0 opening balance, 2 purchase,
-- 6 sales estimate, 7 sales return, 8 payment, 10 and 11 receipts).
CREATE TABLE Voucher (
    ID INT NOT NULL PRIMARY KEY,
    Voucher NVARCHAR(30) NOT NULL
);

-- Ledger postings: AcName and Opposite hold AccountIDs, Branch the branch code.
CREATE TABLE AcTransactions (
    AcName INT NOT NULL,
    Opposite INT DEFAULT 0,
    Voucher INT NOT NULL,
    VoucherNo INT DEFAULT 0,
    EntryDate DATETIME,
    Debit DECIMAL(18,3) NOT NULL DEFAULT 0,
    Credit DECIMAL(18,3) NOT NULL DEFAULT 0,
    Narration NVARCHAR(250) DEFAULT '',
    Branch NVARCHAR(10) DEFAULT '',
    Ref INT DEFAULT 0,
    RefNo INT DEFAULT 0
);

-- The opening-balance counter entries of new accounts.
CREATE TABLE Account_Creation (
    AcName INT NOT NULL,
    Opposite INT DEFAULT 0,
    Voucher INT NOT NULL,
    VoucherNo INT DEFAULT 0,
    EntryDate DATETIME,
    Debit DECIMAL(18,3) NOT NULL DEFAULT 0,
    Credit DECIMAL(18,3) NOT NULL DEFAULT 0
);

-- Privilege cards; Place holds the AREA UID.
CREATE TABLE CustomerCard (
    UID INT IDENTITY(1,1) PRIMARY KEY,
    CardNo NVARCHAR(30) NOT NULL,
    CName NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Place INT DEFAULT 0,
    Mobile NVARCHAR(20) DEFAULT '',
    WhatsApp NVARCHAR(20) DEFAULT '',
    CardType NVARCHAR(30) DEFAULT '',
    EntryDate DATETIME,
    Status BIT NOT NULL DEFAULT 1
);

-- The characters that stand for the digits 0-9 in the coded cost on barcode labels.
CREATE TABLE CHR (
    C0 NVARCHAR(5) DEFAULT '', C1 NVARCHAR(5) DEFAULT '', C2 NVARCHAR(5) DEFAULT '',
    C3 NVARCHAR(5) DEFAULT '', C4 NVARCHAR(5) DEFAULT '', C5 NVARCHAR(5) DEFAULT '',
    C6 NVARCHAR(5) DEFAULT '', C7 NVARCHAR(5) DEFAULT '', C8 NVARCHAR(5) DEFAULT '',
    C9 NVARCHAR(5) DEFAULT ''
);

-- The five sale tables share one layout: B2B invoices, B2C invoices, estimates, orders and
-- returns. Account is the AccountID, Salesman the SalesMan Uid, Location the godown UID,
-- CustomerCard the card UID, Branch the branch code. RAmount (received amount) is only read.
CREATE TABLE Sales_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    DueDate DATETIME,
    InvoiceNo NVARCHAR(20) NOT NULL,
    Series NVARCHAR(10) DEFAULT '',
    Account INT NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    RoundOff FLOAT DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    CardCash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    RAmount DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Location INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT '',
    CustomerCard INT DEFAULT 0,
    Financier NVARCHAR(100) DEFAULT '',
    DOANo NVARCHAR(50) DEFAULT '',
    Note NVARCHAR(250) DEFAULT ''
);

CREATE TABLE Sales_InfB2C (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    DueDate DATETIME,
    InvoiceNo NVARCHAR(20) NOT NULL,
    Series NVARCHAR(10) DEFAULT '',
    Account INT NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    RoundOff FLOAT DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    CardCash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    RAmount DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Location INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT '',
    CustomerCard INT DEFAULT 0,
    Financier NVARCHAR(100) DEFAULT '',
    DOANo NVARCHAR(50) DEFAULT '',
    Note NVARCHAR(250) DEFAULT ''
);

CREATE TABLE Sales_InfES (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    DueDate DATETIME,
    InvoiceNo NVARCHAR(20) NOT NULL,
    Series NVARCHAR(10) DEFAULT '',
    Account INT NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    RoundOff FLOAT DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    CardCash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    RAmount DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Location INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT '',
    CustomerCard INT DEFAULT 0,
    Financier NVARCHAR(100) DEFAULT '',
    DOANo NVARCHAR(50) DEFAULT '',
    Note NVARCHAR(250) DEFAULT ''
);

CREATE TABLE SalesOrder_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    DueDate DATETIME,
    InvoiceNo NVARCHAR(20) NOT NULL,
    Series NVARCHAR(10) DEFAULT '',
    Account INT NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    RoundOff FLOAT DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    CardCash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    RAmount DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Location INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT '',
    CustomerCard INT DEFAULT 0,
    Financier NVARCHAR(100) DEFAULT '',
    DOANo NVARCHAR(50) DEFAULT '',
    Note NVARCHAR(250) DEFAULT ''
);

-- Returns also carry BillNo and Vendor, which the return report (PurchReportViewActivity) reads.
CREATE TABLE SalesReturn_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    DueDate DATETIME,
    InvoiceNo NVARCHAR(20) NOT NULL,
    Series NVARCHAR(10) DEFAULT '',
    BillNo NVARCHAR(20) DEFAULT '',
    Vendor NVARCHAR(100) DEFAULT '',
    Account INT NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    RoundOff FLOAT DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    CardCash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    RAmount DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT '',
    Location INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT '',
    CustomerCard INT DEFAULT 0,
    Financier NVARCHAR(100) DEFAULT '',
    DOANo NVARCHAR(50) DEFAULT '',
    Note NVARCHAR(250) DEFAULT ''
);

-- Sales uploaded in cloud mode: Account holds the customer's name, CCode the cloud code,
-- RefNo the device's own entry number.
CREATE TABLE Sales (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    CCode NVARCHAR(20) DEFAULT '',
    Voucher INT DEFAULT 0,
    RefNo INT DEFAULT 0,
    EntryDate DATETIME NOT NULL,
    InvoiceNo NVARCHAR(20) DEFAULT '',
    Account NVARCHAR(100) DEFAULT '',
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Contact NVARCHAR(50) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    OtherDisc DECIMAL(18,3) DEFAULT 0,
    OtherCharge DECIMAL(18,3) DEFAULT 0,
    RoundOff DECIMAL(18,3) DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    Balance DECIMAL(18,3) DEFAULT 0,
    Salesman INT DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    RateType NVARCHAR(20) DEFAULT '',
    Tax BIT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT ''
);

CREATE TABLE Purchase_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    Voucher INT DEFAULT 2,
    EntryDate DATETIME NOT NULL,
    InvDate DATETIME,
    BillNo NVARCHAR(20) DEFAULT '',
    Account INT NOT NULL,
    Vendor NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    GSTIN NVARCHAR(20) DEFAULT '',
    Qty INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    -- FLOAT: the app sends these three as the text of their fields, blank when none (0 for float).
    OtherDisc FLOAT DEFAULT 0,
    OtherCharge FLOAT DEFAULT 0,
    Roundoff FLOAT DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    BType NVARCHAR(20) DEFAULT '',
    SalesMan INT DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT ''
);

-- Only read by the closing report; written by the shop's desktop software.
CREATE TABLE PurchaseReturn_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    Account INT NOT NULL,
    GrandTotal DECIMAL(18,3) DEFAULT 0,
    Cash DECIMAL(18,3) DEFAULT 0,
    Branch NVARCHAR(10) DEFAULT ''
);

-- Item lines of every voucher (sales, returns, purchases). Rate is the purchase rate, RealRate
-- the sale rate, Branch the branch rate, Unit the unit's UID, Godown the godown name.
CREATE TABLE Trade_Details (
    UID INT IDENTITY(1,1) PRIMARY KEY,
    Slno INT,
    Voucher INT NOT NULL,
    EntryNo INT NOT NULL,
    EntryDate DATETIME,
    CCode NVARCHAR(20) DEFAULT '',
    Barcode NVARCHAR(30) DEFAULT '',
    ItemID INT NOT NULL,
    StockID INT DEFAULT 0,
    Rate DECIMAL(18,3) DEFAULT 0,
    RealRate DECIMAL(18,3) DEFAULT 0,
    Qty INT DEFAULT 0,
    Free INT DEFAULT 0,
    Gross DECIMAL(18,3) DEFAULT 0,
    DiscPer DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Net DECIMAL(18,3) DEFAULT 0,
    CGST DECIMAL(18,3) DEFAULT 0,
    SGST DECIMAL(18,3) DEFAULT 0,
    IGST DECIMAL(18,3) DEFAULT 0,
    Cess DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    Cost DECIMAL(18,3) DEFAULT 0,
    MRP DECIMAL(18,3) DEFAULT 0,
    SRate DECIMAL(18,3) DEFAULT 0,
    Ret DECIMAL(18,3) DEFAULT 0,
    Ws DECIMAL(18,3) DEFAULT 0,
    Branch DECIMAL(18,3) DEFAULT 0,
    Unit INT DEFAULT 0,
    UnitValue DECIMAL(18,3) DEFAULT 0,
    CurValue INT DEFAULT 1,
    Schedule NVARCHAR(20) DEFAULT '',
    HSNCode NVARCHAR(20) DEFAULT '',
    TaxPercent DECIMAL(18,3) DEFAULT 0,
    Godown NVARCHAR(50) DEFAULT '',
    TotWeight DECIMAL(18,3) DEFAULT 0
);

-- Receipt/payment headers; RefNo is the key the details point to. AccountID is the cash or
-- bank account, Rute the AREA UID, SalesMan the SalesMan Uid, Branch the branch code.
CREATE TABLE PVRV_Inf (
    RefNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryNo INT NOT NULL,
    Voucher INT NOT NULL,
    EntryDate DATETIME NOT NULL,
    AccountID INT NOT NULL,
    Amount DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    Note NVARCHAR(250) DEFAULT '',
    Branch NVARCHAR(10) DEFAULT '',
    SalesMan INT DEFAULT 0,
    Rute INT DEFAULT 0,
    UName NVARCHAR(50) DEFAULT ''
);

CREATE TABLE PVRV_Details (
    RefNo INT NOT NULL,
    EntryNo INT NOT NULL,
    Voucher INT NOT NULL,
    EntryDate DATETIME,
    AccountID INT NOT NULL,
    Amount DECIMAL(18,3) DEFAULT 0,
    Disc DECIMAL(18,3) DEFAULT 0,
    Total DECIMAL(18,3) DEFAULT 0,
    Narration NVARCHAR(250) DEFAULT ''
);

-- Mobile repair job cards; SalesMan is the SalesMan Uid.
CREATE TABLE JobCard_Inf (
    EntryNo INT IDENTITY(1,1) PRIMARY KEY,
    EntryDate DATETIME NOT NULL,
    Customer NVARCHAR(100) DEFAULT '',
    Add1 NVARCHAR(100) DEFAULT '',
    Add2 NVARCHAR(100) DEFAULT '',
    Add3 NVARCHAR(100) DEFAULT '',
    Phone NVARCHAR(20) DEFAULT '',
    Mobile NVARCHAR(20) DEFAULT '',
    Note NVARCHAR(250) DEFAULT '',
    Status NVARCHAR(30) DEFAULT '',
    Condition NVARCHAR(250) DEFAULT '',
    Accessories NVARCHAR(250) DEFAULT '',
    ItemAmount DECIMAL(18,3) DEFAULT 0,
    Delivered BIT DEFAULT 0,
    DelDate DATETIME,
    SalesMan INT DEFAULT 0
);

-- GType 'I' rows hold the device, GType 'C' rows one complaint each.
CREATE TABLE JobCard_Details (
    EntryNo INT NOT NULL,
    EntryDate DATETIME,
    Slno INT DEFAULT 0,
    GType NVARCHAR(1) NOT NULL,
    Company NVARCHAR(50) DEFAULT '',
    Model NVARCHAR(50) DEFAULT '',
    IMEI NVARCHAR(30) DEFAULT '',
    BatteryNo NVARCHAR(30) DEFAULT '',
    Complaints NVARCHAR(250) DEFAULT ''
);
