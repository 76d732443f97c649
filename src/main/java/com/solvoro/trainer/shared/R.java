package com.solvoro.trainer.shared;

public final class R {
  private R() {
  }
}
