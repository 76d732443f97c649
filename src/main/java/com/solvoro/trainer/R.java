package com.solvoro.trainer;

public final class R {
  private R() {
  }

  public static final class string {
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131689520;

    public static int com_google_firebase_crashlytics_version_control_info = 2131689521;

    public static int default_web_client_id = 2131689547;

    public static int gcm_defaultSenderId = 2131689559;

    public static int google_api_key = 2131689563;

    public static int google_app_id = 2131689564;

    public static int google_crash_reporting_api_key = 2131689565;

    public static int google_storage_bucket = 2131689566;

    public static int project_id = 2131689656;

    private string() {
    }
  }

  public static final class xml {
    public static int _generated_res_locale_config = 2131886080;

    private xml() {
    }
  }
}
