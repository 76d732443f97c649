package com.pellalix.kmpauth.firebase;

public final class R {
  private R() {
  }
}
