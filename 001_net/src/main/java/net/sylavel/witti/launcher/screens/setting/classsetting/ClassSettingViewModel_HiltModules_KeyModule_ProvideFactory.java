package net.sylavel.witti.launcher.screens.setting.classsetting;

import dagger.internal.Factory;

/**
 * Factory with no state for the key flag. create() always returns one shared instance, built on
 * first use through the holder class.
 */
public final class ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide(), which always returns true.
   */
  public static boolean provide() {
    return ClassSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
