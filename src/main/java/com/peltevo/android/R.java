package com.peltevo.android;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int canvas = 0x7f060030;

    public static int ink = 0x7f06003b;

    public static int ocean = 0x7f06004a;

    public static int ocean_end = 0x7f06004b;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f080061;

    public static int ic_launcher_foreground = 0x7f080062;

    public static int ic_launcher_monochrome = 0x7f080063;

    public static int ic_open_mark = 0x7f080064;

    public static int ic_shortcut_add = 0x7f080065;

    public static int ic_stat = 0x7f080066;

    public static int splash_empty = 0x7f080075;

    public static int widget_background = 0x7f080079;
  }

  public static final class id {
    private id() {}

    public static int widget_amount = 0x7f0900e4;

    public static int widget_label = 0x7f0900e5;

    public static int widget_month = 0x7f0900e6;

    public static int widget_root = 0x7f0900e7;
  }

  public static final class layout {
    private layout() {}

    public static int widget_left_to_spend = 0x7f0c002d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static int about = 0x7f0e001b;

    public static int about_body = 0x7f0e001c;

    public static int account = 0x7f0e001d;

    public static int account_in_use = 0x7f0e001e;

    public static int account_name = 0x7f0e001f;

    public static int accounts = 0x7f0e0020;

    public static int add = 0x7f0e0021;

    public static int add_account = 0x7f0e0022;

    public static int add_budget = 0x7f0e0023;

    public static int add_goal = 0x7f0e0024;

    public static int add_recurring = 0x7f0e0025;

    public static int add_transaction = 0x7f0e0026;

    public static int all = 0x7f0e0027;

    public static int amount_owed = 0x7f0e0028;

    public static int app_name = 0x7f0e002c;

    public static int appearance = 0x7f0e002d;

    public static int back = 0x7f0e002e;

    public static int biometric_lock = 0x7f0e002f;

    public static int biometric_unavailable = 0x7f0e0030;

    public static int budgets = 0x7f0e0031;

    public static int budgets_title = 0x7f0e0032;

    public static int cadence_monthly = 0x7f0e0033;

    public static int cadence_twice = 0x7f0e0034;

    public static int cadence_weekly = 0x7f0e0035;

    public static int cancel = 0x7f0e003d;

    public static int cash_flow = 0x7f0e003e;

    public static int cash_flow_title = 0x7f0e003f;

    public static int cat_dining = 0x7f0e0040;

    public static int cat_fun = 0x7f0e0041;

    public static int cat_groceries = 0x7f0e0042;

    public static int cat_other = 0x7f0e0043;

    public static int cat_other_income = 0x7f0e0044;

    public static int cat_phone = 0x7f0e0045;

    public static int cat_rent = 0x7f0e0046;

    public static int cat_salary = 0x7f0e0047;

    public static int cat_shopping = 0x7f0e0048;

    public static int cat_subs = 0x7f0e0049;

    public static int cat_transport = 0x7f0e004a;

    public static int cat_utilities = 0x7f0e004b;

    public static int category = 0x7f0e004c;

    public static int close = 0x7f0e004d;

    public static int confirm_delete = 0x7f0e0051;

    public static int confirm_delete_body = 0x7f0e0052;

    public static int continue_without_lock = 0x7f0e0054;

    public static int contribute = 0x7f0e0055;

    public static int contribution = 0x7f0e0056;

    public static int currency = 0x7f0e0058;

    public static int currency_note = 0x7f0e0059;

    public static int current_balance = 0x7f0e005a;

    public static int daily_reminder = 0x7f0e005b;

    public static int data = 0x7f0e005c;

    public static int debts = 0x7f0e005d;

    public static int delete = 0x7f0e0061;

    public static int delete_account = 0x7f0e0062;

    public static int empty_body = 0x7f0e0064;

    public static int empty_title = 0x7f0e0065;

    public static int example_hint = 0x7f0e0066;

    public static int expense = 0x7f0e0067;

    public static int goal_name = 0x7f0e0075;

    public static int goals = 0x7f0e0076;

    public static int goals_title = 0x7f0e0077;

    public static int greeting_afternoon = 0x7f0e0078;

    public static int greeting_evening = 0x7f0e0079;

    public static int greeting_morning = 0x7f0e007a;

    public static int greeting_named = 0x7f0e007b;

    public static int greeting_night = 0x7f0e007c;

    public static int income = 0x7f0e007e;

    public static int income_word = 0x7f0e007f;

    public static int invalid_amount = 0x7f0e0081;

    public static int keep = 0x7f0e0082;

    public static int language = 0x7f0e0083;

    public static int language_en = 0x7f0e0084;

    public static int language_system = 0x7f0e0085;

    public static int left_to_spend = 0x7f0e0086;

    public static int limit = 0x7f0e0087;

    public static int merchant = 0x7f0e00ca;

    public static int merchant_hint = 0x7f0e00cb;

    public static int money_in = 0x7f0e00cc;

    public static int money_out = 0x7f0e00cd;

    public static int month_net = 0x7f0e00ce;

    public static int more = 0x7f0e00cf;

    public static int nav_accounts = 0x7f0e00d0;

    public static int nav_activity = 0x7f0e00d1;

    public static int nav_budget = 0x7f0e00d2;

    public static int nav_home = 0x7f0e00d3;

    public static int nav_more = 0x7f0e00d4;

    public static int net_worth = 0x7f0e00d6;

    public static int next = 0x7f0e00d7;

    public static int next_on = 0x7f0e00d8;

    public static int nightly_reminder = 0x7f0e00d9;

    public static int no_budgets = 0x7f0e00da;

    public static int no_debts = 0x7f0e00db;

    public static int no_goals = 0x7f0e00dc;

    public static int no_recurring = 0x7f0e00dd;

    public static int no_transactions = 0x7f0e00de;

    public static int offline_banner = 0x7f0e00e0;

    public static int onboard_body_1 = 0x7f0e00e1;

    public static int onboard_body_2 = 0x7f0e00e2;

    public static int onboard_body_3 = 0x7f0e00e3;

    public static int onboard_body_4 = 0x7f0e00e4;

    public static int onboard_setup_body = 0x7f0e00e5;

    public static int onboard_setup_title = 0x7f0e00e6;

    public static int onboard_title_1 = 0x7f0e00e7;

    public static int onboard_title_2 = 0x7f0e00e8;

    public static int onboard_title_3 = 0x7f0e00e9;

    public static int onboard_title_4 = 0x7f0e00ea;

    public static int open_ledger = 0x7f0e00eb;

    public static int opening_hint = 0x7f0e00ec;

    public static int owed = 0x7f0e00ed;

    public static int pace_calm = 0x7f0e00ee;

    public static int pace_hot = 0x7f0e00ef;

    public static int pace_over = 0x7f0e00f0;

    public static int pick_account = 0x7f0e00f1;

    public static int post_now = 0x7f0e00f2;

    public static int posted = 0x7f0e00f3;

    public static int recent = 0x7f0e00f6;

    public static int recurring = 0x7f0e00f7;

    public static int recurring_title = 0x7f0e00f8;

    public static int reminder_channel = 0x7f0e00f9;

    public static int reminder_text = 0x7f0e00fa;

    public static int remove = 0x7f0e00fb;

    public static int reset = 0x7f0e00fc;

    public static int sample_brokerage = 0x7f0e00fd;

    public static int sample_card = 0x7f0e00fe;

    public static int sample_checking = 0x7f0e00ff;

    public static int sample_coffee = 0x7f0e0100;

    public static int sample_emergency = 0x7f0e0101;

    public static int sample_market = 0x7f0e0102;

    public static int sample_payroll = 0x7f0e0103;

    public static int sample_rent = 0x7f0e0104;

    public static int sample_savings = 0x7f0e0105;

    public static int sample_shop = 0x7f0e0106;

    public static int sample_stream = 0x7f0e0107;

    public static int sample_transit = 0x7f0e0108;

    public static int sample_trip = 0x7f0e0109;

    public static int save = 0x7f0e010a;

    public static int saved = 0x7f0e010b;

    public static int saved_so_far = 0x7f0e010c;

    public static int security = 0x7f0e010e;

    public static int see_all = 0x7f0e010f;

    public static int settings = 0x7f0e0111;

    public static int settings_title = 0x7f0e0112;

    public static int shortcut_add = 0x7f0e0113;

    public static int skip = 0x7f0e0114;

    public static int spending = 0x7f0e0116;

    public static int start_fresh = 0x7f0e0117;

    public static int start_fresh_body = 0x7f0e0118;

    public static int target = 0x7f0e011f;

    public static int theme_dark = 0x7f0e0121;

    public static int theme_light = 0x7f0e0122;

    public static int theme_system = 0x7f0e0123;

    public static int this_month = 0x7f0e0124;

    public static int today = 0x7f0e0125;

    public static int transactions = 0x7f0e0128;

    public static int type_cash = 0x7f0e0129;

    public static int type_checking = 0x7f0e012a;

    public static int type_credit = 0x7f0e012b;

    public static int type_investment = 0x7f0e012c;

    public static int type_savings = 0x7f0e012d;

    public static int uninstall_warning = 0x7f0e012e;

    public static int unlock = 0x7f0e012f;

    public static int unlock_subtitle = 0x7f0e0130;

    public static int unlock_title = 0x7f0e0131;

    public static int use_example = 0x7f0e0132;

    public static int version_label = 0x7f0e0133;

    public static int widget_description = 0x7f0e0134;

    public static int widget_label = 0x7f0e0135;

    public static int yes_delete = 0x7f0e0136;

    public static int yesterday = 0x7f0e0137;

    public static int your_name = 0x7f0e0138;
  }

  public static final class style {
    private style() {}

    public static int Theme_PelteVo = 0x7f0f0115;

    public static int Theme_PelteVo_Splash = 0x7f0f0116;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 0x7f110000;

    public static int left_to_spend_widget_info = 0x7f110002;

    public static int locales_config = 0x7f110003;

    public static int shortcuts = 0x7f110004;
  }
}
