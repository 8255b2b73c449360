package net.sylavel.witti.launcher.screens.setting.developermode;

import dagger.internal.Factory;

/**
 * Stateless, so create() always hands out the one lazily built instance; get() boxes the constant
 * true from KeyModule.provide().
 */
public final class DeveloperModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeveloperModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeveloperModeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeveloperModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeveloperModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
