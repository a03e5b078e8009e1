-- Master data of a small mobile-phone shop for the stand-in SQL Server: load it after
-- stubs/sqlserver/schema.sql. One branch (BR1), one godown, two salesmen, the ledger accounts
-- the entry screens post to, units, tax schedules, four items with opening stock, and the
-- voucher types. No sales, returns, receipts or payments. Identity ids follow the insert order
-- and are noted where other rows point at them. One statement per ';'.

-- What LoadSettings reads: the company row, the switches in Settings, the login's user group.
INSERT INTO Company_Details (CName, Add1, Add2, Add3, Contact, Mobile, Email, TRN, GSTIN, TaxRule, Business,
    SName, SAdd1, SAdd2, SAdd3, SState, SCountry)
VALUES ('CITY MOBILES', 'Near Bus Stand', 'Main Road', 'Thrissur', '0487 2420011', '9847000011', 'citymobiles@example.com',
    '', '32AABCC1234D1Z5', 'GST', 'RETAIL', 'CITY MOBILES', 'Near Bus Stand', 'Main Road', 'Thrissur', 'KERALA', 'INDIA');

INSERT INTO Settings (SName, Active, CValue) VALUES ('Use B2C As Bill of Supply', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('Use B2C as EST Bill', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('Enable Godown wise Invoice Prefix', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('Enable Godown Stock', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('Enable Branch Wise Account', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('Enable Rate Settings From Item Registration', 0, '');
INSERT INTO Settings (SName, Active, CValue) VALUES ('CASH-A/C', 1, 'CASH');
INSERT INTO Settings (SName, Active, CValue) VALUES ('BANK-A/C', 1, 'FEDERAL BANK');
INSERT INTO Settings (SName, Active, CValue) VALUES ('MRP-CAP', 1, 'MRP');
INSERT INTO Settings (SName, Active, CValue) VALUES ('SRATE-CAP', 1, 'S.RATE');
INSERT INTO Settings (SName, Active, CValue) VALUES ('RET-CAP', 1, 'RETAIL');
INSERT INTO Settings (SName, Active, CValue) VALUES ('WS-CAP', 1, 'WHOLESALE');
INSERT INTO Settings (SName, Active, CValue) VALUES ('BRANCH-CAP', 1, 'BRANCH');

-- HideRate 0 lets the group see cost.
INSERT INTO User_Group (GName, HideRate) VALUES ('ADMIN', 0);
INSERT INTO User_Group (GName, HideRate) VALUES ('COUNTER', 1);
-- UName is the SQL login the app connects with (its LoginUser): sa, the stand-in's default.
INSERT INTO UserRegn (UName, Department) VALUES ('sa', 'ADMIN');
INSERT INTO UserRegn (UName, Department) VALUES ('COUNTER', 'COUNTER');

-- B2B/B2C/ES/SR are the invoice series of the branch.
INSERT INTO Branch (BranchCode, BranchName, B2B, B2C, ES, SR, BName, Add1, Add2, Add3, Contact, Email, GSTIN, State,
    SName, SAdd1, SAdd2, SAdd3, SState, SCountry)
VALUES ('BR1', 'MAIN BRANCH', 'A', 'B', 'E', 'R', 'CITY MOBILES', 'Near Bus Stand', 'Main Road', 'Thrissur',
    '0487 2420011', 'citymobiles@example.com', '32AABCC1234D1Z5', 'KERALA',
    'CITY MOBILES', 'Near Bus Stand', 'Main Road', 'Thrissur', 'KERALA', 'INDIA');

-- Uid 1 RAHUL, 2 MANU. The sale screens look a salesman up by SCode, the others by SName.
INSERT INTO SalesMan (SName, SCode) VALUES ('RAHUL', 'RAHUL');
INSERT INTO SalesMan (SName, SCode) VALUES ('MANU', 'MANU');

-- UID 1 MAIN GODOWN, 2 NOS, 3 BOX, 4 TOWN, 5 MARKET ROAD, 6 VISA (card paid into ledger 2).
INSERT INTO Item_Group (IName, GroupName, B2B, B2C, EST, SR, PR, Account) VALUES ('MAIN GODOWN', 'GODOWN', 'GA', 'GB', 'GE', 'GR', 'GP', 0);
INSERT INTO Item_Group (IName, GroupName) VALUES ('NOS', 'UNIT');
INSERT INTO Item_Group (IName, GroupName) VALUES ('BOX', 'UNIT');
INSERT INTO Item_Group (IName, GroupName) VALUES ('TOWN', 'AREA');
INSERT INTO Item_Group (IName, GroupName) VALUES ('MARKET ROAD', 'AREA');
INSERT INTO Item_Group (IName, GroupName, B2B, Account) VALUES ('VISA', 'CARD', 'BR1', 2);

INSERT INTO TaxSchedule (ScheduleNo, Tax, CGST, SGST, IGST) VALUES ('GST 0%', 0, 0, 0, 0);
INSERT INTO TaxSchedule (ScheduleNo, Tax, CGST, SGST, IGST) VALUES ('GST 12%', 12, 6, 6, 12);
INSERT INTO TaxSchedule (ScheduleNo, Tax, CGST, SGST, IGST) VALUES ('GST 18%', 18, 9, 9, 18);

-- ItemID 1-4.
INSERT INTO Item_Registration (Slno, ItemName, ItemCode, SecondName, Unit, HSN, Schedule, Tax, CGST, SGST, IGST, Cess,
    PRate, MRP, SRate, Ret, Ws, Branch)
VALUES (1, 'SAMSUNG GALAXY A15', '1001', '', 'NOS', '8517', 'GST 18%', 18, 9, 9, 18, 0, 12500, 15999, 14999, 14999, 14500, 14800);
INSERT INTO Item_Registration (Slno, ItemName, ItemCode, SecondName, Unit, HSN, Schedule, Tax, CGST, SGST, IGST, Cess,
    PRate, MRP, SRate, Ret, Ws, Branch)
VALUES (2, 'BACK COVER A15', '1002', '', 'NOS', '3926', 'GST 18%', 18, 9, 9, 18, 0, 60, 199, 150, 150, 120, 140);
INSERT INTO Item_Registration (Slno, ItemName, ItemCode, SecondName, Unit, HSN, Schedule, Tax, CGST, SGST, IGST, Cess,
    PRate, MRP, SRate, Ret, Ws, Branch)
VALUES (3, 'USB C CABLE 1M', '1003', '', 'NOS', '8544', 'GST 18%', 18, 9, 9, 18, 0, 80, 299, 249, 249, 200, 230);
INSERT INTO Item_Registration (Slno, ItemName, ItemCode, SecondName, Unit, HSN, Schedule, Tax, CGST, SGST, IGST, Cess,
    PRate, MRP, SRate, Ret, Ws, Branch)
VALUES (4, 'TEMPERED GLASS A15', '1004', '', 'NOS', '7007', 'GST 12%', 12, 6, 6, 12, 0, 25, 149, 100, 100, 80, 90);

-- Unit values per item (itemname is the ItemID); the cable is also sold by the box of 10.
INSERT INTO Unit_Details (itemname, UnitName, UnitValue) VALUES (1, 'NOS', 1);
INSERT INTO Unit_Details (itemname, UnitName, UnitValue) VALUES (2, 'NOS', 1);
INSERT INTO Unit_Details (itemname, UnitName, UnitValue) VALUES (3, 'NOS', 1);
INSERT INTO Unit_Details (itemname, UnitName, UnitValue) VALUES (3, 'BOX', 10);
INSERT INTO Unit_Details (itemname, UnitName, UnitValue) VALUES (4, 'NOS', 1);

-- StockID 1-4, one batch per item.
INSERT INTO Stock (ItemID, Barcode, Vendor, Rate, Cost, MRP, SRate, Ret, Ws, Branch)
VALUES (1, '8806095300011', 'SUPREME DISTRIBUTORS', 12500, 12500, 15999, 14999, 14999, 14500, 14800);
INSERT INTO Stock (ItemID, Barcode, Vendor, Rate, Cost, MRP, SRate, Ret, Ws, Branch)
VALUES (2, '8901000000022', 'SUPREME DISTRIBUTORS', 60, 60, 199, 150, 150, 120, 140);
INSERT INTO Stock (ItemID, Barcode, Vendor, Rate, Cost, MRP, SRate, Ret, Ws, Branch)
VALUES (3, '8901000000039', 'SUPREME DISTRIBUTORS', 80, 80, 299, 249, 249, 200, 230);
INSERT INTO Stock (ItemID, Barcode, Vendor, Rate, Cost, MRP, SRate, Ret, Ws, Branch)
VALUES (4, '8901000000046', 'SUPREME DISTRIBUTORS', 25, 25, 149, 100, 100, 80, 90);

-- Opening stock (voucher 0) in the main branch and godown.
INSERT INTO Stock_Register (Voucher, VoucherNo, EntryDate, StockId, ItemID, Barcode, StockIn, StockOut, UnitValue, UnitName, Rate, Narration, Branch, Godown)
VALUES (0, 0, '2024-04-01', 1, 1, '8806095300011', 3, 0, 1, 2, 12500, 'OPENING STOCK', 'BR1', 'MAIN GODOWN');
INSERT INTO Stock_Register (Voucher, VoucherNo, EntryDate, StockId, ItemID, Barcode, StockIn, StockOut, UnitValue, UnitName, Rate, Narration, Branch, Godown)
VALUES (0, 0, '2024-04-01', 2, 2, '8901000000022', 25, 0, 1, 2, 60, 'OPENING STOCK', 'BR1', 'MAIN GODOWN');
INSERT INTO Stock_Register (Voucher, VoucherNo, EntryDate, StockId, ItemID, Barcode, StockIn, StockOut, UnitValue, UnitName, Rate, Narration, Branch, Godown)
VALUES (0, 0, '2024-04-01', 3, 3, '8901000000039', 40, 0, 1, 2, 80, 'OPENING STOCK', 'BR1', 'MAIN GODOWN');
INSERT INTO Stock_Register (Voucher, VoucherNo, EntryDate, StockId, ItemID, Barcode, StockIn, StockOut, UnitValue, UnitName, Rate, Narration, Branch, Godown)
VALUES (0, 0, '2024-04-01', 4, 4, '8901000000046', 50, 0, 1, 2, 25, 'OPENING STOCK', 'BR1', 'MAIN GODOWN');

-- The three phones in stock.
INSERT INTO IMEI_Register (IMEI, IMEI2, StockID, ItemID, Voucher, EntryNo, EntryDate, Slno, Inword, Outword, Branch, Godown)
VALUES ('356789100000011', '356789100000029', 1, 1, 0, 0, '2024-04-01', 1, 1, 0, 'BR1', 'MAIN GODOWN');
INSERT INTO IMEI_Register (IMEI, IMEI2, StockID, ItemID, Voucher, EntryNo, EntryDate, Slno, Inword, Outword, Branch, Godown)
VALUES ('356789100000037', '356789100000045', 1, 1, 0, 0, '2024-04-01', 2, 1, 0, 'BR1', 'MAIN GODOWN');
INSERT INTO IMEI_Register (IMEI, IMEI2, StockID, ItemID, Voucher, EntryNo, EntryDate, Slno, Inword, Outword, Branch, Godown)
VALUES ('356789100000052', '356789100000060', 1, 1, 0, 0, '2024-04-01', 3, 1, 0, 'BR1', 'MAIN GODOWN');

-- A sub-group's Code starts with its parent's (customer search widens by it).
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('CASH IN HAND', '0101', 'A');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('BANK ACCOUNT', '0102', 'A');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('CUSTOMERS', '0103', 'A');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('DEALERS', '010301', 'A');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('VENDORS', '0201', 'L');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('DUTIES AND TAXES', '0202', 'L');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('SALES ACCOUNTS', '0301', 'I');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('INDIRECT INCOMES', '0302', 'I');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('PURCHASE ACCOUNTS', '0401', 'E');
INSERT INTO AccountGroup (GroupName, Code, Type) VALUES ('INDIRECT EXPENSES', '0402', 'E');

-- AccountID 1 CASH (the reports take Account 1 as cash), 2 FEDERAL BANK, 3 SALES A/C,
-- 4 SALES RETURN A/C, 5 CGST COLLECTED, 6 SGST COLLECTED, 7 DISCOUNT ALLOWED,
-- 8 DISCOUNT RECEIVED, 9 ROUND OFF DIFFERENCE, 10 PURCHASE A/C, 11 SHOP RENT, 12 ANIL KUMAR,
-- 13 NEW PHONE WORLD, 14 SUPREME DISTRIBUTORS. The entry screens post to the fixed names.
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('CASH', 'CASH IN HAND', '100');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode, Add1) VALUES ('FEDERAL BANK', 'BANK ACCOUNT', '101', 'Round North');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('SALES A/C', 'SALES ACCOUNTS', '300');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('SALES RETURN A/C', 'SALES ACCOUNTS', '301');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('CGST COLLECTED', 'DUTIES AND TAXES', '201');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('SGST COLLECTED', 'DUTIES AND TAXES', '202');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('DISCOUNT ALLOWED', 'INDIRECT EXPENSES', '402');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('DISCOUNT RECEIVED', 'INDIRECT INCOMES', '302');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('ROUND OFF DIFFERENCE', 'INDIRECT EXPENSES', '403');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('PURCHASE A/C', 'PURCHASE ACCOUNTS', '400');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode) VALUES ('SHOP RENT', 'INDIRECT EXPENSES', '404');
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode, Add1, Add2, Add3, Contact, Mobile, GSTIN, SalesMan, Area)
VALUES ('ANIL KUMAR', 'CUSTOMERS', '1001', 'Kizhakkekara House', 'Poonkunnam', 'Thrissur', '9847011111', '9847011111', '', 1, 4);
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode, Add1, Add2, Add3, Contact, Mobile, GSTIN, SalesMan, Area)
VALUES ('NEW PHONE WORLD', 'DEALERS', '1002', 'Shop 12, Market Road', 'Chalakudy', 'Thrissur', '0480 2700022', '9847022222', '32AAFPN5678K1Z2', 2, 5);
INSERT INTO Ledger_Account (AcName, GroupName, AccountCode, Add1, Add2, Add3, Contact, Mobile, GSTIN)
VALUES ('SUPREME DISTRIBUTORS', 'VENDORS', '2001', 'Broadway', 'Ernakulam', '', '0484 2360033', '9847033333', '32AAGCS9012L1Z8');

-- ANIL KUMAR's opening balance of 500 due, as the customer screen records it.
INSERT INTO AcTransactions (AcName, Opposite, Voucher, VoucherNo, EntryDate, Debit, Credit) VALUES (12, 0, 0, 0, '2024-04-01', 500, 0);
INSERT INTO Account_Creation (AcName, Opposite, Voucher, VoucherNo, EntryDate, Debit, Credit) VALUES (12, 0, 0, 0, '2024-04-01', 0, 500);

-- The ids that the app's SQL names (0, 2, 6, 7, 8, 10, 11) keep their meaning here.
INSERT INTO Voucher (ID, Voucher) VALUES (0, 'OPENING BALANCE');
INSERT INTO Voucher (ID, Voucher) VALUES (1, 'SALES-B2B');
INSERT INTO Voucher (ID, Voucher) VALUES (2, 'PURCHASE');
INSERT INTO Voucher (ID, Voucher) VALUES (3, 'PURCHASE-RET');
INSERT INTO Voucher (ID, Voucher) VALUES (4, 'SALES-B2C');
INSERT INTO Voucher (ID, Voucher) VALUES (5, 'SALES-ORDER');
INSERT INTO Voucher (ID, Voucher) VALUES (6, 'SALES-ES');
INSERT INTO Voucher (ID, Voucher) VALUES (7, 'SALES-RET');
INSERT INTO Voucher (ID, Voucher) VALUES (8, 'PAYMENT');
INSERT INTO Voucher (ID, Voucher) VALUES (9, 'JOURNAL');
INSERT INTO Voucher (ID, Voucher) VALUES (10, 'RECEIPT');
INSERT INTO Voucher (ID, Voucher) VALUES (11, 'BANK RECEIPT');

-- UID 1: ANIL KUMAR's privilege card, area TOWN.
INSERT INTO CustomerCard (CardNo, CName, Add1, Add2, Add3, Place, Mobile, WhatsApp, CardType, EntryDate, Status)
VALUES ('PC1001', 'ANIL KUMAR', 'Kizhakkekara House', 'Poonkunnam', 'Thrissur', 4, '9847011111', '9847011111', 'SILVER', '2024-04-01', 1);

-- Cost code letters for the digits 0-9 on barcode labels.
INSERT INTO CHR (C0, C1, C2, C3, C4, C5, C6, C7, C8, C9) VALUES ('X', 'M', 'O', 'B', 'I', 'L', 'E', 'S', 'H', 'P');
