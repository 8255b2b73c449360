package net.sylavel.witti.launcher.screens.loginresult;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class LoginResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates that instance lazily and thread-safely on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always true, delegating to KeyModule.provide.
   */
  public static boolean provide() {
    return LoginResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LoginResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
