package net.sylavel.witti.launcher.screens.initialize;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class InitializeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InitializeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates that instance lazily and thread-safely on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always true, delegating to KeyModule.provide.
   */
  public static boolean provide() {
    return InitializeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InitializeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitializeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
