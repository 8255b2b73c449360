package net.sylavel.witti.launcher.main;

public interface MainActivity_GeneratedInjector {
  /**
   * Fills MainActivity's injected members; they must not be read before this runs.
   */
  void injectMainActivity(MainActivity mainActivity);
}
