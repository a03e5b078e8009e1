package com.braratia.profitoneconnect;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int fade = 2130771996;

        public static final int hyperscale_jump = 2130771998;
    }

    public static final class array {
        private array() {}

        public static final int ledger_rep_style = 2130903040;

        public static final int ledger_style = 2130903041;

        public static final int payment_type = 2130903042;

        public static final int pieChartColorArray = 2130903043;

        public static final int purchase_types = 2130903044;

        public static final int rate_types = 2130903045;

        public static final int receipt_type = 2130903046;

        public static final int sales_rep_style = 2130903047;

        public static final int stock_types = 2130903048;

        public static final int tax_types = 2130903049;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099695;

        public static final int blueTint = 2131099696;

        public static final int brownTint = 2131099727;

        public static final int colorAccent = 2131099744;

        public static final int colorBlue = 2131099746;

        public static final int colorBrown = 2131099747;

        public static final int colorGreen = 2131099749;

        public static final int colorHeader = 2131099750;

        public static final int colorLGray = 2131099752;

        public static final int colorList = 2131099753;

        public static final int colorPrimary = 2131099754;

        public static final int colorPrimaryDark = 2131099755;

        public static final int colorRed = 2131099757;

        public static final int colorYellow = 2131099761;

        public static final int darkBlue = 2131099787;

        public static final int darkGrey = 2131099788;

        public static final int female_icon_color = 2131099861;

        public static final int green = 2131099864;

        public static final int greenTint = 2131099865;

        public static final int grey = 2131099880;

        public static final int greyNormal = 2131099881;

        public static final int ic_launcher_background = 2131099894;

        public static final int lightGreen = 2131099909;

        public static final int lightRed = 2131099910;

        public static final int male_icon_color = 2131100280;

        public static final int offwhite = 2131100442;

        public static final int pf_blue = 2131100457;

        public static final int pf_blue_dark = 2131100458;

        public static final int pf_blue_dark_light = 2131100459;

        public static final int pf_blue_light = 2131100460;

        public static final int popup_menu_item_text_color = 2131100475;

        public static final int purple_200 = 2131100485;

        public static final int purple_500 = 2131100489;

        public static final int purple_700 = 2131100491;

        public static final int redTint = 2131100498;

        public static final int selected_background_color = 2131100519;

        public static final int selected_text_color = 2131100520;

        public static final int separator_color = 2131100521;

        public static final int shadow_background_color = 2131100522;

        public static final int teal_200 = 2131100534;

        public static final int teal_700 = 2131100540;

        public static final int unselected_background_color = 2131100549;

        public static final int unselected_header_background_color = 2131100550;

        public static final int unselected_text_color = 2131100551;

        public static final int white = 2131100554;

        public static final int white_transparent = 2131100555;

        public static final int yellowTint = 2131100556;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165265;

        public static final int activity_vertical_margin = 2131165266;

        public static final int fab_margin = 2131165332;

        public static final int nav_header_height = 2131165787;

        public static final int nav_header_vertical_spacing = 2131165788;

        public static final int table_view_cell_height = 2131165808;

        public static final int table_view_default_text_size = 2131165809;

        public static final int table_view_row_header_width = 2131165810;
    }

    public static final class drawable {
        private drawable() {}

        public static final int account_circle_40px = 2131230834;

        public static final int add_shopping_cart_40px = 2131230835;

        public static final int badge_40px = 2131230838;

        public static final int barcode = 2131230839;

        public static final int bg_top_radius = 2131230840;

        public static final int bill_ic8 = 2131230841;

        public static final int book = 2131230842;

        public static final int border = 2131230843;

        public static final int border_bill = 2131230844;

        public static final int border_new = 2131230845;

        public static final int border_rect = 2131230846;

        public static final int border_round = 2131230847;

        public static final int border_table = 2131230848;

        public static final int button_min = 2131230857;

        public static final int button_radius = 2131230858;

        public static final int button_round = 2131230859;

        public static final int buy_ic8 = 2131230860;

        public static final int buy_return_ic8 = 2131230861;

        public static final int card_offer = 2131230862;

        public static final int circle_rupee = 2131230864;

        public static final int circle_white = 2131230865;

        public static final int circular_progress_bar = 2131230866;

        public static final int collection_ic8 = 2131230867;

        public static final int credit_card_40px = 2131230887;

        public static final int credit_score_40px = 2131230888;

        public static final int customer_ic8 = 2131230889;

        public static final int datacube = 2131230890;

        public static final int date_bg = 2131230891;

        public static final int divider = 2131230897;

        public static final int dollar = 2131230898;

        public static final int gulf_c = 2131230902;

        public static final int gulf_c_backup = 2131230903;

        public static final int history_toggle_off_40px = 2131230904;

        public static final int ic8_customer = 2131230905;

        public static final int ic8_customer_history = 2131230906;

        public static final int ic8_invoice = 2131230907;

        public static final int ic8_ledger = 2131230908;

        public static final int ic8_order = 2131230909;

        public static final int ic8_pay = 2131230910;

        public static final int ic8_privilage_card = 2131230911;

        public static final int ic8_purchase_order = 2131230912;

        public static final int ic8_purchase_return = 2131230913;

        public static final int ic8_receipt = 2131230914;

        public static final int ic8_total_collection = 2131230915;

        public static final int ic8_total_order = 2131230916;

        public static final int ic_add = 2131230917;

        public static final int ic_add_circle = 2131230918;

        public static final int ic_add_purchase = 2131230919;

        public static final int ic_baseline_arrow_left_24 = 2131230920;

        public static final int ic_baseline_arrow_right_24 = 2131230921;

        public static final int ic_baseline_chevron_left_24 = 2131230922;

        public static final int ic_baseline_chevron_right_24 = 2131230923;

        public static final int ic_baseline_cloud_queue_24 = 2131230924;

        public static final int ic_baseline_link_24 = 2131230925;

        public static final int ic_baseline_login_24 = 2131230926;

        public static final int ic_baseline_qr_code_scanner_24 = 2131230927;

        public static final int ic_baseline_search_24 = 2131230928;

        public static final int ic_baseline_server_all_24 = 2131230929;

        public static final int ic_baseline_share_24 = 2131230930;

        public static final int ic_date = 2131230932;

        public static final int ic_delete = 2131230933;

        public static final int ic_export = 2131230934;

        public static final int ic_home = 2131230935;

        public static final int ic_import = 2131230936;

        public static final int ic_jobcard = 2131230937;

        public static final int ic_launcher_background = 2131230939;

        public static final int ic_launcher_foreground = 2131230940;

        public static final int ic_ledger = 2131230941;

        public static final int ic_lock = 2131230943;

        public static final int ic_menu_camera = 2131230947;

        public static final int ic_menu_gallery = 2131230948;

        public static final int ic_menu_manage = 2131230949;

        public static final int ic_menu_send = 2131230950;

        public static final int ic_menu_share = 2131230951;

        public static final int ic_menu_slideshow = 2131230952;

        public static final int ic_mobile = 2131230953;

        public static final int ic_payment = 2131230958;

        public static final int ic_phone = 2131230959;

        public static final int ic_purchase = 2131230960;

        public static final int ic_purchase_order = 2131230961;

        public static final int ic_receipt = 2131230962;

        public static final int ic_refresh = 2131230963;

        public static final int ic_sale = 2131230965;

        public static final int ic_sales_return = 2131230966;

        public static final int ic_search = 2131230967;

        public static final int ic_servicebill = 2131230968;

        public static final int ic_settings = 2131230969;

        public static final int ic_user = 2131230970;

        public static final int import_contacts_40px = 2131230971;

        public static final int ledger_ic8 = 2131230973;

        public static final int local_mall_40px = 2131230974;

        public static final int note_40px = 2131231031;

        public static final int order_ic8 = 2131231044;

        public static final int package_box = 2131231045;

        public static final int paid = 2131231046;

        public static final int pattern = 2131231047;

        public static final int pay_ic8 = 2131231048;

        public static final int pro_logo = 2131231049;

        public static final int production_quantity_limits_40px = 2131231050;

        public static final int profitone_connect_large = 2131231051;

        public static final int receipt = 2131231052;

        public static final int receipt_40px = 2131231053;

        public static final int receipt_ic8 = 2131231054;

        public static final int receipt_long_40px = 2131231055;

        public static final int search_bg = 2131231056;

        public static final int shopping_list = 2131231057;

        public static final int side_nav_bar = 2131231058;

        public static final int splash = 2131231059;

        public static final int thumb_selector = 2131231061;

        public static final int total_orders_ic8 = 2131231064;

        public static final int track_selector = 2131231065;

        public static final int user = 2131231066;

        public static final int user_clock = 2131231067;

        public static final int wallet = 2131231068;

        public static final int white_button = 2131231069;
    }

    public static final class id {
        private id() {}

        public static final int receipt_print_share = 2131296271;

        public static final int btnBillShare = 2131296270;

        public static final int LV_Credit = 2131296263;

        public static final int LV_PV = 2131296264;

        public static final int LV_RV = 2131296265;

        public static final int LV_Return = 2131296266;

        public static final int LV_Sales = 2131296267;

        public static final int Lv = 2131296268;

        public static final int Lv_Customer = 2131296269;

        public static final int action_settings = 2131296333;

        public static final int autoAccount = 2131296354;

        public static final int autoArea = 2131296355;

        public static final int autoBranch = 2131296356;

        public static final int autoCashAc = 2131296357;

        public static final int autoCashBank = 2131296358;

        public static final int autoCategory = 2131296359;

        public static final int autoCurrencyName = 2131296363;

        public static final int autoCustomer = 2131296364;

        public static final int autoDefaultSaleType = 2131296365;

        public static final int autoGodown = 2131296366;

        public static final int autoGroup = 2131296367;

        public static final int autoItemName = 2131296368;

        public static final int autoPaidTo = 2131296369;

        public static final int autoPrintSize = 2131296370;

        public static final int autoPrivilegeCard = 2131296371;

        public static final int autoReceivedFrom = 2131296372;

        public static final int autoRoute = 2131296373;

        public static final int autoSalesMan = 2131296374;

        public static final int autoTaxRule = 2131296375;

        public static final int autoVendor = 2131296376;

        public static final int barcode_text = 2131296377;

        public static final int btnAdd = 2131296391;

        public static final int btnAllStock = 2131296392;

        public static final int btnBack = 2131296393;

        public static final int btnBarcode = 2131296394;

        public static final int btnBarcodeDone = 2131296395;

        public static final int btnClear = 2131296396;

        public static final int btnComplaintAdd = 2131296397;

        public static final int btnLogin = 2131296398;

        public static final int btnLogo = 2131296399;

        public static final int btnNew = 2131296400;

        public static final int btnNo = 2131296401;

        public static final int btnOldBillPrint = 2131296402;

        public static final int btnPrint = 2131296403;

        public static final int btnRefresh = 2131296404;

        public static final int btnSave = 2131296405;

        public static final int btnSaveItem = 2131296406;

        public static final int btnSaveSettings = 2131296407;

        public static final int btnSearch = 2131296408;

        public static final int btnSet = 2131296409;

        public static final int btnShare = 2131296410;

        public static final int btnShow = 2131296411;

        public static final int btnSubmit = 2131296412;

        public static final int btnUpdate = 2131296413;

        public static final int btnYes = 2131296414;

        public static final int capAdd1 = 2131296422;

        public static final int capAdd2 = 2131296423;

        public static final int capAdd3 = 2131296424;

        public static final int capBatteryNo = 2131296425;

        public static final int capBranch = 2131296426;

        public static final int capCompany = 2131296427;

        public static final int capCondition = 2131296428;

        public static final int capCost = 2131296429;

        public static final int capCustomer = 2131296430;

        public static final int capEmployee = 2131296431;

        public static final int capEstimateAmt = 2131296432;

        public static final int capIMEI = 2131296433;

        public static final int capMRP = 2131296434;

        public static final int capMobile = 2131296435;

        public static final int capModel = 2131296436;

        public static final int capRemarks = 2131296437;

        public static final int capRet = 2131296438;

        public static final int capSRate = 2131296439;

        public static final int capWs = 2131296440;

        public static final int cardList = 2131296441;

        public static final int cardTable = 2131296442;

        public static final int cardView = 2131296443;

        public static final int card_customer = 2131296444;

        public static final int card_view = 2131296445;

        public static final int cbTax = 2131296447;

        public static final int cell_container = 2131296448;

        public static final int cell_data = 2131296449;

        public static final int checkBattery = 2131296458;

        public static final int checkCharger = 2131296459;

        public static final int checkIsActive = 2131296460;

        public static final int checkOthers = 2131296461;

        public static final int checkPouch = 2131296462;

        public static final int checkSDCard = 2131296463;

        public static final int checkSIM = 2131296464;

        public static final int cmbMake = 2131296474;

        public static final int cmbSeries = 2131296475;

        public static final int cmb_Branch = 2131296476;

        public static final int cmb_Customer = 2131296477;

        public static final int cmb_Godown = 2131296478;

        public static final int cmb_Print = 2131296479;

        public static final int cmb_SalesMan = 2131296480;

        public static final int cmbservice = 2131296481;

        public static final int content_container = 2131296491;

        public static final int delete = 2131296508;

        public static final int drawer_layout = 2131296532;

        public static final int edtAcCode = 2131296539;

        public static final int edtAcLimit = 2131296540;

        public static final int edtAdd1 = 2131296541;

        public static final int edtAdd2 = 2131296542;

        public static final int edtAdd3 = 2131296543;

        public static final int edtAmount = 2131296544;

        public static final int edtBarcode = 2131296545;

        public static final int edtBatteryNo = 2131296546;

        public static final int edtBillNo = 2131296547;

        public static final int edtBranch = 2131296548;

        public static final int edtCard = 2131296549;

        public static final int edtCardNo = 2131296550;

        public static final int edtCash = 2131296551;

        public static final int edtCess = 2131296552;

        public static final int edtCgst = 2131296553;

        public static final int edtCompany = 2131296554;

        public static final int edtComplaints = 2131296555;

        public static final int edtCondition = 2131296556;

        public static final int edtConnectionStr = 2131296557;

        public static final int edtContact = 2131296558;

        public static final int edtCost = 2131296559;

        public static final int edtCredit = 2131296560;

        public static final int edtCustomer = 2131296561;

        public static final int edtCustomerAccount = 2131296562;

        public static final int edtDOANo = 2131296563;

        public static final int edtDate = 2131296564;

        public static final int edtDateAsOn = 2131296565;

        public static final int edtDateOfIssue = 2131296566;

        public static final int edtDb = 2131296567;

        public static final int edtDebit = 2131296568;

        public static final int edtDisc = 2131296569;

        public static final int edtDiscPer = 2131296570;

        public static final int edtDlvryDate = 2131296571;

        public static final int edtDueDate = 2131296572;

        public static final int edtEmployee = 2131296573;

        public static final int edtEntryNo = 2131296574;

        public static final int edtEstimateAmt = 2131296575;

        public static final int edtFinancier = 2131296576;

        public static final int edtFree = 2131296577;

        public static final int edtFrom = 2131296578;

        public static final int edtGross = 2131296579;

        public static final int edtGstin = 2131296580;

        public static final int edtHsn = 2131296581;

        public static final int edtIMEI = 2131296582;

        public static final int edtIgst = 2131296583;

        public static final int edtInvDate = 2131296584;

        public static final int edtInvNo = 2131296585;

        public static final int edtIssueDate = 2131296586;

        public static final int edtItemCode = 2131296587;

        public static final int edtMRP = 2131296588;

        public static final int edtMobile = 2131296589;

        public static final int edtModel = 2131296590;

        public static final int edtMrp = 2131296591;

        public static final int edtName = 2131296592;

        public static final int edtNet = 2131296593;

        public static final int edtNetDisc = 2131296594;

        public static final int edtNote = 2131296595;

        public static final int edtOtherChrg = 2131296596;

        public static final int edtParentCard = 2131296597;

        public static final int edtPass = 2131296598;

        public static final int edtPassword = 2131296599;

        public static final int edtPlace = 2131296600;

        public static final int edtPurchaseEntryNo = 2131296601;

        public static final int edtQty = 2131296602;

        public static final int edtRate = 2131296603;

        public static final int edtRealRate = 2131296604;

        public static final int edtRefNo = 2131296605;

        public static final int edtRemarks = 2131296606;

        public static final int edtRet = 2131296607;

        public static final int edtRound = 2131296608;

        public static final int edtSRate = 2131296609;

        public static final int edtServer = 2131296610;

        public static final int edtSgst = 2131296611;

        public static final int edtSrate = 2131296612;

        public static final int edtStatus = 2131296613;

        public static final int edtStock = 2131296614;

        public static final int edtStockID = 2131296615;

        public static final int edtTRN = 2131296616;

        public static final int edtTo = 2131296617;

        public static final int edtUser = 2131296618;

        public static final int edtUsername = 2131296619;

        public static final int edtVoucherNo = 2131296620;

        public static final int edtWS = 2131296621;

        public static final int edtWhatsApp = 2131296622;

        public static final int edtWs = 2131296623;

        public static final int fab = 2131296633;

        public static final int group1 = 2131296657;

        public static final int group2 = 2131296658;

        public static final int head_cess = 2131296663;

        public static final int head_cgst = 2131296664;

        public static final int head_igst = 2131296665;

        public static final int head_sgst = 2131296666;

        public static final int imageView = 2131296682;

        public static final int imageView10 = 2131296683;

        public static final int imageView11 = 2131296684;

        public static final int imageView12 = 2131296685;

        public static final int imageView37 = 2131296686;

        public static final int imageView8 = 2131296687;

        public static final int imgAddItem = 2131296689;

        public static final int imgLeft = 2131296690;

        public static final int imgLogo = 2131296691;

        public static final int imgRight = 2131296692;

        public static final int imgSearch = 2131296693;

        public static final int imgSearchContact = 2131296694;

        public static final int imgShareBill = 2131296695;

        public static final int item_amt = 2131296705;

        public static final int item_barcode = 2131296706;

        public static final int item_cess = 2131296707;

        public static final int item_cgst = 2131296708;

        public static final int item_discount = 2131296709;

        public static final int item_igst = 2131296710;

        public static final int item_name = 2131296711;

        public static final int item_no = 2131296712;

        public static final int item_qty = 2131296713;

        public static final int item_rate = 2131296714;

        public static final int item_sgst = 2131296715;

        public static final int item_stock = 2131296716;

        public static final int layoutTax = 2131296726;

        public static final int lblAdd1 = 2131296727;

        public static final int lblAdd2 = 2131296728;

        public static final int lblAdd3 = 2131296729;

        public static final int lblAuto = 2131296730;

        public static final int lblBranch = 2131296731;

        public static final int lblCap = 2131296732;

        public static final int lblCaption = 2131296733;

        public static final int lblCost = 2131296734;

        public static final int lblGrandTotal = 2131296735;

        public static final int lblIMEI = 2131296736;

        public static final int lblInvoiceNo = 2131296737;

        public static final int lblItemname = 2131296738;

        public static final int lblMSG = 2131296739;

        public static final int lblMobile = 2131296740;

        public static final int lblMrp = 2131296741;

        public static final int lblName = 2131296742;

        public static final int lblOB = 2131296743;

        public static final int lblPath = 2131296744;

        public static final int lblRet = 2131296745;

        public static final int lblSRate = 2131296746;

        public static final int lblSlno = 2131296747;

        public static final int lblStock = 2131296748;

        public static final int lblVendor = 2131296749;

        public static final int lblWs = 2131296750;

        public static final int lbl_Amount = 2131296751;

        public static final int lbl_Auto = 2131296752;

        public static final int lbl_Barcode = 2131296753;

        public static final int lbl_CGST = 2131296754;

        public static final int lbl_Cost = 2131296755;

        public static final int lbl_Disc = 2131296756;

        public static final int lbl_ItemName = 2131296757;

        public static final int lbl_Qty = 2131296758;

        public static final int lbl_Rate = 2131296759;

        public static final int lbl_StockID = 2131296760;

        public static final int lbl_Unit = 2131296761;

        public static final int lbl_slno = 2131296762;

        public static final int listComplaints = 2131296770;

        public static final int listDevices = 2131296771;

        public static final int listPayment = 2131296773;

        public static final int listPurchase = 2131296774;

        public static final int listReceipt = 2131296775;

        public static final int listSales = 2131296776;

        public static final int llCustomer = 2131296778;

        public static final int llCustomerHistory = 2131296779;

        public static final int llLedger = 2131296780;

        public static final int llMobJobCard = 2131296781;

        public static final int llPayment = 2131296782;

        public static final int llPo = 2131296783;

        public static final int llPrivilegeCard = 2131296784;

        public static final int llPurchase = 2131296785;

        public static final int llReceipt = 2131296786;

        public static final int llSR = 2131296787;

        public static final int llSales = 2131296788;

        public static final int llSave = 2131296789;

        public static final int llTotal = 2131296790;

        public static final int logo = 2131296791;

        public static final int lv = 2131296792;

        public static final int lvItemDetails = 2131296793;

        public static final int lyAutoBarcode = 2131296794;

        public static final int lyAutoCategory = 2131296795;

        public static final int lyAutoItemName = 2131296796;

        public static final int lyCharge = 2131296797;

        public static final int lyDiscount = 2131296798;

        public static final int lyNetTotal = 2131296799;

        public static final int lyNewBillNo = 2131296800;

        public static final int lyReport = 2131296801;

        public static final int lyVat = 2131296802;

        public static final int mainBillLayout = 2131296803;

        public static final int mainPayBillLayout = 2131296804;

        public static final int mainScrollBill = 2131296805;

        public static final int menuChange = 2131296829;

        public static final int menuExport = 2131296830;

        public static final int menuImport = 2131296831;

        public static final int menuLogout = 2131296832;

        public static final int menuRefresh = 2131296833;

        public static final int menuScan = 2131296834;

        public static final int menuSettings = 2131296835;

        public static final int nav_Settings = 2131296870;

        public static final int nav_closing_report = 2131296871;

        public static final int nav_customer_reg = 2131296872;

        public static final int nav_day_book = 2131296873;

        public static final int nav_day_cash_book = 2131296874;

        public static final int nav_download = 2131296875;

        public static final int nav_job_card = 2131296876;

        public static final int nav_ledger_rep = 2131296877;

        public static final int nav_payment_rep = 2131296878;

        public static final int nav_purchase_rep = 2131296879;

        public static final int nav_rate_settings = 2131296880;

        public static final int nav_receipt_rep = 2131296881;

        public static final int nav_receivable_rep = 2131296882;

        public static final int nav_salesReturn_rep = 2131296883;

        public static final int nav_sales_rep = 2131296884;

        public static final int nav_stock_rep = 2131296885;

        public static final int nav_upload = 2131296886;

        public static final int nav_view = 2131296887;

        public static final int pieChart_view = 2131296923;

        public static final int progressBar = 2131296929;

        public static final int progressBar2 = 2131296930;

        public static final int progressBarSplash = 2131296931;

        public static final int progressPrivacy = 2131296932;

        public static final int radioCashBook = 2131296936;

        public static final int radioDayBook = 2131296937;

        public static final int recyBillItems = 2131296940;

        public static final int recyStock = 2131296941;

        public static final int recycleRateSettings = 2131296942;

        public static final int recyclerReceipt = 2131296943;

        public static final int refresh = 2131296944;

        public static final int relativeLayout = 2131296945;

        public static final int rgType = 2131296947;

        public static final int separator = 2131296977;

        public static final int spArea = 2131296993;

        public static final int spBranch = 2131296994;

        public static final int spCardType = 2131296995;

        public static final int spItemUnit = 2131296996;

        public static final int spPurchaseType = 2131296997;

        public static final int spRateType = 2131296998;

        public static final int spReceiptType = 2131296999;

        public static final int spReportType = 2131297000;

        public static final int spSalesRep = 2131297001;

        public static final int spSchedule = 2131297002;

        public static final int spStyle = 2131297003;

        public static final int spTaxType = 2131297004;

        public static final int spType = 2131297005;

        public static final int spUnit = 2131297006;

        public static final int style = 2131297027;

        public static final int surface_view = 2131297031;

        public static final int switchImportCloud = 2131297032;

        public static final int switchOffline = 2131297033;

        public static final int switchOfflineSync = 2131297034;

        public static final int switchShowCost = 2131297035;

        public static final int tblReport = 2131297050;

        public static final int tblReturnReport = 2131297051;

        public static final int textView = 2131297059;

        public static final int textView10 = 2131297060;

        public static final int textView11 = 2131297061;

        public static final int textView118 = 2131297062;

        public static final int textView119 = 2131297063;

        public static final int textView120 = 2131297064;

        public static final int textView121 = 2131297065;

        public static final int textView122 = 2131297066;

        public static final int textView14 = 2131297067;

        public static final int textView15 = 2131297068;

        public static final int textView16 = 2131297069;

        public static final int textView2 = 2131297070;

        public static final int textView3 = 2131297071;

        public static final int textView9 = 2131297072;

        public static final int toExcel = 2131297090;

        public static final int toPdf = 2131297091;

        public static final int txtAcBalance = 2131297106;

        public static final int txtAccount = 2131297107;

        public static final int txtAdd1 = 2131297108;

        public static final int txtAdd2 = 2131297109;

        public static final int txtAddress1 = 2131297110;

        public static final int txtAddressColon = 2131297111;

        public static final int txtAddressLabel = 2131297112;

        public static final int txtAmount = 2131297113;

        public static final int txtAmt = 2131297114;

        public static final int txtBalance = 2131297115;

        public static final int txtBarcode = 2131297116;

        public static final int txtBillDate = 2131297117;

        public static final int txtBillNo = 2131297118;

        public static final int txtBranch = 2131297119;

        public static final int txtCGST = 2131297120;

        public static final int txtCardSales = 2131297121;

        public static final int txtCashPurchase = 2131297122;

        public static final int txtCess = 2131297123;

        public static final int txtCgst = 2131297124;

        public static final int txtCharge = 2131297125;

        public static final int txtChassisNo = 2131297126;

        public static final int txtCloudCode = 2131297127;

        public static final int txtCompanyName = 2131297128;

        public static final int txtCost = 2131297129;

        public static final int txtCr = 2131297130;

        public static final int txtCrPurchase = 2131297131;

        public static final int txtCredit = 2131297132;

        public static final int txtCurrencyName = 2131297133;

        public static final int txtCustColon = 2131297134;

        public static final int txtCustLabel = 2131297135;

        public static final int txtCustPhone = 2131297136;

        public static final int txtCustomerAdd1 = 2131297137;

        public static final int txtCustomerGST = 2131297138;

        public static final int txtCustomerName = 2131297139;

        public static final int txtCustomerPhone = 2131297140;

        public static final int txtCustomerPhoneColon = 2131297141;

        public static final int txtCustomerPhoneLabel = 2131297142;

        public static final int txtCustomerVat = 2131297143;

        public static final int txtDate = 2131297144;

        public static final int txtDb = 2131297145;

        public static final int txtDebit = 2131297146;

        public static final int txtDisc = 2131297147;

        public static final int txtDiscPer = 2131297148;

        public static final int txtDiscount = 2131297149;

        public static final int txtEnginNo = 2131297150;

        public static final int txtEntryNo = 2131297151;

        public static final int txtFree = 2131297152;

        public static final int txtGodown = 2131297153;

        public static final int txtGross = 2131297154;

        public static final int txtID = 2131297155;

        public static final int txtIGST = 2131297156;

        public static final int txtIMEI = 2131297157;

        public static final int txtIgst = 2131297158;

        public static final int txtInvoice = 2131297159;

        public static final int txtInvoiceColon = 2131297160;

        public static final int txtInvoiceLabel = 2131297161;

        public static final int txtItem = 2131297162;

        public static final int txtItemBarcode = 2131297163;

        public static final int txtItemBranch = 2131297164;

        public static final int txtItemCost = 2131297165;

        public static final int txtItemMRP = 2131297166;

        public static final int txtItemName = 2131297167;

        public static final int txtItemQty = 2131297168;

        public static final int txtItemRate = 2131297169;

        public static final int txtItemRet = 2131297170;

        public static final int txtItemSRate = 2131297171;

        public static final int txtItemWs = 2131297172;

        public static final int txtKM = 2131297173;

        public static final int txtMobile = 2131297174;

        public static final int txtMrp = 2131297175;

        public static final int txtName = 2131297176;

        public static final int txtNarration = 2131297177;

        public static final int txtNet = 2131297178;

        public static final int txtNetAmt = 2131297179;

        public static final int txtNetDisc = 2131297180;

        public static final int txtNetTotal = 2131297181;

        public static final int txtNewBillNo = 2131297182;

        public static final int txtNoData = 2131297183;

        public static final int txtNote = 2131297184;

        public static final int txtOppo = 2131297185;

        public static final int txtPayType = 2131297186;

        public static final int txtPlace = 2131297187;

        public static final int txtPrice = 2131297188;

        public static final int txtPrivacy = 2131297189;

        public static final int txtPromptHead = 2131297190;

        public static final int txtPromptMessege = 2131297191;

        public static final int txtPurchase = 2131297192;

        public static final int txtPurchaseReturn = 2131297193;

        public static final int txtQty = 2131297194;

        public static final int txtRate = 2131297195;

        public static final int txtRefNo = 2131297196;

        public static final int txtRet = 2131297197;

        public static final int txtReturn = 2131297198;

        public static final int txtSGST = 2131297199;

        public static final int txtSearch = 2131297200;

        public static final int txtSetItemCost = 2131297201;

        public static final int txtSetItemName = 2131297202;

        public static final int txtSetItemRate = 2131297203;

        public static final int txtSettings = 2131297204;

        public static final int txtSgst = 2131297205;

        public static final int txtSl = 2131297206;

        public static final int txtSlNo = 2131297207;

        public static final int txtSlno = 2131297208;

        public static final int txtSrate = 2131297209;

        public static final int txtStock = 2131297210;

        public static final int txtStock2 = 2131297211;

        public static final int txtStockQty = 2131297212;

        public static final int txtSubTotal = 2131297213;

        public static final int txtSubTotalTitle = 2131297214;

        public static final int txtTaxRuleLabel = 2131297215;

        public static final int txtTitle = 2131297216;

        public static final int txtTotal = 2131297217;

        public static final int txtTotalAmount = 2131297218;

        public static final int txtTotalCess = 2131297219;

        public static final int txtTotalCgst = 2131297220;

        public static final int txtTotalDisc = 2131297221;

        public static final int txtTotalGross = 2131297222;

        public static final int txtTotalIgst = 2131297223;

        public static final int txtTotalNet = 2131297224;

        public static final int txtTotalPrice = 2131297225;

        public static final int txtTotalQty = 2131297226;

        public static final int txtTotalQty2 = 2131297227;

        public static final int txtTotalQty3 = 2131297228;

        public static final int txtTotalSgst = 2131297229;

        public static final int txtTotalVat = 2131297230;

        public static final int txtType = 2131297231;

        public static final int txtUnit = 2131297232;

        public static final int txtVat = 2131297233;

        public static final int txtVehicleNo = 2131297234;

        public static final int txtVendor = 2131297235;

        public static final int txtWs = 2131297236;

        public static final int txtcashPurhaseRet = 2131297237;

        public static final int txtcashSales = 2131297238;

        public static final int txtcrSales = 2131297239;

        public static final int txtcreditPurchaseRet = 2131297240;

        public static final int txtcreditReturn = 2131297241;

        public static final int txtcreditSalesRet = 2131297242;

        public static final int txtsales = 2131297243;

        public static final int txtsalesReturn = 2131297244;

        public static final int types_spinner = 2131297245;

        public static final int webview = 2131297261;
    }

    public static final class layout {
        private layout() {}

        public static final int support_simple_spinner_dropdown_item = 2131493074;

        public static final int activity_barcode = 2131492892;

        public static final int activity_bill_picture = 2131492893;

        public static final int activity_bill_picture2 = 2131492894;

        public static final int activity_bill_picture_2inch = 2131492895;

        public static final int activity_bill_picture_4 = 2131492896;

        public static final int activity_bill_picture_backup = 2131492897;

        public static final int activity_bill_picture_estimate = 2131492898;

        public static final int activity_closing_report = 2131492899;

        public static final int activity_closing_report_view = 2131492900;

        public static final int activity_customer_history = 2131492901;

        public static final int activity_customer_reg = 2131492902;

        public static final int activity_day_cash_book = 2131492903;

        public static final int activity_day_cash_report = 2131492904;

        public static final int activity_day_closing_report = 2131492905;

        public static final int activity_day_rep = 2131492906;

        public static final int activity_day_rep_view = 2131492907;

        public static final int activity_default_settings = 2131492908;

        public static final int activity_edit_rate_settings = 2131492909;

        public static final int activity_gcc_sales = 2131492910;

        public static final int activity_item_reg = 2131492911;

        public static final int activity_job_card = 2131492912;

        public static final int activity_ledger_registration = 2131492913;

        public static final int activity_ledger_report = 2131492914;

        public static final int activity_ledger_report_view = 2131492915;

        public static final int activity_login = 2131492916;

        public static final int activity_main = 2131492917;

        public static final int activity_mobile_job_card = 2131492918;

        public static final int activity_new_stock_report_view = 2131492919;

        public static final int activity_payment = 2131492920;

        public static final int activity_payment_print = 2131492921;

        public static final int activity_payment_report = 2131492922;

        public static final int activity_privacy = 2131492925;

        public static final int activity_privilege_card = 2131492926;

        public static final int activity_purch_report_view = 2131492927;

        public static final int activity_purchase = 2131492928;

        public static final int activity_purchase_report = 2131492929;

        public static final int activity_rate_settings = 2131492930;

        public static final int activity_rcpt_pmt_report_view = 2131492931;

        public static final int activity_rcvble_report_view = 2131492932;

        public static final int activity_receipt = 2131492933;

        public static final int activity_receipt_print_picture = 2131492934;

        public static final int activity_receipt_report = 2131492935;

        public static final int activity_receivable_report = 2131492936;

        public static final int activity_reports_view = 2131492937;

        public static final int activity_sales = 2131492938;

        public static final int activity_sales_report = 2131492939;

        public static final int activity_sales_report_view = 2131492940;

        public static final int activity_sales_return = 2131492941;

        public static final int activity_server_settings = 2131492942;

        public static final int activity_settings = 2131492943;

        public static final int activity_splash = 2131492944;

        public static final int activity_stock_report = 2131492945;

        public static final int activity_stock_report_view = 2131492946;

        public static final int activity_tax_bill = 2131492947;

        public static final int adapter_bill_screenshot = 2131492948;

        public static final int adapter_gcc_sales_list = 2131492949;

        public static final int addservice = 2131492950;

        public static final int billlayout = 2131492951;

        public static final int content_base = 2131492952;

        public static final int content_base_backup = 2131492953;

        public static final int content_base_mod = 2131492954;

        public static final int customer_layout = 2131492956;

        public static final int dayreport_layout = 2131492957;

        public static final int default_settings = 2131492958;

        public static final int dialog_list_printers = 2131492974;

        public static final int gcc_sale_dialog = 2131492975;

        public static final int item_list = 2131492976;

        public static final int item_list_header = 2131492977;

        public static final int item_reg_dialog = 2131492980;

        public static final int layout_loading = 2131492981;

        public static final int layout_prit_bill_prompt = 2131492982;

        public static final int layout_sale_item = 2131492983;

        public static final int ledger_single_view = 2131492984;

        public static final int list_divider = 2131492985;

        public static final int list_purchase_footer = 2131492986;

        public static final int list_purchase_header = 2131492987;

        public static final int list_purchase_row = 2131492988;

        public static final int ly_card_amt_split = 2131492989;

        public static final int ly_dashboard = 2131492990;

        public static final int ly_day_rep = 2131492991;

        public static final int ly_edit_rates = 2131492992;

        public static final int ly_rate_settings = 2131492993;

        public static final int ly_receipt_amt = 2131492994;

        public static final int ly_stock_report = 2131492995;

        public static final int my_cell_layout = 2131493044;

        public static final int nav_header_base = 2131493045;

        public static final int new_bill_design = 2131493046;

        public static final int purchase_dialog = 2131493053;

        public static final int receipt_dialog = 2131493054;

        public static final int receipt_list_footer = 2131493055;

        public static final int receipt_list_header = 2131493056;

        public static final int receipt_list_row = 2131493057;

        public static final int sale_dialog = 2131493058;

        public static final int sale_dialog_test = 2131493059;

        public static final int sale_dialog_test_2 = 2131493060;

        public static final int sale_dialog_test_3 = 2131493061;

        public static final int sale_dialog_test_backup = 2131493062;

        public static final int sales_itemlist = 2131493063;

        public static final int sales_list_footer = 2131493064;

        public static final int sales_list_header = 2131493065;

        public static final int sales_list_row = 2131493066;

        public static final int search_customer_layout = 2131493067;

        public static final int spinner_layout = 2131493071;

        public static final int spinner_sales_types = 2131493072;

        public static final int stocklist_layout = 2131493073;
    }

    public static final class menu {
        private menu() {}

        public static final int activity_base_drawer = 2131623936;

        public static final int base = 2131623937;

        public static final int menu_login = 2131623938;

        public static final int menu_purchase = 2131623939;

        public static final int menu_sync = 2131623940;

        public static final int receipt_menu = 2131623941;

        public static final int sales_menu = 2131623942;

        public static final int sales_report_menu = 2131623943;

        public static final int salesreturn_menu = 2131623944;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131689472;

        public static final int ic_launcher_foreground = 2131689473;

        public static final int ic_launcher_round = 2131689474;
    }

    public static final class string {
        private string() {}

        public static final int _0_00 = 2131820544;

        public static final int _new = 2131820545;

        public static final int ac_code = 2131820573;

        public static final int account = 2131820574;

        public static final int action_settings = 2131820575;

        public static final int active = 2131820576;

        public static final int activity_customer_reg = 2131820577;

        public static final int activity_day_cash_book = 2131820578;

        public static final int activity_home = 2131820579;

        public static final int activity_item_reg = 2131820580;

        public static final int activity_ledger_report = 2131820581;

        public static final int activity_payment = 2131820582;

        public static final int activity_payment_report = 2131820583;

        public static final int activity_purchase = 2131820584;

        public static final int activity_purchase_report = 2131820585;

        public static final int activity_receipt = 2131820586;

        public static final int activity_receipt_report = 2131820587;

        public static final int activity_receivable_report = 2131820588;

        public static final int activity_sales = 2131820589;

        public static final int activity_sales_report = 2131820590;

        public static final int activity_settings = 2131820591;

        public static final int activity_stock_report = 2131820592;

        public static final int add_new = 2131820593;

        public static final int address = 2131820594;

        public static final int address1 = 2131820595;

        public static final int address2 = 2131820596;

        public static final int address3 = 2131820597;

        public static final int amount = 2131820598;

        public static final int amt = 2131820599;

        public static final int app_name = 2131820601;

        public static final int area = 2131820603;

        public static final int back = 2131820604;

        public static final int balance = 2131820605;

        public static final int bank = 2131820606;

        public static final int barcode = 2131820607;

        public static final int battery = 2131820608;

        public static final int battery_no = 2131820609;

        public static final int bill_no = 2131820610;

        public static final int branch = 2131820617;

        public static final int branch_capitalized = 2131820618;

        public static final int card_no = 2131820619;

        public static final int card_type = 2131820620;

        public static final int cash = 2131820621;

        public static final int cash_ac = 2131820622;

        public static final int cash_book = 2131820623;

        public static final int cash_or_bank = 2131820624;

        public static final int cash_or_customer = 2131820625;

        public static final int cash_or_vendor = 2131820626;

        public static final int cash_payment = 2131820627;

        public static final int category = 2131820628;

        public static final int cess = 2131820629;

        public static final int cgst = 2131820630;

        public static final int change = 2131820631;

        public static final int charger = 2131820635;

        public static final int closing_report = 2131820639;

        public static final int cloud_user = 2131820640;

        public static final int com_crashlytics_android_build_id = 2131820641;

        public static final int company = 2131820660;

        public static final int company_logo = 2131820661;

        public static final int complaints = 2131820662;

        public static final int condition = 2131820663;

        public static final int connection_link = 2131820664;

        public static final int contact = 2131820665;

        public static final int cost = 2131820666;

        public static final int create_excel = 2131820667;

        public static final int create_pdf = 2131820668;

        public static final int credit = 2131820669;

        public static final int currency_name = 2131820670;

        public static final int current_stock = 2131820671;

        public static final int customer = 2131820672;

        public static final int customer_account = 2131820673;

        public static final int customer_details = 2131820674;

        public static final int customer_history = 2131820675;

        public static final int customer_name = 2131820676;

        public static final int customer_reg = 2131820677;

        public static final int database = 2131820678;

        public static final int date = 2131820679;

        public static final int date_as_on = 2131820680;

        public static final int date_of_issue = 2131820681;

        public static final int day_book = 2131820682;

        public static final int day_book_only = 2131820683;

        public static final int day_cash_book = 2131820684;

        public static final int day_report = 2131820685;

        public static final int debit = 2131820686;

        public static final int default_sale_type = 2131820689;

        public static final int default_settings = 2131820690;

        public static final int default_web_client_id = 2131820691;

        public static final int delivery_date = 2131820692;

        public static final int details = 2131820693;

        public static final int disc = 2131820694;

        public static final int disc_perc = 2131820695;

        public static final int discount = 2131820696;

        public static final int doa_no = 2131820697;

        public static final int done = 2131820698;

        public static final int dummy_best_product = 2131820700;

        public static final int employee = 2131820701;

        public static final int enter_name_or_phone = 2131820702;

        public static final int entry_date = 2131820703;

        public static final int entry_no = 2131820704;

        public static final int entryno = 2131820705;

        public static final int estimate_amount = 2131820708;

        public static final int explore_app = 2131820709;

        public static final int export_data = 2131820710;

        public static final int financier = 2131820714;

        public static final int free = 2131820715;

        public static final int from = 2131820716;

        public static final int gcm_defaultSenderId = 2131820717;

        public static final int godown = 2131820718;

        public static final int google_api_key = 2131820719;

        public static final int google_app_id = 2131820720;

        public static final int google_crash_reporting_api_key = 2131820721;

        public static final int google_storage_bucket = 2131820722;

        public static final int grand_total = 2131820723;

        public static final int gross = 2131820724;

        public static final int group = 2131820725;

        public static final int gstin = 2131820726;

        public static final int hsn_code = 2131820728;

        public static final int igst = 2131820730;

        public static final int imei = 2131820731;

        public static final int import_data = 2131820732;

        public static final int import_days = 2131820733;

        public static final int import_from_cloud = 2131820734;

        public static final int inv_date = 2131820737;

        public static final int inv_no = 2131820738;

        public static final int invoice = 2131820739;

        public static final int invoice_no = 2131820740;

        public static final int issue_date = 2131820741;

        public static final int item_code = 2131820742;

        public static final int item_details = 2131820743;

        public static final int item_name = 2131820744;

        public static final int item_reg = 2131820745;

        public static final int job_card = 2131820747;

        public static final int ledger = 2131820748;

        public static final int ledger_reg = 2131820749;

        public static final int ledger_rep = 2131820750;

        public static final int loading_settings = 2131820751;

        public static final int login = 2131820752;

        public static final int logout = 2131820753;

        public static final int mobile = 2131820785;

        public static final int model = 2131820786;

        public static final int mrp = 2131820787;

        public static final int name = 2131820844;

        public static final int narration = 2131820845;

        public static final int nav_header_desc = 2131820846;

        public static final int nav_header_subtitle = 2131820847;

        public static final int nav_header_title = 2131820848;

        public static final int navigation_drawer_close = 2131820849;

        public static final int navigation_drawer_open = 2131820850;

        public static final int net = 2131820852;

        public static final int no_data = 2131820853;

        public static final int note = 2131820855;

        public static final int ob = 2131820856;

        public static final int offline = 2131820858;

        public static final int offline_db_sync = 2131820859;

        public static final int opening_balance = 2131820861;

        public static final int order = 2131820862;

        public static final int other_charge = 2131820863;

        public static final int other_details = 2131820864;

        public static final int others = 2131820865;

        public static final int paid_to = 2131820866;

        public static final int parent_card = 2131820867;

        public static final int password = 2131820868;

        public static final int payment = 2131820874;

        public static final int paymentCapitalized = 2131820875;

        public static final int payment_rep = 2131820876;

        public static final int payment_type = 2131820877;

        public static final int paytm = 2131820878;

        public static final int pending = 2131820880;

        public static final int place = 2131820881;

        public static final int pouch = 2131820882;

        public static final int print = 2131820883;

        public static final int print_size = 2131820884;

        public static final int print_size_in_inch = 2131820885;

        public static final int print_style = 2131820886;

        public static final int privilege_card = 2131820887;

        public static final int project_id = 2131820888;

        public static final int purch_ret_rep = 2131820889;

        public static final int purchase = 2131820890;

        public static final int purchase_entry_no = 2131820891;

        public static final int purchase_order = 2131820892;

        public static final int purchase_rep = 2131820893;

        public static final int purchase_update = 2131820894;

        public static final int qty = 2131820895;

        public static final int rate = 2131820898;

        public static final int rate_settings = 2131820899;

        public static final int receipt = 2131820900;

        public static final int receiptCapitalized = 2131820901;

        public static final int receipt_rep = 2131820902;

        public static final int receivable_rep = 2131820903;

        public static final int received_from = 2131820904;

        public static final int ref_no = 2131820905;

        public static final int refresh = 2131820906;

        public static final int remarks = 2131820907;

        public static final int report = 2131820908;

        public static final int report_style = 2131820909;

        public static final int report_title = 2131820910;

        public static final int ret = 2131820911;

        public static final int retn = 2131820912;

        public static final int round_off = 2131820913;

        public static final int route = 2131820914;

        public static final int rs = 2131820915;

        public static final int sale_man = 2131820916;

        public static final int sales = 2131820917;

        public static final int sales_order_rep = 2131820918;

        public static final int sales_rep = 2131820919;

        public static final int sales_ret_rep = 2131820920;

        public static final int sales_return = 2131820921;

        public static final int salesman = 2131820922;

        public static final int salesrep = 2131820923;

        public static final int salesreturn_rep = 2131820924;

        public static final int save = 2131820925;

        public static final int scan_barcode = 2131820926;

        public static final int schedule = 2131820927;

        public static final int sd_card = 2131820928;

        public static final int search = 2131820929;

        public static final int search_phone = 2131820931;

        public static final int select_logo = 2131820932;

        public static final int server = 2131820934;

        public static final int set = 2131820935;

        public static final int settings = 2131820936;

        public static final int sgst = 2131820937;

        public static final int share = 2131820938;

        public static final int show = 2131820939;

        public static final int show_cost = 2131820940;

        public static final int sim = 2131820941;

        public static final int slno = 2131820942;

        public static final int srate = 2131820943;

        public static final int status = 2131820944;

        public static final int stock_rep = 2131820946;

        public static final int style = 2131820947;

        public static final int supplier = 2131820948;

        public static final int sync = 2131820949;

        public static final int tax = 2131820951;

        public static final int tax_rule = 2131820952;

        public static final int tax_type = 2131820953;

        public static final int test_address = 2131820955;

        public static final int test_phone = 2131820956;

        public static final int test_user = 2131820957;

        public static final int title_activity_base = 2131820963;

        public static final int title_activity_day_closing_report_new = 2131820964;

        public static final int title_activity_day_report = 2131820965;

        public static final int title_activity_day_report_view = 2131820966;

        public static final int title_activity_main = 2131820967;

        public static final int title_activity_new_bill_design = 2131820968;

        public static final int title_activity_privacy = 2131820969;

        public static final int to = 2131820970;

        public static final int total = 2131820971;

        public static final int totalCollection = 2131820972;

        public static final int totalOrders = 2131820973;

        public static final int trn = 2131820974;

        public static final int type = 2131820975;

        public static final int types = 2131820976;

        public static final int unit = 2131820977;

        public static final int update = 2131820978;

        public static final int upi = 2131820979;

        public static final int username = 2131820980;

        public static final int vendor = 2131820981;

        public static final int voucher_no = 2131820982;

        public static final int voucher_type = 2131820983;

        public static final int welcomeBack = 2131820984;

        public static final int welcomeToProfitOne = 2131820985;

        public static final int whatsapp = 2131820986;

        public static final int ws = 2131820987;

        public static final int zero = 2131820988;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme_AppBarOverlay = 2131886087;

        public static final int AppTheme_PopupOverlay = 2131886088;

        public static final int MyAlertDialogStyle = 2131886375;

        public static final int NavigationView = 2131886376;

        public static final int Rounded = 2131886391;

        public static final int Theme_ProfitOneConnect = 2131886670;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132017152;

        public static final int data_extraction_rules = 2132017153;

        public static final int file_paths = 2132017154;
    }
}
