package com.pellalix.kmpauth.google;

public final class R {
  private R() {
  }
}
