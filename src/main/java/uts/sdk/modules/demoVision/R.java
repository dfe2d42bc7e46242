package uts.sdk.modules.demoVision;

public final class R {
  private R() {}
}
