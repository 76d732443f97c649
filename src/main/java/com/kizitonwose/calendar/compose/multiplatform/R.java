package com.kizitonwose.calendar.compose.multiplatform;

public final class R {
  private R() {
  }
}
