-- A second shop for the stand-in SQL Server (load after stubs/sqlserver/schema.sql): only the
-- company row that LoadSettings and the login read, so that Change company has two shops to list.
INSERT INTO Company_Details (CName, Add1, Add2, Add3, Contact, Mobile, Email, TRN, GSTIN, TaxRule, Business,
    SName, SAdd1, SAdd2, SAdd3, SState, SCountry)
VALUES ('TOWN ELECTRONICS', 'Round South', 'Swaraj Round', 'Thrissur', '0487 2331122', '9847000022', 'town@example.com',
    '', '32AABCT5678E1Z2', 'GST', 'RETAIL', 'TOWN ELECTRONICS', 'Round South', 'Swaraj Round', 'Thrissur', 'KERALA', 'INDIA');
