package com.dk.kuiver.library;

public final class R {
  private R() {
  }
}
