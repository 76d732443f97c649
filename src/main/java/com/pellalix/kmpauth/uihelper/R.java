package com.pellalix.kmpauth.uihelper;

public final class R {
  private R() {
  }
}
