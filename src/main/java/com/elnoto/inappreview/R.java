package com.elnoto.inappreview;

public final class R {
  private R() {
  }
}
