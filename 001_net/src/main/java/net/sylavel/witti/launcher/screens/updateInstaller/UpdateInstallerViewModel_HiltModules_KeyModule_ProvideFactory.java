package net.sylavel.witti.launcher.screens.updateInstaller;

import dagger.internal.Factory;

public final class UpdateInstallerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same shared instance, so callers must not expect a fresh factory.
   */
  public static UpdateInstallerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide, so the result is always true.
   */
  public static boolean provide() {
    return UpdateInstallerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE on first use of this holder, which only happens inside create().
   */
  private static final class InstanceHolder {
    private static final UpdateInstallerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateInstallerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
