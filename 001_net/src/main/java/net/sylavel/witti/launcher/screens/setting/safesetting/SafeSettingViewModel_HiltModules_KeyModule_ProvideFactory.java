package net.sylavel.witti.launcher.screens.setting.safesetting;

import dagger.internal.Factory;

/**
 * Keeps no state, so one shared instance can serve every caller.
 */
public final class SafeSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SafeSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first use, and class initialisation keeps that
    // thread-safe.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, which stays the single source of the value.
   */
  public static boolean provide() {
    return SafeSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SafeSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
