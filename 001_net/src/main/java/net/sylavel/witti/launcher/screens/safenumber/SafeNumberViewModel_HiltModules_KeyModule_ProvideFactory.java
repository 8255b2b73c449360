package net.sylavel.witti.launcher.screens.safenumber;

import dagger.internal.Factory;

/**
 * Factory with no state for the key flag. create() always hands back one shared instance, built on
 * first use through the holder class.
 */
public final class SafeNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SafeNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide(), which always returns true.
   */
  public static boolean provide() {
    return SafeNumberViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SafeNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
