package net.sylavel.witti.launcher.screens.start;

import dagger.internal.Factory;

/**
 * Keeps no state, so one shared instance can serve every caller.
 */
public final class StartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first use, and class initialisation keeps that
    // thread-safe.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, which stays the single source of the value.
   */
  public static boolean provide() {
    return StartViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
