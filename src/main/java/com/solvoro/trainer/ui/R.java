package com.solvoro.trainer.ui;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 2131099717;

    private color() {
    }
  }

  public static final class drawable {
    public static int abs_front = 2131230800;

    public static int anterior_deltoid_front = 2131230806;

    public static int biceps_frontsvg = 2131230811;

    public static int calves_back = 2131230823;

    public static int calves_front = 2131230824;

    public static int counter = 2131230849;

    public static int default_image = 2131230851;

    public static int empty_back = 2131230855;

    public static int empty_front = 2131230856;

    public static int external_rotators_back = 2131230860;

    public static int forearms_back = 2131230866;

    public static int forearms_front = 2131230867;

    public static int full_body_back = 2131230868;

    public static int full_body_front = 2131230869;

    public static int glutes_back = 2131230871;

    public static int hamstrings_back = 2131230874;

    public static int hip_flexors_front = 2131230876;

    public static int ic_launcher_background = 2131230883;

    public static int ic_launcher_foreground = 2131230884;

    public static int lats_back = 2131230886;

    public static int logo = 2131230891;

    public static int logo_dark_simple = 2131230892;

    public static int lower_chest_front = 2131230893;

    public static int lower_trapezius_back = 2131230894;

    public static int lumbar_back = 2131230895;

    public static int obliques_back = 2131230929;

    public static int obliques_front = 2131230930;

    public static int quadriceps_front = 2131230934;

    public static int rear_deltoid_back = 2131230935;

    public static int serratus_front = 2131230938;

    public static int side_deltoid_back = 2131230940;

    public static int side_deltoid_front = 2131230941;

    public static int tibialis_front = 2131230947;

    public static int trapezius_front = 2131230952;

    public static int triceps_back = 2131230953;

    public static int triceps_front = 2131230954;

    public static int upper_chest_front = 2131230956;

    public static int upper_trapezius_back = 2131230957;

    public static int upper_trapezius_front = 2131230958;

    private drawable() {
    }
  }

  public static final class id {
    public static int btn_next = 2131296338;

    public static int btn_play_pause = 2131296339;

    public static int btn_prev = 2131296340;

    public static int notification_icon = 2131296421;

    public static int notification_progress = 2131296424;

    public static int notification_requirements = 2131296425;

    public static int notification_timer = 2131296426;

    public static int notification_title = 2131296427;

    private id() {
    }
  }

  public static final class layout {
    public static int workout_notification_layout = 2131492911;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int aboutlibraries = 2131623936;

    public static int beep_2000hz_0_25s = 2131623937;

    public static int beep_2000hz_1_25s = 2131623938;

    public static int beep_2000hz_1s = 2131623939;

    private raw() {
    }
  }

  public static final class string {
    public static int app_name = 2131689507;

    public static int billing_rsa_public_key = 2131689508;

    private string() {
    }
  }

  public static final class xml {
    public static int file_paths = 2131886082;

    private xml() {
    }
  }
}
