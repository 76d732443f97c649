package io.github.vinceglb.filekit.dialogs;

public final class R {
  private R() {
  }

  public static final class xml {
    public static int filekit_file_paths = 0x7f120003;

    private xml() {
    }
  }
}
