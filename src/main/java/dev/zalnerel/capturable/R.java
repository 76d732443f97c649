package dev.zalnerel.capturable;

public final class R {
  private R() {
  }
}
